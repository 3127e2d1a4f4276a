/*
 * Click handler on the skin setting dialog that broadcasts a fixed intent action to start the
 * feedback screen, then finishes the dialog activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
	FeedbackClickListener(DialogSkinSettingActivity dialogskinsettingactivity) {
		super();
		activity = dialogskinsettingactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.sendBroadcast(new Intent("com.kugouhd.android.start_feedbackactivity"));
		activity.finish();
	}

	private final DialogSkinSettingActivity activity;
}
