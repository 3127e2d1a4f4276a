/*
 * Hides row images while the list moves and requests the next page near its end.
 */
package com.zaltatro.playerHD.activity;

import android.widget.AbsListView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class SingerListScrollListener implements
		android.widget.AbsListView.OnScrollListener
{
	final SingerListActivity activity;

	SingerListScrollListener(SingerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// 1 is SCROLL_STATE_TOUCH_SCROLL, 2 is FLING and 0 is IDLE; images come back with a redraw
		// only when idle.
		if (i == 2 || i == 1)
		{
			activity.adapter.setHideImages(true);
		}
		else if (i == 0)
		{
			activity.adapter.setHideImages(false);
			activity.adapter.notifyDataSetChanged();
		}
		// load the next page when close to the end of the list
		int j = abslistview.getLastVisiblePosition();
		// Example: with 100 rows, a last visible position of 75 or more triggers the load.
		if (j >= abslistview.getCount() - 25)
		{
			// When isMobileDataAllowed returns true, the offline tip is shown instead of loading.
			if (AppUtils.isMobileDataAllowed(activity))
			{
				activity.showToast(R.string.offline_tips);
			}
			else
			{
				SingerListActivity.showLoadingText(activity);
				// Clearing queued message 256 keeps one page request pending across repeated
				// scroll events.
				activity.pageHandler.removeMessages(256);
				activity.pageHandler.sendEmptyMessage(256);
			}
		}
	}
}
