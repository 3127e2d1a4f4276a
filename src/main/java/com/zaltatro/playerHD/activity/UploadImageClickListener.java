package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

/**
 * Opens the menu that picks the new avatar's source (camera or photo library). The upload needs
 * the online mode and a network.
 */
final class UploadImageClickListener implements View.OnClickListener {
	final UserLogoutActivity activity;

	UploadImageClickListener(UserLogoutActivity userlogoutactivity) {
		activity = userlogoutactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!KugouApplicationHD.isOnlineMode())
			activity.showToast(R.string.offline_tips);
		else if (!AppUtils.isNetworkAvailable(activity))
			activity.showToast(R.string.no_network);
		else
			activity.titleBar.show();
	}
}
