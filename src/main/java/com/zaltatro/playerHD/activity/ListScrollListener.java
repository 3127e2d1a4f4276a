/*
 * Starts loading the next page when the list settles near its end. On a fling or idle state, with
 * the last visible row within three of the count, it uses the footer's progress view as a busy
 * flag. It then either drops the footer and shows a toast, or shows the progress and queues
 * message 0 on pageHandler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {

	ListScrollListener(RecommendTabPage recommendtabpage) {
		activity = recommendtabpage;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// For example, with 20 rows a last visible position of 17 or more triggers.
			if (absListView.getLastVisiblePosition() >= absListView.getCount() - 3) {
				AppLog.error(new StringBuilder(String.valueOf(absListView.getLastVisiblePosition())).append("pos | getCount ").append(absListView.getCount()).toString());
				// A visible progress view means a load is already queued, and a missing footer
				// means the last page was shorter than pageSize, so both cases skip.
				if (activity.footerView.findViewById(android.R.attr.theme).getVisibility() != View.VISIBLE && activity.listView.getFooterViewsCount() != 0)
					if (AppUtils.isMobileDataAllowed(RecommendTabPage.activity)) {
						try {
							activity.listView.removeFooterView(activity.footerView);
						} catch (Exception e) {

						}
						RecommendTabPage.activity.showToast(R.string.offline_tips);
					} else {
						((TextView) activity.findView(R.id.progress_info)).setText(R.string.loading);
						activity.footerView.findViewById(android.R.attr.theme).setVisibility(View.VISIBLE);
						// Clearing pending message 0 first keeps at most one page request queued.
						activity.pageHandler.removeMessages(0);
						activity.pageHandler.sendEmptyMessage(0);
					}
			}
		}

	}

	final RecommendTabPage activity;
}
