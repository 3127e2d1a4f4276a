/*
 * When the password field loses focus, its current text and view go to the activity's password
 * validation; gaining focus does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
	final CloudRegisterActivity activity;

	PasswordFocusListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		if (!flag)
			activity.validatePassword(activity.passwordEdit.getText().toString(), view);
	}
}
