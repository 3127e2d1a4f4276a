/*
 * Retry button listener for TopListPage. Offline, it only shows a toast. Online, it puts the page
 * in its loading state and asks the delegate handler for a fresh load.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class RetryClickListener2 implements OnClickListener {
	final TopListPage parent;

	RetryClickListener2(TopListPage fragment) {
		parent = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!KugouApplicationHD.isOnlineMode()) {
			TopListPage.activity.showToast(R.string.offline_tips);
			return;
		}
		parent.showLoading();
		// Removing a pending message 1 first means fast repeated taps leave only one load queued.
		parent.delegateLooperHandler.removeMessages(1);
		parent.delegateLooperHandler.sendEmptyMessage(1);
	}
}
