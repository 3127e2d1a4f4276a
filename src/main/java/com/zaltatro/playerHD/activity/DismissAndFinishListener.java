/*
 * Dialog button handler that dismisses the dialog it was pressed in and then finishes the
 * registration activity, so both close together.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class DismissAndFinishListener implements android.content.DialogInterface.OnClickListener {
	final CloudRegisterActivity activity;

	DismissAndFinishListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.finish();
	}
}
