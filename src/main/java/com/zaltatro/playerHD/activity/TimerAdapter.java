/*
 * Lists the sleep-timer choices from activity.modeEntries, one radio row each. Each row's radio
 * button carries its position as tag, and the activity's click listener reads that tag back. A
 * button is checked only when self-entry is off and sleepValue equals modeValues at that position.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class TimerAdapter extends BaseAdapter {

    final TimerActivity activity;
    
    TimerAdapter(TimerActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final int getCount() {

        return activity.modeEntries.length;
    }

    @Override
    public final Object getItem(int position) {

        return activity.modeEntries[position];
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        TimerItemHolder timerItemHolder;
        if (convertView == null) {
            timerItemHolder = new TimerItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.timer_list_item,
                    null);
            timerItemHolder.titleView = (TextView) convertView
                    .findViewById(R.id.sleep_time);
            timerItemHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.sleep_rb);
            convertView.setTag(timerItemHolder);
        } else {
            timerItemHolder = (TimerItemHolder) convertView.getTag();
        }

        timerItemHolder.titleView.setText(activity.modeEntries[position]);
        // The tag must be an Integer, because TimerRadioClickListener casts it back to one to pick
        // the mode.
        timerItemHolder.radioButton.setTag(new Integer(position));

        timerItemHolder.radioButton.setOnClickListener(activity.clickListener);

        // The else branch matters because rows are recycled, and a reused row would otherwise keep
        // its old check mark. For example, a sleepValue equal to modeValues[2] checks only row 2.
        if (!activity.selfSelected
                && activity.sleepValue == activity.modeValues[position]) {
            timerItemHolder.radioButton.setChecked(true);
        } else {
            timerItemHolder.radioButton.setChecked(false);
        }
            

        return convertView;
    }

}
