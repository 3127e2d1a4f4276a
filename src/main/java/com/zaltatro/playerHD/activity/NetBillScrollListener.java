/*
 * Loads the next bill-list page when a fling or idle scroll state is reached within three rows of
 * the list end.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class NetBillScrollListener implements AbsListView.OnScrollListener {
	final NetBillListActivity activity;

	NetBillScrollListener(NetBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int state) {
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				|| state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes the footer; e.g. 23 rows with last visible position 20 passes,
			// since 20 >= 23 - 3.
			if (absListView.getLastVisiblePosition() >= (absListView.getCount() - 3)) {
				// Visibility 0 is View.VISIBLE, so loading goes on only while that footer child is
				// not visible and a footer is attached.
				if (activity.footerView
						.findViewById(android.R.attr.theme)
						.getVisibility() != 0)
					if (activity.getListView().getFooterViewsCount() != 0) {
						// When isMobileDataAllowed returns true, the footer is removed and the
						// offline tip shown; otherwise a loading footer appears and one code 3
						// load is posted.
						if (AppUtils.isMobileDataAllowed(activity)) {
							activity.removeFooterView();
							activity.showToast(R.string.offline_tips);
						} else {
							activity.showLoadingFooter();
							activity.loadHandler
									.removeMessages(3);
							activity.loadHandler
									.sendEmptyMessage(3);
						}
					}
			}
		}
	}
}
