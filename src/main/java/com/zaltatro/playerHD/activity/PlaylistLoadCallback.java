/*
 * Dialog callback whose OK clears the playback queue and refreshes the queue popup; cancel does
 * nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.os.RemoteException;

import com.zaltatro.playerHD.widget.DialogCallback;

final class PlaylistLoadCallback
  implements DialogCallback
{
  final MediaActivity activity;

  PlaylistLoadCallback(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onCancel()
  {
  }

  public final void onOk(Bundle bundle)
  {
    try
    {
      if (activity.playbackService != null)
      {
        // 2147483647 is Integer.MAX_VALUE, an end bound no queue can exceed, so the range starts
        // at 0 and reaches every entry.
        activity.playbackService.removeQueueRange(0, 2147483647);
        MediaActivity.refreshQueuePopup(activity);
      }
      return;
    }
    catch (RemoteException e)
    {
    }
  }
}
