/*
 * Previous button handler for the play page; it records a play-page click event first, then asks
 * the activity to play the previous song.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class PlayPagePrevClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayPagePrevClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAGE_PRE));
    activity.playPrevious();
  }
}
