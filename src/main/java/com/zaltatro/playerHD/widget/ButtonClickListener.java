/*
 * Click handler shared by the three alert buttons. It matches the clicked view against the
 * controller's button fields and sends a copy of that button's stored Message. It then always
 * sends message 1 with the dialog to the same handler.
 */
package com.zaltatro.playerHD.widget;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final AlertDialogController dialog;

	ButtonClickListener(AlertDialogController paramAlertController) {
		this.dialog = paramAlertController;
	}

	@Override
	public final void onClick(View paramView) {
		// Message.obtain(Message) copies the template because sendToTarget hands the message off,
		// so the stored one survives for the next click.
		Message localMessage = null;
		if ((paramView == dialog.positiveButton)
				&& (dialog.positiveMessage != null))
			localMessage = Message.obtain(dialog.positiveMessage);
		else if ((paramView == dialog.negativeButton)
				&& (dialog.negativeMessage != null))
			localMessage = Message.obtain(dialog.negativeMessage);
		else if ((paramView == dialog.neutralButton)
				&& (dialog.neutralMessage != null))
			localMessage = Message.obtain(dialog.neutralMessage);
		if (localMessage != null)
			localMessage.sendToTarget();
		dialog.handler.obtainMessage(1, dialog.dialogInterface)
				.sendToTarget();
	}
}
