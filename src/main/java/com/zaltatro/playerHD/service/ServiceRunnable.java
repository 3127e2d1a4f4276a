/*
 * Runnable that calls reportAction on its service, on whatever thread runs it.
 */
package com.zaltatro.playerHD.service;

final class ServiceRunnable implements Runnable {
	ServiceRunnable(KugouBackgroundService kugouBackgroundService) {
		service = kugouBackgroundService;
	}

	@Override
	public final void run() {
		service.reportAction();
	}
	
	final KugouBackgroundService service;
}
