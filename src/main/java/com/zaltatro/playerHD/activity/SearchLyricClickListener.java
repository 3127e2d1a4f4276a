/*
 * Lyric button handler: toggles the lyric panel, and if the lyric view has no lyrics, records a
 * search-lyric click and opens dialog 10.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;

final class SearchLyricClickListener
  implements View.OnClickListener
{
  final MediaActivity activity;

  SearchLyricClickListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onClick(View view)
  {
    activity.toggleLyricPanel();
    // With lyrics present the click only toggles the panel and records nothing.
    if (!activity.lyricView.hasLyrics())
    {
      ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAGE_SEARCH_LYRIC));
      activity.showDialog(10);
    }
  }
}
