/*
 * Fetches search suggestions on a caller-supplied Looper for the keyword carried in each message.
 * It builds a cmd 302 query with the URL-encoded keyword and runs it through RequestManager with a
 * SuggestParser, which fills a NamedStrings entity. Matching results are stored in the activity's
 * paramMap, and the activity's uiHandler is sent message 3. Otherwise the uiHandler gets message
 * 4.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.NamedStrings;
import com.zaltatro.playerHD.account.QueryParamsRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SuggestParser;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.UrlUtils;

import java.util.Hashtable;

final class KeywordSearchHandler extends Handler
{
	final SearchResultActivity activity;

	public KeywordSearchHandler(SearchResultActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		try
		{
			// message.obj must be a String; a cast failure goes to the catch, which posts message
			// 4.
			String keyword = (String) message.obj;
			AppLog.debugWithTag("dev", "keyword==" + keyword);

			Hashtable hashtable = new Hashtable(4);
			hashtable.put("cmd", 302);
			hashtable.put("keyword", UrlUtils.encode(keyword, "UTF-8"));

			QueryParamsRequest request = new QueryParamsRequest(hashtable);

			NamedStrings entity = new NamedStrings();
			ResponseHandler parser = new SuggestParser();

			// The name is read back after onResult and compared with pendingKeyword, which may
			// have changed while the request ran.
			entity.setName(keyword);
			RequestManager.getInstance().execute(request, parser);
			parser.onResult(entity);

			String[] lists = entity.getValues();
			String matchedKeyword = entity.getName();

			// only show suggestions that still match the current keyword
			if ((lists != null) && (lists.length > 0)
					&& (activity.pendingKeyword.equals(matchedKeyword)))
			{
				activity.paramMap.put(activity.pendingKeyword, lists);
				// While textChanging is true, the suggestions are cached in paramMap but message 3
				// is not posted.
				if (!activity.textChanging)
				{
					// Clearing queued copies first collapses repeated results into one pending
					// message 3.
					activity.uiHandler.removeMessages(3);
					activity.uiHandler.sendEmptyMessage(3);
				}
			}
			else
			{
				activity.uiHandler.removeMessages(4);
				activity.uiHandler.sendEmptyMessage(4);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			activity.uiHandler.removeMessages(4);
			activity.uiHandler.sendEmptyMessage(4);

			return;
		}
		finally
		{
			// Runs after success and after failure, including the early return from the catch
			// block.
			activity.textChanging = false;
		}
	}
}
