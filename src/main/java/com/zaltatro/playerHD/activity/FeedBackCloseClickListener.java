/*
 * Closes the feedback screen on a click, first hiding the input method through the activity and
 * then finishing it.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.View;

final class FeedBackCloseClickListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackCloseClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.hideInputMethod((Context) activity);
		activity.finish();
	}
}
