/*
 * Queues the clicked row's song for later play. The view's tag must be an Integer[] whose first
 * two entries are the positions passed to the owner's getChild. The click is first recorded as a
 * play-later stat event for page 0, and then the single song is passed to
 * ServiceUtil.enqueueSongs.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class PlayLaterClickListener
  implements View.OnClickListener
{
  final DownloadAdapter owner;

  PlayLaterClickListener(DownloadAdapter paramDownloadAdapter)
  {
    this.owner = paramDownloadAdapter;
  }

  public final void onClick(View paramView)
  {
    Integer[] arrayOfInteger = (Integer[])paramView.getTag();
    KGSong localKGSong = (KGSong)this.owner.getChild(arrayOfInteger[0].intValue(), arrayOfInteger[1].intValue());
    ServiceBridge.addRecord(new ClickReport(this.owner.context, StatEvent.CLICK_PLAY_LATER.setPage(0)));
    Context localContext1 = this.owner.context;
    ServiceUtil.enqueueSongs(localContext1, new KGSong[] { localKGSong }, 1);
  }
}
