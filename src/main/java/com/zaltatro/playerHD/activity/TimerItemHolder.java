/*
 * Caches a timer row's radio button and label so TimerAdapter can rebind recycled rows.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * timer item's view holder
 *
 */
final class TimerItemHolder {
    
    RadioButton radioButton;

    TextView titleView;
    
}
