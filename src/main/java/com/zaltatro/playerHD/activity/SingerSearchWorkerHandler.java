/*
 * Runs on a looper the caller supplies and fetches the next page of singer results for the
 * activity's current keyword. It reports to resultHandler as what 1 with a list, 2 for an empty
 * page, or 3 for a null result. The static pageNumber is shared by all instances of the activity.
 * It moves forward before each fetch and back whenever nothing is returned.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.SingerListService;

import java.util.ArrayList;

final class SingerSearchWorkerHandler extends Handler
{
	final SingerSearchActivity activity;

	public SingerSearchWorkerHandler(SingerSearchActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// keyword and isSearching are captured before the blocking fetch so they can be compared
		// afterwards; results for a query that has since changed are not delivered.
		String keyword = this.activity.keyword;
		boolean searching = this.activity.isSearching;
		// For example, pageNumber 0 fetches page 1, and an empty or null result puts it back to 0.
		SingerSearchActivity.pageNumber = SingerSearchActivity.pageNumber + 1;
		ArrayList results = new SingerListService().fetchSongs(keyword, SingerSearchActivity.pageNumber);
		if (results == null)
			SingerSearchActivity.reportSearchCount(this.activity, 0);
		if ((results != null) && (results.size() > 0))
		{
			switch (message.what)
			{
			case 1:
				// Only a request with what 1 stores the page in resultCache under its keyword.
				this.activity.resultCache.put(keyword, results);
				break;
			default:
				break;
			}
			// only deliver results that still match the current query
			if ((keyword.equals(this.activity.keyword)) && (searching == this.activity.isSearching))
			{
				Message resultMessage = new Message();
				resultMessage.obj = results;
				resultMessage.what = 1;
				this.activity.resultHandler.sendMessage(resultMessage);
			}
		}
		else if ((results != null) && (results.size() == 0))
		{
			SingerSearchActivity.pageNumber = SingerSearchActivity.pageNumber - 1;
			// Empty-page and failure notices check only the keyword, not isSearching;
			// removeMessages keeps only one such notice queued.
			if (keyword.equals(this.activity.keyword))
			{
				this.activity.resultHandler.removeMessages(2);
				this.activity.resultHandler.sendEmptyMessage(2);
			}
		}
		else
		{
			SingerSearchActivity.pageNumber = SingerSearchActivity.pageNumber - 1;
			if (keyword.equals(this.activity.keyword))
			{
				this.activity.resultHandler.removeMessages(3);
				this.activity.resultHandler.sendEmptyMessage(3);
			}
		}
	}
}
