/*
 * Loads singer data on the caller's Looper and reports the result to the activity's handler.
 * Message 1 fetches the singer detail: it posts 1 with the detail or 2 on null, then calls
 * sendLoadDone. Message 2 fetches the weibo item list: it posts 3 with a non-empty list, 5 for an
 * empty list and 4 for null.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.ItemList;
import com.zaltatro.playerHD.entity.Singer;

final class SingerInfosDataHandler extends Handler
{
	final SingerInfosActivity activity;

	public SingerInfosDataHandler(SingerInfosActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			Singer singerDetail = activity.singerService.fetchSinger(activity.singer);
			if (singerDetail != null)
			{
				// Queued copies of each result code are removed before posting, so only the latest
				// result is pending.
				activity.handler.removeMessages(1);
				activity.handler.obtainMessage(1, singerDetail)
						.sendToTarget();
			}
			else
			{
				activity.handler.removeMessages(2);
				activity.handler.sendEmptyMessage(2);
			}
			SingerInfosActivity.sendLoadDone(activity);
			break;
		case 2:
			ItemList playlist = activity.singerService.fetchWeibo(activity.singer);
			if (playlist != null)
			{
				if (playlist.getItems().size() > 0)
				{
					activity.handler.removeMessages(3);
					activity.handler.obtainMessage(3, playlist)
							.sendToTarget();
				}
				else
				{
					activity.handler.removeMessages(5);
					activity.handler.sendEmptyMessage(5);
				}
			}
			else
			{
				activity.handler.removeMessages(4);
				activity.handler.sendEmptyMessage(4);
			}
			break;
		}
	}
}
