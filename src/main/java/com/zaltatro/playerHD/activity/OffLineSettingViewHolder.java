/*
 * Row views that OffLineSettingAdapter caches in each recycled row's tag.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class OffLineSettingViewHolder {
    TextView titleView;
    RadioButton radioButton;
    TextView introductionView;
}
