/*
 * When the email field loses focus, its current text and view go to the activity's email
 * validation; gaining focus does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class EmailFocusListener implements android.view.View.OnFocusChangeListener {
	final CloudRegisterActivity activity;

	EmailFocusListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		if (!flag)
			activity.validateEmail(activity.emailEdit.getText().toString(), view);
	}
}
