/*
 * Play-mode button handler that sends the switch-playmode broadcast rather than calling the
 * playback service directly.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class PlayModeClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayModeClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    activity.sendBroadcast(new Intent("com.kugouhd.android.music.musicservicecommand.switch_playmode"));
  }
}
