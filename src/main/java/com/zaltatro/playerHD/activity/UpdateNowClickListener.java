package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaltatro.playerHD.config.StoragePaths;

/**
 * "Update now" in the about screen's update dialog: downloads the new package found by the update
 * check and installs it once done.
 */
final class UpdateNowClickListener implements android.content.DialogInterface.OnClickListener {
	final AboutActivity activity;

	UpdateNowClickListener(AboutActivity aboutactivity) {
		activity = aboutactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity, DownloadDialogActivity.class);
		intent.putExtra("resUrl", activity.downloadUrl);
		intent.putExtra("filePath", StoragePaths.marketDir + "KugouPlayer.apk");
		intent.putExtra("classId", 2);
		intent.putExtra("auto_install", true);
		intent.putExtra("updatetype", 2);
		activity.startActivity(intent);
	}
}
