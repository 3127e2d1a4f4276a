package com.zaltatro.playerHD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zaltatro.playerHD.service.KugouPlaybackService;

/**
 * Turns headset and media keys into playback service commands. AudioFocusController enables this
 * receiver and registers it for MEDIA_BUTTON; a key is acted on once, when it goes down.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			return;
		}
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
			return;
		}
		String command = null;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			command = "togglepause";
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			command = "next";
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			command = "previous";
			break;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			command = "pause";
			break;
		case KeyEvent.KEYCODE_MEDIA_STOP:
			command = "stop";
			break;
		default:
			return;
		}
		// The service reads the same "command" extra the widget and notification send.
		Intent serviceIntent = new Intent(context, KugouPlaybackService.class);
		serviceIntent.putExtra("command", command);
		context.startService(serviceIntent);
		if (isOrderedBroadcast()) {
			abortBroadcast();
		}
	}
}
