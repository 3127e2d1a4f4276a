/*
 * Runnable that trims the default and radio cache directories, each with 0 as the trim argument,
 * and then sends message 1 to the activity's handler.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.FileCacheUtils;

final class SettingsSaveTask implements Runnable {
	SettingsSaveTask(DialogSettingActivity dialogsettingactivity) {
		super();
		activity = dialogsettingactivity;
	}

	@Override
	public final void run() {
		DialogSettingActivity dialogsettingactivity = activity;
		FileCacheUtils.trimCache(dialogsettingactivity,
				StoragePaths.defaultCacheDir, 0);
		FileCacheUtils.trimCache(dialogsettingactivity,
				StoragePaths.radioCacheDir, 0);
		// Sent only after both trims return. In SettingHandler, code 1 finishes the dialog.
		activity.handler.sendEmptyMessage(1);
	}

	private final DialogSettingActivity activity;
}
