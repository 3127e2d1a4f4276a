/*
 * Sends a hot-search request through the shared RequestManager on each message, whatever it
 * contains, with a SuggestCacheParser as the response handler. It then hands that parser an empty
 * list.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.HotSearchRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SuggestCacheParser;

import java.util.ArrayList;

final class ClearSearchHistoryHandler extends Handler
{
	final SearchResultActivity activity;

	public ClearSearchHistoryHandler(SearchResultActivity activity,
			Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		HotSearchRequest request = new HotSearchRequest();
		ResponseHandler entity = new SuggestCacheParser();
		RequestManager manager;
		try
		{
			manager = RequestManager.getInstance();
			manager.prepare();
			manager.execute(request, entity);
		}
		catch (Exception e)
		{

		}

		// This line runs whether or not prepare or execute threw, because the catch above discards
		// the exception.
		entity.onResult(new ArrayList());
	}
}
