package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.AvatarUploader;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHD.utils.BitmapUtils;

/**
 * Worker side of the avatar upload: the cropped bitmap is written to the upload file and sent;
 * the UI handler gets 1 on success, 2 otherwise. A successful upload is also broadcast, so the
 * screens that show the avatar reload it.
 */
final class UserLogoutWorkHandler extends Handler {
	final UserLogoutActivity activity;

	UserLogoutWorkHandler(UserLogoutActivity userlogoutactivity, Looper looper) {
		super(looper);
		activity = userlogoutactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 3) {
			Bitmap bitmap = (Bitmap) message.obj;
			boolean uploaded = BitmapUtils.saveBitmap(bitmap, AvatarPath.uploadImagePath, Bitmap.CompressFormat.JPEG)
					&& new AvatarUploader(activity).upload();
			if (uploaded) {
				activity.sendBroadcast(new Intent("com.zaltatro.android.update_user_image_action"));
			}
			activity.bitmapHandler.sendEmptyMessage(uploaded ? 1 : 2);
		}
	}
}
