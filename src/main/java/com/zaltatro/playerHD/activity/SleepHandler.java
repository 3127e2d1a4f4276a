/*
 * Main-thread handler for the sleep dialog whose only code, 1, refreshes the mode list adapter;
 * other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class SleepHandler extends Handler {
	SleepHandler(DialogSleepActivity dialogsleepactivity) {
		super();
		activity = dialogsleepactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;

		case 1:
			activity.modeAdapter.notifyDataSetChanged();
			break;
		}
	}

	private final DialogSleepActivity activity;
}
