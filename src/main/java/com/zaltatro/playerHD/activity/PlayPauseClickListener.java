/*
 * Play-pause button handler for the playing bar, recording a play-pause click report before
 * toggling playback through MediaActivity.togglePlayback.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class PlayPauseClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayPauseClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAUSE));
    MediaActivity.togglePlayback(activity);
  }
}
