/*
 * Timer task that checks the service's network state on each run, sending pending data when online
 * and calling flushPending otherwise.
 */
package com.zaltatro.playerHD.service;

import java.util.TimerTask;

final class ServiceTimerTask extends TimerTask {
	ServiceTimerTask(KugouBackgroundService kugouBackgroundService) {
		this.service = kugouBackgroundService;
	}

	@Override
	public final void run() {
		boolean flag = this.service.isNetworkAvailable();
		if (flag) {
			this.service.sendPending();
		} else {
			this.service.flushPending();
		}
	}

	final KugouBackgroundService service;
}
