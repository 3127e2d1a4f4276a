/*
 * Wraps a spinner ProgressDialog whose title and message come from string resources; build it with
 * a Context, then call show and dismiss.
 */
package com.zaltatro.playerHD.share;

import android.app.ProgressDialog;
import android.content.Context;

import com.zaltatro.playerHDyy.R;

public final class ShareProgressDialog {

	private ProgressDialog dialog;

	public ShareProgressDialog(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(context.getString(R.string.share_progress_title));
		dialog.setMessage(context.getString(R.string.share_progress_content));
		dialog.setIndeterminate(false);
		// Cancelable, so the user can close it with the back key without dismiss being called.
		dialog.setCancelable(true);
	}

	public final void show() {
		dialog.show();
	}

	public final void dismiss() {
		dialog.dismiss();
	}

}
