/*
 * Replays the activity's stored backKeyEvent through dispatchKeyEvent, so the screen handles the
 * click as if that key were pressed.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class EditModeBackClickListener implements View.OnClickListener {
	final EditModeListActivity activity;

	EditModeBackClickListener(EditModeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 返回
		activity.dispatchKeyEvent(activity.backKeyEvent);
	}
}
