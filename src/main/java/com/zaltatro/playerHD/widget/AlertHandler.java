package com.zaltatro.playerHD.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the alert's button messages: what -1, -2 and -3 (positive, negative, neutral) call the
 * DialogInterface.OnClickListener in obj with the dialog; what 1 dismisses the DialogInterface in
 * obj. The dialog is held weakly, so a queued message cannot keep it alive.
 */
final class AlertHandler extends Handler {
	private static final int MSG_DISMISS_DIALOG = 1;
	private final WeakReference dialog;

	AlertHandler(DialogInterface dialog) {
		this.dialog = new WeakReference(dialog);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) dialog.get(),
					msg.what);
			break;
		case MSG_DISMISS_DIALOG:
			((DialogInterface) msg.obj).dismiss();
			break;
		default:
			break;
		}
	}
}
