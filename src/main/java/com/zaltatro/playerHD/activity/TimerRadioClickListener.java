/*
 * Selects a preset sleep time from the tapped radio button's Integer tag. If self-entry is on, the
 * self radio is unchecked first. It then queues a single code 1 on the activity's handler so the
 * list is redrawn.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * defined timer radio button click listener
 *
 */
final class TimerRadioClickListener implements View.OnClickListener {
    
    final TimerActivity activity;
    
    TimerRadioClickListener(TimerActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof RadioButton) {
            int position = (Integer) ((RadioButton) v).getTag();
            if (activity.selfSelected) {
                activity.selfRadio.setChecked(false);
            }
            activity.selectSleepMode(position);
            activity.handler.removeMessages(1);
            activity.handler.sendEmptyMessage(1);
        }
    }

}
