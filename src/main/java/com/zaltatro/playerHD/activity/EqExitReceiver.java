/*
 * Finishes its EqSpinnerActivity when the app-exit action arrives. Other actions are ignored, and
 * a null action simply fails the match because equals is called on the constant.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EqExitReceiver extends BroadcastReceiver {
	final EqSpinnerActivity activity;

	EqExitReceiver(EqSpinnerActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.kugouhd.android.app_exit".equals(action)) {
			activity.finish();
		}
	}
}
