/*
 * Runnable that writes a debug line and then calls update on a newly created AppConfig, on
 * whatever thread runs it.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.account.AppConfig;
import com.zaltatro.playerHD.utils.AppLog;

final class LyricsUpdateTask implements Runnable {
	LyricsUpdateTask(KugouBackgroundService kugouBackgroundService) {
		service = kugouBackgroundService;
	}

	@Override
	public final void run() {
		AppLog.debug("更新歌手库");
		(new AppConfig()).update();
	}
	
	final KugouBackgroundService service;
}
