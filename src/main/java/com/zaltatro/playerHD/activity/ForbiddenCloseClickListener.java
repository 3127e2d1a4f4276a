/*
 * Finishes the ForbiddenActivity it was built with when the close view is clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ForbiddenCloseClickListener implements View.OnClickListener {
	final ForbiddenActivity activity;

	ForbiddenCloseClickListener(ForbiddenActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
