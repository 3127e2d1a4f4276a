/*
 * Forwards item clicks to AlertParams.onClickListener with the row position, and closes the dialog
 * for plain lists.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemListener implements
		AdapterView.OnItemClickListener {
	final AlertParams outer;
	private final AlertDialogController controller;

	SingleChoiceItemListener(AlertParams paramAlertParams,
			AlertDialogController paramAlertController) {
		this.outer = paramAlertParams;
		this.controller = paramAlertController;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		this.outer.onClickListener.onClick(controller.dialogInterface, paramInt);
		// Single-choice lists stay open after the callback, so the choice can still change; plain
		// item lists are dismissed right after it.
		if (!this.outer.isSingleChoice)
			controller.dialogInterface.dismiss();
	}
}
