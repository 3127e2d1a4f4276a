/*
 * Click handler for the login dialog's close action: it hides the soft keyboard, keyed to the
 * close button, and then finishes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	CancelClickListener2(DialogLoginActivity dialogloginactivity) {
		super();
		activity = dialogloginactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideSoftInput(activity.closeButton);
		activity.finish();
	}

	private final DialogLoginActivity activity;
}
