/*
 * Reacts to the self-entry sleep radio, and every change first clears the sleep value. Checking it
 * enables, shows and focuses the time input. Unchecking it hides and empties the input and
 * restores its hint. Both paths set selfSelected and then queue a single code 1 on the activity's
 * handler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.zaltatro.playerHDyy.R;

/**
 * timer checked changed listener
 *
 */
final class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    
    final TimerActivity activity;
    
    TimerCheckedListener(TimerActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.sleep_rb_self) {
            TimerActivity.clearSleepValue(activity);
            if (activity.selfRadio.isChecked()) {
                activity.selfSelected = true;
                activity.timeInput.setEnabled(true);
                activity.timeInput.setVisibility(View.VISIBLE);
                activity.timeInput.requestFocus();
                // selfSelected is set before code 1 is queued, so when the list is redrawn
                // TimerAdapter checks no preset row while self-entry is on.
                activity.handler.removeMessages(1);
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.selfSelected = false;
                activity.timeInput.setEnabled(false);
                activity.timeInput.setVisibility(View.GONE);
                activity.timeInput.setText("");
                activity.timeInput.setHint(activity.getString(R.string.st_edit_message));
                activity.handler.removeMessages(1);
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
    
}
