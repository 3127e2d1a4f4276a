/*
 * Cancel handler for the registration screen: on a click it asks the activity to hide the soft
 * keyboard and then finishes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
	final CloudRegisterActivity activity;

	CancelClickListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideInputMethod((Context) activity);
		activity.finish();
	}
}
