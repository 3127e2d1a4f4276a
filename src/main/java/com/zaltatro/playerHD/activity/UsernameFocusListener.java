/*
 * When the username field loses focus, its current text and view go to the activity's username
 * validation; gaining focus does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class UsernameFocusListener implements android.view.View.OnFocusChangeListener {
	final CloudRegisterActivity activity;

	UsernameFocusListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		if (!flag)
			activity.validateUsername(activity.usernameEdit.getText().toString(), view);
	}
}
