/*
 * Handles singer-list page results on the creating thread's Looper. Code -1 shows the refresh bar
 * and reports failure. Any other code expects a SingerListResult in obj; its singers are appended
 * and the grid shown when the list is non-empty.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.account.SingerListResult;

import java.util.ArrayList;

final class SingerListHandler extends Handler
{
	final SingerListActivity activity;

	SingerListHandler(SingerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case -1:
			SingerListActivity.showRefreshBar(activity);
			SingerListActivity.reportStatistics(activity, 0);
			break;
		default:
			SingerListResult listResult = (SingerListResult) message.obj;
			ArrayList arraylist = listResult.getSingers();
			// An empty list reports nothing, but like a null list it still reaches the adapter
			// notify and more-text steps below.
			if (arraylist == null)
			{
				SingerListActivity.reportStatistics(activity, 0);
			}
			else if (arraylist.size() > 0)
			{
				activity.adapter.addSingers(arraylist);
				listResult.getTotalCount();
				SingerListActivity.showGrid(activity);
				SingerListActivity.reportStatistics(activity, 1);
			}
			SingerListActivity.notifyAdapter(activity.adapter);
			SingerListActivity.showMoreText(activity);
			break;
		}
	}
}
