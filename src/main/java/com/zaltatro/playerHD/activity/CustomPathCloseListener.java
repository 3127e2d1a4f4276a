/*
 * Close finishes the path screen at once, without storing currentPath as the downloaded folder.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CustomPathCloseListener implements View.OnClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathCloseListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
