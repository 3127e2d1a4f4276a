/*
 * Opens cloud registration from the login dialog after the same forbidden-flag and offline checks
 * the login button uses, though without a network check.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class RegisterClickListener implements android.view.View.OnClickListener {
	RegisterClickListener(DialogLoginActivity dialogloginactivity) {
		super();
		activity = dialogloginactivity;
	}

	@Override
	public final void onClick(View view) {
		if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt)
			activity.startActivity((new Intent(activity.getBaseContext(),
					ForbiddenActivity.class)).putExtra("forbidden_type", 2));
		else if (!KugouApplicationHD.isOnlineMode())
			activity.showToast(R.string.offline_tips);
		else {
			// The extras give the registration screen its index (18), its title and a "from" value
			// of 2. The login dialog then hides the keyboard and closes.
			Intent intent = new Intent(activity, CloudRegisterActivity.class);
			intent.putExtra("activity_index_key", 18);
			intent.putExtra("title_key", activity.getString(R.string.user_register));
			intent.putExtra("from", 2);
			activity.startActivity(intent);
			activity.hideSoftInput(activity.closeButton);
			activity.finish();
		}
	}

	private final DialogLoginActivity activity;
}
