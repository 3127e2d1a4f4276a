/*
 * Applies a radio-button click to MusicSelectActivity. The Integer tag set by MusicSelectAdapter
 * becomes selectIndex, and one coalesced message 1 on the activity's handler redraws the list.
 * Clicks from other views are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * 选择监听。
 */
final class RadioClickListener implements View.OnClickListener {
    final MusicSelectActivity activity;

    RadioClickListener(MusicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof RadioButton) {
            Integer number = (Integer) ((RadioButton) v).getTag();
            this.activity.selectIndex = number.intValue();
            this.activity.handler.removeMessages(1);
            this.activity.handler.sendEmptyMessage(1);
        }

    }
}
