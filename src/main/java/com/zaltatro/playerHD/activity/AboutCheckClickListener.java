/*
 * Handles the About screen's check button. Offline mode or no network only shows a toast;
 * otherwise a progress dialog opens and a message goes to the activity's updateChecker handler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class AboutCheckClickListener implements OnClickListener {

    final AboutActivity activity;

	AboutCheckClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		if (!KugouApplicationHD.isOnlineMode()) {
			activity.showToast(R.string.offline_tips);
		} else if (!AppUtils.isNetworkAvailable(activity)) {
			activity.showToast(R.string.no_network);
		} else {
			activity.progressDialog2.show();
			// obtainMessage() returns a message with what 0 that targets updateChecker, so
			// sendMessage delivers it to that same handler.
			activity.updateChecker.sendMessage(activity.updateChecker
					.obtainMessage());
		}
	}
}
