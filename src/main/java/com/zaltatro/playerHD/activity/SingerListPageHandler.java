/*
 * Runs on a looper the caller supplies and turns message 256 into a singer-list request for the
 * next page. It advances the activity's page counter, builds command 101 parameters from classid,
 * page and pagesize, runs the request through the shared RequestManager, and parses the response
 * into a SingerListResult. The activity's page field is shared with the UI thread. It is rolled
 * back whenever a page yields no singers or throws, so the next attempt asks for the same page
 * again.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.ConfigRequest2;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.SingerListParser;
import com.zaltatro.playerHD.account.SingerListResult;

import java.util.Hashtable;

/**
 * Fetches the next singer page for the activity's class on the given looper, then posts the
 * result, or what -1 on failure, to handler.
 */
final class SingerListPageHandler extends Handler
{
	final SingerListActivity activity;

	public SingerListPageHandler(SingerListActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 256:
			// The page is incremented before the request so the request carries the new page
			// number; for example, page 2 asks for page 3, and a failure puts it back to 2.
			this.activity.page = this.activity.page + 1;
			Hashtable hashtable = new Hashtable();
			hashtable.put("cmd", Integer.valueOf(101));
			hashtable.put("classid", this.activity.type);
			hashtable.put("page", Integer.valueOf(this.activity.page));
			hashtable.put("pagesize", Integer.valueOf(this.activity.pageSize));
			ConfigRequest2 request = new ConfigRequest2();
			SingerListParser parser = new SingerListParser();
			request.setParams(hashtable);
			SingerListResult result = new SingerListResult();
			try
			{
				RequestManager requestManager = RequestManager.getInstance();
				// Runs prepare, then execute, then parseSingerList; any exception from these lands
				// in the catch below and is handled like an empty page.
				requestManager.prepare();
				requestManager.execute(request, parser);
				parser.parseSingerList(result);
				if (result.getSingers() != null)
				{
					// A new Message defaults what to 0, so success reaches the activity's handler
					// as what 0 with the result in obj.
					Message resultMessage = new Message();
					resultMessage.obj = result;
					this.activity.handler.sendMessage(resultMessage);
					break;
				}
				// nothing loaded: step back to the previous page and report the failure
				this.activity.page = this.activity.page - 1;
				// Removing pending -1 messages first keeps only one failure notice queued.
				this.activity.handler.removeMessages(-1);
				this.activity.handler.sendEmptyMessage(-1);
				break;
			}
			catch (Exception e)
			{
				// Any exception, including one from parsing, undoes the page increment in the same
				// way as an empty result.
				this.activity.page = this.activity.page - 1;
				this.activity.handler.removeMessages(-1);
				this.activity.handler.sendEmptyMessage(-1);
				break;
			}
		default:
			break;
		}
	}
}
