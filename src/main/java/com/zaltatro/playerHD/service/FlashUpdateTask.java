/*
 * Runnable that writes a debug line and then builds a SplashManager on the service and calls
 * fetchSplash, on whatever thread runs it.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.account.SplashManager;
import com.zaltatro.playerHD.utils.AppLog;

final class FlashUpdateTask implements Runnable {
	FlashUpdateTask(KugouBackgroundService kugouBackgroundService) {
		service = kugouBackgroundService;
	}

	@Override
	public final void run() {
		AppLog.debug("更新闪屏");
		new SplashManager(service).fetchSplash();
	}
	
	final KugouBackgroundService service;
}
