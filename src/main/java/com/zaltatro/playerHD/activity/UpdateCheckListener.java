/*
 * Copies the new check state onto the activity's checkbox and keeps its inverse in the activity's
 * checked field.
 */
package com.zaltatro.playerHD.activity;

import android.widget.CompoundButton;

/**
 * 更新提示对话框的复选框选中事件监听
 */
final class UpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DialogUpdateActivity activity;
	UpdateCheckListener(DialogUpdateActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// checked is stored inverted, so ticking the box sets it to false.
		activity.checked=!isChecked;
		activity.checkBox.setChecked(isChecked);
	}

}
