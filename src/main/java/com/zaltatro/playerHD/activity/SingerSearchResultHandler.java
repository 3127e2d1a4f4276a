/*
 * Main-thread handler that applies search outcomes posted by the worker. What 1 delivers a fresh
 * list and reports a count of 1. What 2 means an empty page and what 3 means a failed fetch; for
 * these two, the activity's isSearching and retryPending flags choose the view.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

final class SingerSearchResultHandler extends Handler
{
	final SingerSearchActivity activity;

	SingerSearchResultHandler(SingerSearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		ArrayList results = (ArrayList)message.obj;
		switch (message.what)
		{
		case 1:
			SingerSearchActivity.deliverResults(this.activity, results);
			SingerSearchActivity.reportSearchCount(this.activity, 1);
			break;
		case 2:
			// An empty page during a first search, not a retry, shows the no-result state;
			// otherwise the current list is kept and a no-more-data toast appears.
			if ((this.activity.isSearching) && (!this.activity.retryPending))
			{
				SingerSearchActivity.showNoResult(this.activity);
				break;
			}
			SingerSearchActivity.deliverResults(this.activity, this.activity.searchResults);
			this.activity.showToast(R.string.no_more_data);
			break;
		case 3:
			// A failure with neither flag set re-delivers the current results; in every other case
			// the try-again view is shown.
			if ((!this.activity.isSearching) && (!this.activity.retryPending))
			{
				SingerSearchActivity.deliverResults(this.activity, this.activity.searchResults);
				break;
			}
			SingerSearchActivity.showTryAgain(this.activity);
			break;
		default:
			break;
		}
	}
}
