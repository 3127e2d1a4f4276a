package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHDyy.R;

final class CustomPathConfirmListener implements View.OnClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathConfirmListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	@Override
	public final void onClick(View view) {
		// The chosen folder is stored where PlayerSettings.getDownloadedFolder reads it, and
		// broadcast before finish() so listeners get currentPath while the activity still exists.
		AppPreferences.getInstance(activity).putString2(R.string.st_downloaded_folder_key, activity.currentPath);
		activity.sendBroadcast(new Intent(
				"com.kugouhd.android.setting_downloaded_changed")
				.putExtra("downloaded_folder", activity.currentPath)); // 发广播
		// 返回上一页面
		activity.finish();
	}
}
