/*
 * Scroll listener for the album list: when a fling or idle scroll nears the end in online mode, it
 * either drops the album footer or shows album loading and queues message 1 on dataHandler.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class SingerSingleLoadMoreListener
        implements AbsListView.OnScrollListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleLoadMoreListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if ((scrollState == 2) || (scrollState == 0))
        {
            // Without a network only a toast is shown, on every fling or idle event, even when the
            // list is far from its end.
            if (!AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))
            {
                this.activity.showToast(R.string.no_network);
                return;
            }
            // Near the end means the last visible position is at least the count minus 3 (for
            // example, 17 of 20), and the footer's child view must also not be VISIBLE.
            if ((KugouApplicationHD.isOnlineMode()) && (view.getLastVisiblePosition() >= -3 + view.getCount()) && (this.activity.specialFooter.findViewById(android.R.attr.theme).getVisibility() != 0))
            {
                if (AppUtils.isMobileDataAllowed(this.activity))
                {
                    // When isMobileDataAllowed returns true, the footer is removed and nothing is
                    // loaded.
                    SingerSingleAudioAndSpecialActivity.removeSpecialFooter(this.activity);
                    return;
                }
                this.activity.showSpecialLoading();
                // Any pending message 1 is replaced, so at most one album request is queued.
                this.activity.dataHandler.removeMessages(1);
                this.activity.dataHandler.sendEmptyMessage(1);
            }
        }
    }
}
