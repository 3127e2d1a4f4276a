/*
 * Fullscreen button handler that records a click report and then toggles the activity's page
 * scroller between its pages.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class PlayFullscreenClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayFullscreenClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYFULLSCREEN));
    // Same toggle as the plain player toggle button, which records no click report.
    activity.pageScroller.toggle();
  }
}
