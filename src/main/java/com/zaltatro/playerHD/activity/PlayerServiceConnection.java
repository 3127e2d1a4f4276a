/*
 * Gives each dialog button the activity it acts on: the one-shot update-download step, the exit,
 * finish and minimize actions, or no action at all.
 */
package com.zaltatro.playerHD.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.playerHD.service.KugouPlaybackServiceStub;

final class PlayerServiceConnection
  implements ServiceConnection
{
  final MediaActivity activity;

  PlayerServiceConnection(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    // Must be set first, since every later step reads activity.playbackService.
    activity.playbackService = KugouPlaybackServiceStub.asInterface(binder);
    MediaActivity.handleLaunchIntent(activity);
    MediaActivity.showAvatarOrDefault(activity);
    try
    {
      // A path, a positive song id or active playback each counts as the service having a current
      // track.
      if ((activity.playbackService.getCurrentPath() != null) || (activity.playbackService.getCurrentSongId() > 0L) || (activity.playbackService.isPlaying()))
      {
        // The service's queue is copied only when the activity has not loaded one itself.
        if (!activity.queueLoaded)
          activity.queuePopup.setSongs(activity.playbackService.getQueueCopy());
        activity.updatePlayButton();
        activity.updateSongInfo();
        activity.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.change_avatar"));
        activity.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.change_lyr"));
      }
      return;
    }
    catch (RemoteException e)
    {
      // Without a working service the screen can't function, so the activity closes.
      activity.finish();
    }
  }

  /**
   * Disconnection leaves playbackService holding the old interface.
   */
  public final void onServiceDisconnected(ComponentName name)
  {
  }
}
