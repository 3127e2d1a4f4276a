/*
 * A Handler on the given looper: message what 0 passes arg1 to the activity's updateTitleBarState,
 * and every other message is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EqSpinnerHandler extends Handler {
	final EqSpinnerActivity activity;

	public EqSpinnerHandler(EqSpinnerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0: // '\0'
			activity.updateTitleBarState(message.arg1);
			break;
		}
	}
}
