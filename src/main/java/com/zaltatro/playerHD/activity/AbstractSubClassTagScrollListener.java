/*
 * Scroll listener for the sub-class tag list: when scrolling flings or settles near the end, it
 * either shows the footer's "more" state with an offline tip or shows the loading footer and
 * queues message 0 on the activity's loadHandler.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class AbstractSubClassTagScrollListener
        implements AbsListView.OnScrollListener
{
    final AbstractSubClassTagActivity activity;

    AbstractSubClassTagScrollListener(AbstractSubClassTagActivity activity)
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
        // Acts only on fling (2) or idle (0) when the last visible position is within three rows
        // of the end (for example, count 20 and last visible 17 or more), the footer's child view
        // found by that id is not VISIBLE, and a footer is attached.
        if (((scrollState == 2) || (scrollState == 0)) && (view.getLastVisiblePosition() >= -3 + view.getCount()) && (this.activity.footerView.findViewById(android.R.attr.theme).getVisibility() != 0) && (this.activity.getListView().getFooterViewsCount() != 0))
        {
            if (AppUtils.isMobileDataAllowed(this.activity))
            {
                AbstractSubClassTagActivity.showMoreFooter(this.activity);
                this.activity.showToast(R.string.offline_tips);
            }
            else
            {
                AbstractSubClassTagActivity.showLoadingFooter(this.activity);
                // Removing any queued message 0 before sending keeps at most one load request
                // pending.
                this.activity.loadHandler.removeMessages(0);
                this.activity.loadHandler.sendEmptyMessage(0);
            }
        }
    }
}
