/*
 * Submits the feedback when the button is clicked, through the same static submitFeedback that the
 * editor action uses.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class FeedBackSubmitClickListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackSubmitClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 反馈意见
		FeedBackActivity.submitFeedback(activity);
	}
}
