/*
 * Receives the registration outcome on the thread that created it. Each message first dismisses
 * the progress dialog if one exists. Code 1 broadcasts the new username and password to this app's
 * receivers and shows dialog 1; code 2 shows a failure toast.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.account.UserRegister;
import com.zaltatro.playerHDyy.R;

final class LoginResultHandler extends Handler {
	final CloudRegisterActivity activity;

	private LoginResultHandler(CloudRegisterActivity cloudregisteractivity) {
		super();
		activity = cloudregisteractivity;
	}

	LoginResultHandler(CloudRegisterActivity cloudregisteractivity, byte byte0) {
		this(cloudregisteractivity);
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.progressDialog6 != null)
			activity.progressDialog6.dismiss();
		switch (message.what) {
		case 1:
			com.zaltatro.playerHD.entity.FileInfo fileinfo = (com.zaltatro.playerHD.entity.FileInfo) message.obj;
			Intent intent = new Intent();
			// A missing "from" extra defaults to 1 and picks the local login action; any other
			// value picks the other action.
			if (activity.getIntent().getIntExtra("from", 1) == 1) {
				intent.setAction("com.kugouhd.android.user_login_local");
			} else {
				intent.setAction("com.kugouhd.android.user_login_love");
			}
			intent.setPackage(activity.getPackageName());
			String username = fileinfo.getFileName();
			intent.putExtra("username", username);
			String password = fileinfo.getFileUrl();
			intent.putExtra("password", password);
			CloudRegisterActivity cloudregisteractivity = activity;
			cloudregisteractivity.sendBroadcast(intent);
			activity.showDialog(1);
			break;

		case 2:
			String errorMessage = UserRegister.getInstance().getMessage();
			// A non-empty message from UserRegister selects the username toast; null or "" falls
			// through to the generic failure toast.
			if (errorMessage != null && !errorMessage.equals("")) {
				activity.showToast(R.string.love_register_username_register);
				break;
			}
			activity.showToast(R.string.register_fail);
			break;

		default:
			break;
		}
		super.handleMessage(message);
	}
}
