/*
 * Handles a login result posted to the looper given at construction. The message carries a Notice
 * whose title and subtitle are passed to doLogin, after which the user avatar is downloaded and
 * its URL stored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHD.utils.ImageLoader;

public final class LoginResultHandler3 extends Handler {
	public LoginResultHandler3(DialogLoginActivity dialogloginactivity,
			Looper looper) {
		super(looper);
		activity = dialogloginactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// message.obj must be a non-null Notice: any other object fails the cast, and null fails
		// on getTitle.
		Notice notice = (Notice) message.obj;
		activity.doLogin(notice.getTitle(), notice
				.getSubtitle(), activity.context);
		// Read after doLogin returns, so any URL doLogin stores is the one used. The URL is saved
		// only when downloadBitmap returns a bitmap.
		String s = KugouApplicationHD.userImageUrl;
		String s1 = AvatarPath.userImagePath;
		if (ImageLoader.downloadBitmap(s, s1) != null)
			AppUtils.saveUserImageUrl(activity, s);
	}

	private final DialogLoginActivity activity;
}
