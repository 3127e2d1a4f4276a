/*
 * Login listener that acts only on success, by broadcasting the user_login_success action through
 * the activity; errors and failures are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;

import com.zaltatro.playerHD.account.LoginListener;

final class LoginStateCallback implements LoginListener {
		
	final MyPlayListActivity activity;

	LoginStateCallback(MyPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess() {
		activity.sendBroadcast(new Intent("com.kugouhd.android.user_login_success"));
	}
}
