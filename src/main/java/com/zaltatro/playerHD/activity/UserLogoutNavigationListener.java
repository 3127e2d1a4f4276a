package com.zaltatro.playerHD.activity;

import android.view.View;

/**
 * Title bar navigation button of the user screen.
 */
final class UserLogoutNavigationListener implements View.OnClickListener {
	final UserLogoutActivity activity;

	UserLogoutNavigationListener(UserLogoutActivity userlogoutactivity) {
		activity = userlogoutactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onNavigationClick(view);
	}
}
