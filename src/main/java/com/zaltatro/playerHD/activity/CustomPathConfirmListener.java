package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class CustomPathConfirmListener implements View.OnClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathConfirmListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	@Override
	public final void onClick(View view) {
		// The chosen folder is broadcast before finish() so listeners get currentPath while the
		// activity still exists.
		activity.sendBroadcast(new Intent(
				"com.kugouhd.android.setting_downloaded_changed")
				.putExtra("downloaded_folder", activity.currentPath)); // 发广播
		// 返回上一页面
		activity.finish();
	}
}
