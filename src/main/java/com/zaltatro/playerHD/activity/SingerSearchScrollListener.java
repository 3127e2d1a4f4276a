/*
 * Loads the next search page when a fling or idle scroll brings the last visible row within three
 * of the end, the footer's child view is not VISIBLE, and a footer is attached.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

final class SingerSearchScrollListener
        implements AbsListView.OnScrollListener
{
    final SingerSearchActivity activity;

    SingerSearchScrollListener(SingerSearchActivity activity)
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
        if (((scrollState == 2) || (scrollState == 0)) && (view.getLastVisiblePosition() >= -3 + view.getCount()) && (this.activity.footerView.findViewById(android.R.attr.theme).getVisibility() != 0) && (this.activity.getListView().getFooterViewsCount() != 0))
        {
            this.activity.showLoading();
            // Setting retryPending before reload makes an empty response keep the current list
            // with a no-more-data toast instead of the no-result view.
            this.activity.retryPending = true;
            this.activity.reload();
        }
    }
}
