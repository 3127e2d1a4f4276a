/*
 * Cancel closes the path screen; unlike confirm, it saves no folder and sends no broadcast.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CustomPathCancelListener implements View.OnClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathCancelListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
