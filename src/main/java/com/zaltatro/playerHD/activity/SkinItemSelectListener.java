/*
 * Maps a seek bar value to a sleep time. Value i picks entry i - 1 of sleepSeekBar.getValues(), so
 * i must run from 1 to the array length; value 1 schedules the first entry.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.widget.OnValueChangedListener;

final class SkinItemSelectListener implements OnValueChangedListener {
    SkinItemSelectListener(DialogSettingActivity dialogsettingactivity){
        super();
        activity = dialogsettingactivity;
    }

    @Override
    public final void onValueChanged(int i) {
        int ai[] = activity.sleepSeekBar.getValues();
        int j = ai[i - 1];
        activity.scheduleSleep(j);
    }

    private final DialogSettingActivity activity;
}
