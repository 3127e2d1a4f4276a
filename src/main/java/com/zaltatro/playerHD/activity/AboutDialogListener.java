/*
 * Dialog button listener that keeps its AboutActivity; its click callback is empty, so no button
 * press runs any code here.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class AboutDialogListener implements android.content.DialogInterface.OnClickListener {
	final AboutActivity activity;

	AboutDialogListener(AboutActivity aboutactivity) {
		activity = aboutactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
