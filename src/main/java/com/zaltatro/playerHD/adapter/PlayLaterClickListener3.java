/*
 * Handles a click on a song row's number label: it reads the row position from the view tag,
 * records a play-later click statistic with page 1 through ServiceBridge, then calls
 * ServiceUtil.doNothing.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class PlayLaterClickListener3 implements View.OnClickListener {

    final SongListAdapter2 songAdapter;

    PlayLaterClickListener3(SongListAdapter2 songAdapter) {
        super();
        this.songAdapter = songAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag is set in SongListAdapter2.getView under audio_list_adapter_position; songs.get
        // throws if that position is no longer in the list.
        Integer position = (Integer) view
                .getTag(R.id.audio_list_adapter_position);
        songAdapter.songs.get(position.intValue());
        ServiceBridge.addRecord(new ClickReport(
                songAdapter.context,StatEvent.CLICK_PLAY_LATER.setPage(1)));

        Context context = songAdapter.context;
        Context appContext = songAdapter.context;

        ServiceUtil.doNothing();
    }
}
