/*
 * Next-track button handler that first records a play-next click report through ServiceBridge,
 * then asks the activity to play the next song.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class NextClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  NextClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    // The report is queued before playNext, so a click is recorded even if skipping fails.
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYNEXT));
    activity.playNext();
  }
}
