/*
 * Handles the two header buttons of the singer song list, play-all and select mode, and each
 * button records a click statistic before acting.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class SingerSingleActionClickListener
        implements View.OnClickListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleActionClickListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.netsong_list_common_bar_header_allplay:
            // The array is taken from the adapter at click time, so it holds only the songs loaded
            // so far.
            this.activity.songs = this.activity.songAdapter.toSongArray();
            ServiceBridge.addRecord(new ClickReport(this.activity.getApplicationContext(), StatEvent.CLICK_ALL_PLAY.setPage(1)));
            // Only an empty, non-null array shows the empty-playlist toast; a null array goes on
            // to the play path.
            if ((this.activity.songs != null) && (this.activity.songs.length == 0))
            {
                this.activity.showToast(R.string.emptyplaylist);
                break;
            }
            // Play-all replaces any pending message 1 on shareHandler, then passes the same array
            // to postInsertSongs.
            this.activity.shareHandler.removeMessages(1);
            this.activity.shareHandler.sendEmptyMessage(1);
            ServiceUtil.postInsertSongs(this.activity.songs);
            break;
        case R.id.netsong_list_common_bar_header_editmode:
            ServiceBridge.addRecord(new ClickReport(this.activity.getApplicationContext(), StatEvent.CLICK_SELECT.setPage(1)));
            this.activity.ensureListView();
            break;
        default:
            break;
        }
    }
}
