/*
 * Starts loading the next search page when the result list stops or flings near its end. It posts
 * the request to LocalHandler and shows a loading footer.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchResultActivity activity;

    LoadMoreScrollListener(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 2 and 0 are fling and idle. The last three rows count as the end: with 50 rows,
        // last visible position 47 passes because 47 >= 47. firstLoad must be true; UiHandler2
        // clears it after errors or empty online results.
        if ((scrollState == 2 || scrollState == 0) && view.getLastVisiblePosition() >= view.getCount() - 3 && !this.activity.loadingMore && this.activity.firstLoad) {
            if (!KugouApplicationHD.isOnlineMode()) {
                this.activity.showToast(R.string.offline_tips);
            } else if (AppUtils.isMobileDataAllowed(this.activity)) {
                this.activity.removeFooters();
                this.activity.showToast(R.string.offline_tips);
            } else {
                // loadingMore is set before posting, so further scroll events queue no extra
                // page until LocalHandler clears it.
                this.activity.loadingMore = true;
                this.activity.showFooterLoading();
                // Removing any pending message first keeps only one fetch message queued.
                this.activity.localHandler.removeMessages(1);
                this.activity.localHandler.sendEmptyMessage(1);
            }
        }
    }
}
