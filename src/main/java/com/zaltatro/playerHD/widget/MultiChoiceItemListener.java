/*
 * Item click handler for multi-choice lists. It copies the ListView's new check state into
 * AlertParams.checkedItems and reports it to the multi-choice listener.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;
import android.widget.AdapterView;

final class MultiChoiceItemListener implements
		AdapterView.OnItemClickListener {
	final AlertParams outer;
	private final AlertListView listView;
	private final AlertDialogController controller;

	MultiChoiceItemListener(AlertParams paramAlertParams,
			AlertListView paramAlertListView,
			AlertDialogController paramAlertController) {
		this.outer = paramAlertParams;
		this.listView = paramAlertListView;
		this.controller = paramAlertController;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// In multi-choice mode the ListView toggles the item before calling this, so isItemChecked
		// already gives the state after the tap; checkedItems is optional and is updated only when
		// present.
		if (outer.checkedItems != null)
			outer.checkedItems[paramInt] = listView
					.isItemChecked(paramInt);
		outer.multiChoiceListener.onClick(
				controller.dialogInterface, paramInt,
				listView.isItemChecked(paramInt));
	}
}
