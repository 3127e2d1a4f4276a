package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

/**
 * UI side of the avatar upload. Message 3 carries the cropped bitmap: the wait dialog is shown and
 * the bitmap goes to the worker. Messages 1 (uploaded) and 2 (failed) come back from the worker.
 */
final class UserLogoutHandler extends Handler {
	final UserLogoutActivity activity;

	UserLogoutHandler(UserLogoutActivity userlogoutactivity) {
		activity = userlogoutactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			activity.showDialog(8);
			activity.imageHandler.removeMessages(3);
			activity.imageHandler.obtainMessage(3, message.obj).sendToTarget();
			break;
		case 1:
			activity.removeDialog(8);
			activity.showToast("头像上传成功");
			break;
		case 2:
			activity.removeDialog(8);
			activity.showToast("头像上传失败，请稍后再试");
			break;
		default:
			break;
		}
	}
}
