/*
 * Receiver for ScanTypeActivity. A scan_over broadcast is matched but does nothing, while
 * scanactivity_close, sent by ScanToggleClickListener, finishes the activity's stack.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanTypeReceiver extends BroadcastReceiver {
	private ScanTypeActivity activity;

	ScanTypeReceiver(ScanTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.kugouhd.android.scan_over")) {

		} else if (intent.getAction().equals("com.kugouhd.android.scanactivity_close")) {
			activity.finishStack();
		}
	}
}
