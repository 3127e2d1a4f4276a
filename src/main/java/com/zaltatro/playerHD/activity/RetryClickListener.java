/*
 * Retries the page load from the refresh bar. Offline it shows a toast. Online it brings back the
 * loading bar and queues message 0, so PageLoadHandler requests page + 1 again.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class RetryClickListener implements View.OnClickListener {

	RetryClickListener(RecommendTabPage recommendtabpage) {
		activity = recommendtabpage;
	}

	public final void onClick(View view) {
		if (!KugouApplicationHD.isOnlineMode()) {
			RecommendTabPage.activity.showToast(R.string.offline_tips);
		} else {
			activity.showLoadingBar();
			activity.pageHandler.removeMessages(0);
			activity.pageHandler.sendEmptyMessage(0);
		}
	}

	final RecommendTabPage activity;
}
