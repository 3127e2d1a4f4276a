/*
 * Checks the network first and then acts only in online mode. Positions become adapter indexes by
 * subtracting the header count, so an index equal to the adapter count is the footer row. For a
 * song row, the song is read from the adapter and removed from it, and the playback service is
 * consulted. Tapping the current song toggles pause and resume. Otherwise the progress marker
 * moves to the tapped row, an update broadcast is sent, and a click animation runs; when it ends,
 * its SongPlayCallback starts playback on a background thread. selectedIndex and scrollState carry
 * the last tapped index from one click to the next.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHDyy.R;

/**
 * Song-list taps: the footer row loads more songs; a song row is removed, then paused, resumed or
 * played.
 */
final class SingerSingleItemClickListener
        implements AdapterView.OnItemClickListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleItemClickListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))
        {
            this.activity.showToast(R.string.no_network);
        }
        else if (KugouApplicationHD.isOnlineMode())
        {
            // For example, with 2 header views, positions 0 and 1 give -2 and -1, which are
            // skipped, and position 5 gives index 3.
            int index = position - this.activity.getListView().getHeaderViewsCount();
            ListView listView = (ListView)parent;
            if ((index != -1) && (index != -2))
            {
                if (index == this.activity.songAdapter.getCount())
                {
                    // the "load more" footer row was clicked
                    if ((this.activity.loadMoreFooter.findViewById(android.R.attr.theme).getVisibility() != 0) && (!this.activity.getString(R.string.no_data).equals(this.activity.loadMoreText.getText().toString())))
                    {
                        // More songs load only when the footer's child view is not VISIBLE and the
                        // footer text is not the no-data string; any pending message 0 on
                        // dataHandler is replaced, so only one is queued.
                        this.activity.showSongLoading();
                        this.activity.dataHandler.removeMessages(0);
                        this.activity.dataHandler.sendEmptyMessage(0);
                    }
                }
                else if (index < this.activity.songAdapter.getCount())
                {
                    KGSong song = (KGSong)this.activity.songAdapter.getItem(index);
                    // The song is read before it is removed, so the checks and playback below
                    // still have it after its row leaves the adapter.
                    this.activity.songAdapter.removeSong(index);
                    this.activity.updateListHeight(this.activity.songAdapter);
                    if (ServiceUtil.isCurrentSong(song))
                    {
                        if (ServiceUtil.isPlaybackActive())
                            ServiceUtil.pausePlayback();
                        else
                            ServiceUtil.resumePlayback();
                        this.activity.selectedIndex = index;
                    }
                    else if ((this.activity.selectedIndex == index) && (ServiceUtil.isCurrentSong(song)))
                    {
                        View child = listView.getChildAt(index - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
                        View target = child != null ? child : view;
                        this.activity.getApplicationContext();
                        ViewUtils.playClickAnimation(target, new SongItemCallback(this));
                    }
                    else
                    {
                        // scrollState holds the previously tapped index and is used as a child
                        // position to hide that row's progress view before the tapped row's
                        // progress view is shown.
                        View previous = this.activity.getListView().getChildAt(this.activity.scrollState);
                        if ((previous != null) && (previous.findViewById(android.R.id.progress) != null))
                            previous.findViewById(android.R.id.progress).setVisibility(4);
                        if (view.findViewById(android.R.id.progress) != null)
                            view.findViewById(android.R.id.progress).setVisibility(0);
                        this.activity.scrollState = index;
                        this.activity.sendBroadcast(new Intent("com.zaltatro.android.update_channel"));
                        if (song != null)
                        {
                            new Thread(new SongPlayRunnable(this, song, index)).setPriority(10);
                            // The child position is the index minus the first visible position
                            // plus the headers; for example, index 3, first visible 1 and 2
                            // headers give child 4. If that child is not laid out, the tapped view
                            // is animated instead.
                            View child = listView.getChildAt(index - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
                            View target = child != null ? child : view;
                            this.activity.getApplicationContext();
                            // Playback from this index starts through SongPlayCallback once the
                            // click animation finishes.
                            ViewUtils.playClickAnimation(target, new SongPlayCallback(this, index));
                            this.activity.selectedIndex = index;
                        }
                    }
                }
            }
        }
    }
}
