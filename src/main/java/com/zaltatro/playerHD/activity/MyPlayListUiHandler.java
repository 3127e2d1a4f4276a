/*
 * Handler bound to a caller-supplied Looper that turns code 1 into a showNavigation call on the
 * activity and ignores every other code.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MyPlayListUiHandler extends Handler {

	final MyPlayListActivity activity;

	public MyPlayListUiHandler(MyPlayListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.showNavigation();
			break;
		default:
			break;
		}
	}

}
