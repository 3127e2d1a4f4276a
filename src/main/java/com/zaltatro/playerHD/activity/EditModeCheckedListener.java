/*
 * Reacts to the select-all check box in edit mode. The list height is then updated, and the count
 * label shows the adapter's row count and the selected count.
 */
package com.zaltatro.playerHD.activity;

import android.widget.CompoundButton;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class EditModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final EditModeListActivity activity;

	EditModeCheckedListener(EditModeListActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// 全选
		((KugouApplicationHD) activity.getApplication()).clearSelection();
		if (isChecked) {
			((KugouApplicationHD) activity.getApplication()).selectAll(
					activity.listAdapter.getSongIds(), activity.listAdapter.getPositions());
		}
		activity.updateListHeight(activity.listAdapter);
		activity.countText.setText(activity.getString(
				R.string.edit_mode_title_count, Integer
						.valueOf(activity.listAdapter.getCount()), Integer
						.valueOf(((KugouApplicationHD) activity
								.getApplication()).getSelectedCount())));
	}
}
