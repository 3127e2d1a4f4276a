/*
 * Validates a login attempt from the login dialog. The typed username and password reach
 * requestLogin only when every check passes.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class LoginClickListener implements View.OnClickListener {
	LoginClickListener(DialogLoginActivity dialogloginactivity) {
		super();
		activity = dialogloginactivity;
	}

	@Override
	public final void onClick(View view) {
		// Checks run in a fixed order and the first failing one wins. With the forbidden flag set
		// and the exempt flag clear, the forbidden screen opens with type 2. Offline mode and a
		// missing network each show their own toast.
		if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt)
			activity.startActivity((new Intent(activity.getBaseContext(),
					ForbiddenActivity.class)).putExtra("forbidden_type", 2));
		else if (!KugouApplicationHD.isOnlineMode())
			activity.showToast(R.string.offline_tips);
		else if (!AppUtils.isNetworkAvailable(activity))
			activity.showToast(R.string.no_network);
		else {
			String s = activity.usernameEdit.getText().toString();
			String s1 = activity.passwordEdit.getText().toString();
			// Empty fields are rejected without trimming, so a password of one space counts as
			// filled in.
			if (s.length() == 0 || s1.length() == 0)
				activity.showToast(R.string.login_info_null);
			else {
				activity.hideSoftInput(activity.loginButton);
				activity.requestLogin(s, s1);
			}
		}
	}

	private final DialogLoginActivity activity;
}
