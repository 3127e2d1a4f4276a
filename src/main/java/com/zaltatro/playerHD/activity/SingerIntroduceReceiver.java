/*
 * Handles the update_singer_introduce broadcast that SingerInfosHandler sends: it stores the
 * intent's detail text on SingerInfoDetailActivity and calls refreshAvatar. Other actions are
 * ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SingerIntroduceReceiver extends BroadcastReceiver
{
	final SingerInfoDetailActivity activity;

	SingerIntroduceReceiver(SingerInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if ("com.zaltatro.android.update_singer_introduce".equals(intent
				.getAction()))
		{
			activity.detail = intent.getStringExtra("detail");
			activity.refreshAvatar();
		}
	}
}
