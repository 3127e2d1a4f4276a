/*
 * Broadcast receiver that finishes the sleep dialog when it receives the app-exit action; any
 * other action is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SleepExitReceiver extends BroadcastReceiver {
	SleepExitReceiver(DialogSleepActivity dialogsleepactivity) {
		super();
		activity = dialogsleepactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.kugouhd.android.app_exit".equals(intent.getAction()))
			activity.finish();
	}

	private final DialogSleepActivity activity;
}
