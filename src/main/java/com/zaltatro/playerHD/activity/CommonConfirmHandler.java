/*
 * Handler bound to the given Looper that holds the confirm activity but ignores every message it
 * receives.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CommonConfirmHandler extends Handler {

	final DialogCommonConfirmActivity activity;

	public CommonConfirmHandler(DialogCommonConfirmActivity dialogcommonconfirmactivity, Looper looper) {
		super(looper);
		this.activity = dialogcommonconfirmactivity;
	}

	public final void handleMessage(Message msg) {
	}
}
