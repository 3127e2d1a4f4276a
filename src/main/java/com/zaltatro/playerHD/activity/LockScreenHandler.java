/*
 * Handler running on a looper chosen by the caller. Message 1 skips to the next track through
 * ServiceUtil; any other message code is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.utils.ServiceUtil;

public final class LockScreenHandler extends Handler {
	final LockScreenActivity activity;

	public LockScreenHandler(LockScreenActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			ServiceUtil.playNextTrack();
			break;
		}
	}
}
