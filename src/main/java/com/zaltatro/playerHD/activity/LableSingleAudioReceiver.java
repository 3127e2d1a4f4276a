/*
 * Broadcast receiver tied to a LableSingleAudioActivity. On each broadcast it reads the intent's
 * action and does nothing more with it or with the activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LableSingleAudioReceiver extends BroadcastReceiver {
	final LableSingleAudioActivity activity;

	LableSingleAudioReceiver(LableSingleAudioActivity lableSingleAudioActivity) {
		activity = lableSingleAudioActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.getAction();
	}

}
