/*
 * Forwards each popup-menu click to MediaActivity.onPopMenuItemSelected along with the held
 * activity, adding no handling of its own.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;

import com.zaltatro.playerHD.widget.OnMenuItemClickListener;

final class MenuItemSelectListener
  implements OnMenuItemClickListener
{
  final MediaActivity activity;

  MenuItemSelectListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onMenuItemClick(MenuItem item)
  {
    MediaActivity.onPopMenuItemSelected(activity, item);
  }
}
