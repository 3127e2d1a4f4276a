/*
 * Click listener that holds one UserLogoutActivity and calls finish on it for every click,
 * whatever view was tapped.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

/**
 * Closes the user screen.
 */
final class CloseEditClickListener implements View.OnClickListener {
	final UserLogoutActivity activity;

	CloseEditClickListener(UserLogoutActivity userlogoutactivity) {
		activity = userlogoutactivity;
	}

	@Override
	public final void onClick(View view) {
		// No result is set before finishing.
		activity.finish();
	}
}
