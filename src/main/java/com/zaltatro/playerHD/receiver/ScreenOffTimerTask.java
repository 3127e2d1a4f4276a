/*
 * Timer task that launches LockScreenActivity from the stored context, setting
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context need not be an activity.
 */
package com.zaltatro.playerHD.receiver;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.activity.LockScreenActivity;

import java.util.TimerTask;

final class ScreenOffTimerTask extends TimerTask {
	final LockScreenReceiver receiver;

	ScreenOffTimerTask(LockScreenReceiver lockscreenreceiver, Context context) {
		super();
		receiver = lockscreenreceiver;
		this.context = context;
	}
	private final Context context;

	@Override
	public final void run() {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(context, LockScreenActivity.class);
		context.startActivity(i);
	}
}
