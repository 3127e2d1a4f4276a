package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.playerHD.utils.AppUtils;

/**
 * Each click flips the stored filter-time setting in AppUtils and sets the given checkbox to the
 * new value. The checkbox therefore follows the saved setting rather than its own click state.
 */
final class ScanSettingToggleListener implements View.OnClickListener {
	private ScanSettingActivity activity;
	private final CheckBox checkBox;

	ScanSettingToggleListener(ScanSettingActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	public void onClick(View v) {
		if (AppUtils.isFilterTime(this.activity)) {
			AppUtils.setFilterTime(this.activity, false);
			checkBox.setChecked(false);
		} else {
			AppUtils.setFilterTime(this.activity, true);
			checkBox.setChecked(true);
		}
	}
}
