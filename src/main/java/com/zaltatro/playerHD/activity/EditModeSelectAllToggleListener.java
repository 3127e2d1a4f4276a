/*
 * Lets a click on another view flip the select-all check box; because the state always changes,
 * setChecked fires that box's checked-change listener.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class EditModeSelectAllToggleListener implements View.OnClickListener {
	final EditModeListActivity activity;

	EditModeSelectAllToggleListener(EditModeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.selectAllCheckBox
				.setChecked(!activity.selectAllCheckBox.isChecked());
	}
}
