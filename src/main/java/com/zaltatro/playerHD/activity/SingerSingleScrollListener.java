/*
 * Listener for the song list with two jobs. While scrolling, it shows the header bar background
 * once the first visible item reaches the last header row, except on tab 1, where the background
 * stays hidden. On a fling or idle near the end, it requests the next song page the way the album
 * listener requests albums.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class SingerSingleScrollListener
        implements AbsListView.OnScrollListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleScrollListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (this.activity.headerBarBackground != null)
        {
            // Tab 1 always hides the background; otherwise, with 3 header views, for example, it
            // appears once the first visible item is 2 or more.
            if (this.activity.currentTab == 1)
                this.activity.headerBarBackground.setVisibility(4);
            else if (firstVisibleItem >= -1 + this.activity.getListView().getHeaderViewsCount())
                this.activity.headerBarBackground.setVisibility(0);
            else
                this.activity.headerBarBackground.setVisibility(4);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if ((scrollState == 2) || (scrollState == 0))
        {
            if (!AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))
            {
                // Without a network only a toast appears, wherever the list is.
                this.activity.showToast(R.string.no_network);
            }
            else if ((KugouApplicationHD.isOnlineMode()) && (view.getLastVisiblePosition() >= -3 + view.getCount()) && (this.activity.loadMoreFooter.findViewById(android.R.attr.theme).getVisibility() != 0))
            {
                if (AppUtils.isMobileDataAllowed(this.activity))
                {
                    // When isMobileDataAllowed returns true, the song footer is removed instead of
                    // loading.
                    SingerSingleAudioAndSpecialActivity.removeSongFooter(this.activity);
                }
                else
                {
                    this.activity.showSongLoading();
                    this.activity.dataHandler.removeMessages(0);
                    // Message 0 asks dataHandler for songs, the same message the footer tap sends,
                    // while message 1 is used for albums; any pending copy is replaced first.
                    this.activity.dataHandler.sendEmptyMessage(0);
                }
            }
        }
    }
}
