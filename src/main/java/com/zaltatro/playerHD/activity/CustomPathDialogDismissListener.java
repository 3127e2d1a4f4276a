/*
 * Dismisses dialog 1 of the path activity for whichever dialog button is pressed, since the button
 * index is never checked.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class CustomPathDialogDismissListener implements
		DialogInterface.OnClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathDialogDismissListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	/* 对话框点击事件响应 */
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(1);
	}
}
