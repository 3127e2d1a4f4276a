/*
 * Asks the path activity to show its dialog with id 1, the same id CustomPathDialogDismissListener
 * dismisses.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CustomPathAddFolderListener implements View.OnClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathAddFolderListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(1);
	}
}
