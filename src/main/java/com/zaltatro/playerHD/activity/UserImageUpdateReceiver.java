/*
 * Receives the broadcast that UserLogoutWorkHandler sends only after a successful avatar upload,
 * and answers it by calling showNavigation on the user screen; any other action is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the shown avatar once a new one has been uploaded.
 */
final class UserImageUpdateReceiver extends BroadcastReceiver {
	final UserLogoutActivity activity;

	UserImageUpdateReceiver(UserLogoutActivity userlogoutactivity) {
		activity = userlogoutactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.zaltatro.android.update_user_image_action".equals(intent.getAction())) {
			activity.showNavigation();
		}
	}
}
