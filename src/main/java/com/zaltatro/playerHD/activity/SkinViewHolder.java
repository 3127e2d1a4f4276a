/*
 * Caches the title and radio views of a skin row for SkinAdapter to rebind.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class SkinViewHolder {
    RadioButton radioButton;
    TextView titleText;
}
