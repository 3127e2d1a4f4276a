/*
 * Selection listener for the add-to pages that holds the activity but ignores every selection.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.widget.ItemSelectionListener;

final class DialogAddToPageListener implements ItemSelectionListener {
	final DialogAddToActivity activity;

	DialogAddToPageListener(DialogAddToActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelected(int aSelectedIndex) {
		// do nothing
	}
}
