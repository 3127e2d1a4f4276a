/*
 * Forwards taps on menu rows to the popup, which dismisses itself and reports the tapped item.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ContextMenuPopup popup;
    
    ContextMenuItemClickListener(ContextMenuPopup popup2) {
		this.popup = popup2;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
		    long id) {
		// The cast requires this listener to be attached to a ListView.
		popup.onMenuItemClicked((ListView) parent, view, position, id);
	}
}
