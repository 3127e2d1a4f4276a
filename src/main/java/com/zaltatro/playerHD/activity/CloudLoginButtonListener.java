/*
 * Login button handler for the cloud login screen. When forbidden is set and forbiddenExempt is
 * not, it opens ForbiddenActivity with forbidden_type 2. Offline, it shows a toast. Otherwise it
 * switches to the login view and passes the typed username and password to sendLoginMessage.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class CloudLoginButtonListener implements OnClickListener {

	final CloudLoginActivity activity;

	CloudLoginButtonListener(CloudLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt) {
			Intent forbidIntent = new Intent(
					activity.getBaseContext(),
					ForbiddenActivity.class)
					.putExtra("forbidden_type", 2);
			activity.startActivity(forbidIntent);
		} else if (!KugouApplicationHD.isOnlineMode()) {
			activity.showToast(R.string.offline_tips);
		} else {
			activity.showLoginView();
			String username = activity.usernameEdit
					.getText().toString();
			String password = activity.passwordEdit
					.getText().toString();
			// The arguments go in the order password, then username.
			CloudLoginActivity.sendLoginMessage(activity, password,
					username);
		}
	}

}
