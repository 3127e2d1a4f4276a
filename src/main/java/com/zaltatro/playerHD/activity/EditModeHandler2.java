/*
 * A Handler bound to the given looper whose handleMessage does nothing for any message, what 0
 * included, so messages sent to it are consumed with no effect.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class EditModeHandler2 extends Handler {
	final EditModeListActivity activity;

	public EditModeHandler2(EditModeListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0: // '\0'
			break;
		}
	}
}
