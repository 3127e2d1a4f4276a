/*
 * Opens the registration screen from cloud login, behind the same gate as the login buttons:
 * forbidden and not exempt opens ForbiddenActivity with type 2, and offline shows a toast.
 * Otherwise CloudRegisterActivity starts with activity index 18, the user_register title and from
 * 2. Unlike the submit handler, this listener does not check network availability.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class CloudRegisterOpenListener implements OnClickListener {

	final CloudLoginActivity activity;

	CloudRegisterOpenListener(CloudLoginActivity activity) {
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
		} else {
			Intent intent0 = new Intent(activity,
					CloudRegisterActivity.class);
			intent0.putExtra(
					"activity_index_key", 18);
			intent0.putExtra(
					"title_key", activity
							.getString(R.string.user_register));
			intent0.putExtra("from", 2);
			activity.startActivity(intent0);
		}
	}

}
