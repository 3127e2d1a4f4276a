/*
 * Closes the equalizer screen on click without setting a result, unlike the save button.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class EqCloseListener implements View.OnClickListener {
	final EQActivity activity;
	EqCloseListener(EQActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
