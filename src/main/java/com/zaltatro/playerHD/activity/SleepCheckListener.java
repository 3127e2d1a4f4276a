/*
 * Switches the sleep dialog between its listed modes and a self-entered time when the self radio
 * button changes.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.zaltatro.playerHDyy.R;

final class SleepCheckListener implements CompoundButton.OnCheckedChangeListener {
	SleepCheckListener(DialogSleepActivity dialogsleepactivity) {
		super();
		activity = dialogsleepactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		// Changes from any other button are ignored.
		if (compoundbutton.getId() != R.id.sleep_rb_self) {
			return;
		} else {
			// The listed mode selection is reset in both cases. The branch follows
			// selfRadio.isChecked() rather than the flag argument.
			DialogSleepActivity.resetSelectedMode(activity);
			if (activity.selfRadio.isChecked()) {
				// When checked, the time field and its background are shown, the field is enabled,
				// and it takes focus.
				activity.selfSelectable = true;
				activity.timeEdit.setEnabled(true);
				activity.timeEdit.setVisibility(View.VISIBLE);
				activity.timeEditBg.setVisibility(View.VISIBLE);
				activity.timeEdit.requestFocus();
				activity.handler.removeMessages(1);
				activity.handler.sendEmptyMessage(1);
			} else {
				// When unchecked, the field is disabled, hidden, emptied and given its hint again.
				// Either branch then drops any queued refresh and sends code 1 to refresh the mode
				// list.
				activity.selfSelectable = false;
				activity.timeEdit.setEnabled(false);
				activity.timeEdit.setVisibility(View.GONE);
				activity.timeEditBg.setVisibility(View.GONE);
				activity.timeEdit.setText("");
				activity.timeEdit
						.setHint(activity.getString(R.string.st_edit_message));
				activity.handler.removeMessages(1);
				activity.handler.sendEmptyMessage(1);
			}
		}
	}

	private final DialogSleepActivity activity;
}
