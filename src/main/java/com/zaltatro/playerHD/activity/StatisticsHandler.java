/*
 * For each message, runs a device statistics event through BackgroundRunner on the constructor's
 * Looper. The event's counts are 17 for the first, the message's what for the second and the
 * activity's lastRequestTime, cast to int, for the third.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.utils.BackgroundRunner;

final class StatisticsHandler extends Handler
{
	final SearchResultActivity activity;

	public StatisticsHandler(SearchResultActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		CountTriple countTriple = new CountTriple();
		countTriple.setThird((int) activity.lastRequestTime);
		countTriple.setSecond(message.what);
		countTriple.setFirst(17);
		BackgroundRunner
				.runInBackground(new DeviceEventTask(activity
						.getBaseContext(), countTriple));
	}
}
