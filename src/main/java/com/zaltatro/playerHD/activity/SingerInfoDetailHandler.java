/*
 * Makes the activity refresh its avatar on any message, whatever its what, on the creating
 * thread's Looper.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class SingerInfoDetailHandler extends Handler
{
	final SingerInfoDetailActivity activity;

	SingerInfoDetailHandler(SingerInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		activity.refreshAvatar();
	}
}
