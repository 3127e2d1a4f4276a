/*
 * Submits the feedback on any editor action, whatever the action id or key event, and returns true
 * so the event counts as handled.
 */
package com.zaltatro.playerHD.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class FeedBackEditorActionListener implements
		TextView.OnEditorActionListener {
	final FeedBackActivity activity;

	FeedBackEditorActionListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		// 反馈意见
		FeedBackActivity.submitFeedback(activity);
		return true;
	}
}
