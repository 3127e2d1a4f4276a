/*
 * Selects a listed sleep mode from a radio click, reading the position tagged on the button.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioButton;

final class SleepRadioClickListener implements android.view.View.OnClickListener {
    SleepRadioClickListener(DialogSleepActivity dialogsleepactivity){
        super();
        activity = dialogsleepactivity;
    }

	@Override
	public final void onClick(View view) {
        if(view instanceof RadioButton) {
            RadioButton radiobutton = (RadioButton)view;
            int i = ((Integer)radiobutton.getTag()).intValue();
            // If the self-entered time is active, the self radio is unchecked first, so only one
            // kind of selection stays on.
            if(activity.selfSelectable)
                activity.selfRadio.setChecked(false);
            activity.selectMode(i);
            // Any queued refresh is dropped before a new one is sent, so rapid clicks leave at
            // most one pending list refresh.
            activity.handler.removeMessages(1);
            activity.handler.sendEmptyMessage(1);
        }
	}

	private final DialogSleepActivity activity;
}
