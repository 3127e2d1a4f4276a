/*
 * Runnable that calls cancelAll(true) on the service, the counterpart of DelayHandler's
 * cancelAll(false).
 */
package com.zaltatro.playerHD.service;

final class UpdateRunnable implements Runnable {
	UpdateRunnable(KugouBackgroundService kugouBackgroundService) {
		service = kugouBackgroundService;
	}

	@Override
	public final void run() {
		service.cancelAll(true);
	}
	
	final KugouBackgroundService service;
}
