/*
 * Submit handler for the cloud login form. It checks, in order, the forbidden flags (opening
 * ForbiddenActivity with type 2), online mode and network availability, showing a toast for the
 * last two. Only after all three pass does it validate the fields, hide the keyboard and send the
 * credentials.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class CloudLoginSubmitListener implements OnClickListener {

	final CloudLoginActivity activity;

	CloudLoginSubmitListener(CloudLoginActivity activity) {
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
		} else if (!AppUtils
				.isNetworkAvailable(activity)) {
			activity.showToast(R.string.no_network);
		} else {
			String username = activity.usernameEdit
					.getText().toString();
			String password = activity.passwordEdit
					.getText().toString();
			// If either field is empty, for example a username with an empty password, it shows
			// login_info_null and returns before anything is sent.
			if (username.length() == 0
					|| password.length() == 0) {
				activity.showToast(R.string.login_info_null);
				return;
			}
			// The keyboard is hidden using loginButton before the login message is sent.
			CloudLoginActivity.hideSoftInput(activity, activity.loginButton);
			CloudLoginActivity.sendLoginMessage(activity, password,
					username);
		}
	}
}
