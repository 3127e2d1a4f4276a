/*
 * Sends an item chosen in a ContextMenuPopup to onMenuDialogItemSelected of BaseListActivity,
 * along with the popup it came from.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;

import com.zaltatro.playerHD.widget.ContextMenuItemSelectedListener;
import com.zaltatro.playerHD.widget.ContextMenuPopup;

final class ListPopupItemListener implements ContextMenuItemSelectedListener {

	final BaseListActivity activity;

	ListPopupItemListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(ContextMenuPopup popup, MenuItem item) {
		activity.onMenuDialogItemSelected(popup, item);
	}
}
