/*
 * Handler that shows a short toast for message code 1, using arg1 as a string resource id. It is
 * built without a Looper, so it must be created on a thread that has one.
 */
package com.zaltatro.playerHD.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	ToastHandler(KugouBackgroundService kugouBackgroundService) {
		service = kugouBackgroundService;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// arg1 carries the string resource id of the message
			int i = message.arg1;
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(service.getBaseContext(), service.getString(i), 0).show();
			break;
		}
	}
	
	final KugouBackgroundService service;
}
