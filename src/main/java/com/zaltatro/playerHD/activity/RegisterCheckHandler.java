/*
 * Runs account registration on the looper passed in and reports through the activity's
 * registerHelper: code 1 carrying the same FileInfo when UserRegister.register succeeds, code 2
 * otherwise.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.UserRegister;

final class RegisterCheckHandler extends Handler {
	final CloudRegisterActivity activity;

	public RegisterCheckHandler(CloudRegisterActivity cloudregisteractivity, Looper looper) {
		super(looper);
		activity = cloudregisteractivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			com.zaltatro.playerHD.entity.FileInfo fileinfo = (com.zaltatro.playerHD.entity.FileInfo) message.obj;
			UserRegister userregister = UserRegister.getInstance();
			if (userregister.register(fileinfo)) {
				// Pending code-1 messages are removed before sending, so only this latest success
				// is left queued.
				Message reply = Message.obtain();
				reply.what = 1;
				reply.obj = fileinfo;
				activity.registerHelper.removeMessages(1);
				activity.registerHelper.sendMessage(reply);
			} else {
				activity.registerHelper.removeMessages(2);
				activity.registerHelper.sendEmptyMessage(2);
			}
			break;

		default:
			break;
		}
		super.handleMessage(message);
	}
}
