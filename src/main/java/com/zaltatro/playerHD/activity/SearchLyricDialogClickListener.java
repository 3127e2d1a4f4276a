/*
 * Always records a search-lyric click report and opens dialog 10, with no check on whether lyrics
 * already exist.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class SearchLyricDialogClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  SearchLyricDialogClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAGE_SEARCH_LYRIC));
    activity.showDialog(10);
  }
}
