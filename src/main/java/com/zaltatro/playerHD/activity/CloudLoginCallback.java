/*
 * Receives the outcome of a login attempt for CloudLoginActivity. Success broadcasts a
 * login-success intent carrying goToCloud and then closes the activity. Failure posts what 4 to
 * uiHandler, and error posts what 3.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;

import com.zaltatro.playerHD.account.LoginListener;

final class CloudLoginCallback implements LoginListener {

	final CloudLoginActivity activity;

	CloudLoginCallback(CloudLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// broadcast the successful login
		activity.sendBroadcast(new Intent("com.kugouhd.android.user_login_success")
				.putExtra("go_to_cloud_key", activity.goToCloud));

		activity.finish();
	}

	@Override
	public void onFailure() {
		// Pending messages with the same code are removed first, so this path leaves at most one
		// of them queued.
		this.activity.uiHandler.removeMessages(4);
		this.activity.uiHandler.obtainMessage(4).sendToTarget();
	}

	@Override
	public void onError() {
		this.activity.uiHandler.removeMessages(3);
		this.activity.uiHandler.obtainMessage(3).sendToTarget();
	}
}
