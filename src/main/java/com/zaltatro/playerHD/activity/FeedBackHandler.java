/*
 * Receives the result of a feedback submission. Every message dismisses the progress dialog.
 * Message 2 shows a failure toast. Message 1 shows a success toast, hides the keyboard and
 * dispatches a KEYCODE_BACK ACTION_DOWN event (codes 4 and 0) to leave the screen.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.zaltatro.playerHDyy.R;

final class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		activity.progressDialog.dismiss();
		switch (message.what) {
		default:
			break;

		case 2: // '\002'
			activity.showToast(R.string.feedback_failure);
			break;

		case 1: // '\001'
			activity.showToast(R.string.feedback_success);
			activity.hideInputMethod((Context) activity);
			activity.dispatchKeyEvent(new KeyEvent(0, 4));
			break;
		}
	}
}
