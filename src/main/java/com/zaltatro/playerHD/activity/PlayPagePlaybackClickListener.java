/*
 * Play-pause button handler for the play page; it records a play-page click event, then toggles
 * playback through the static MediaActivity.togglePlayback helper.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class PlayPagePlaybackClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayPagePlaybackClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAGE_PLAYBACK));
    MediaActivity.togglePlayback(activity);
  }
}
