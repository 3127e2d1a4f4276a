/*
 * Click handler that finishes the registration activity directly, without the keyboard-hiding step
 * the cancel handler takes first.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	final CloudRegisterActivity activity;

	CloseClickListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
