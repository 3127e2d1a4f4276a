/*
 * Next button handler for the play page; it records its own click event type, then skips to the
 * next song exactly like the bar button.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class PlayPageNextClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  PlayPageNextClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAGE_NEXT));
    activity.playNext();
  }
}
