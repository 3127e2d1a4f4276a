/*
 * Handler bound to the given Looper that turns message code 1 into a call to the service's
 * cancelAll(false); UpdateRunnable makes the same call with true.
 */
package com.zaltatro.playerHD.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DelayHandler extends Handler {
	DelayHandler(KugouBackgroundService kugouBackgroundService, Looper looper) {
		super(looper);
		service = kugouBackgroundService;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// Only a what value of 1 has an effect; any other code does nothing beyond the base call
		// above.
		switch (message.what) {
		case 1: 
			service.cancelAll(false);
			break;
		}
	}
	
	final KugouBackgroundService service;
}
