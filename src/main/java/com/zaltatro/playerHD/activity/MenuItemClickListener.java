/*
 * Applies a context-menu choice as the playback service's play mode, using the menu item's id
 * directly as the mode value.
 */
package com.zaltatro.playerHD.activity;

import android.os.RemoteException;
import android.view.MenuItem;

import com.zaltatro.playerHD.widget.ContextMenuItemSelectedListener;
import com.zaltatro.playerHD.widget.ContextMenuPopup;

final class MenuItemClickListener
  implements ContextMenuItemSelectedListener
{
  final MediaActivity activity;

  MenuItemClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onMenuItemSelected(ContextMenuPopup popup, MenuItem item)
  {
    // With no bound service the selection is dropped; a RemoteException from the call is ignored
    // too.
    if (activity.playbackService != null)
    {
      try
      {
        activity.playbackService.applyPlayMode(item.getItemId());
      }
      catch (RemoteException e)
      {
      }
    }
  }
}
