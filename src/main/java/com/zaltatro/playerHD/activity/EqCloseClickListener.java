/*
 * Finishes the EqSpinnerActivity it was built with on any click, closing that screen.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class EqCloseClickListener implements View.OnClickListener {
	final EqSpinnerActivity activity;

	EqCloseClickListener(EqSpinnerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
