/*
 * Caches the title and radio views of one sleep mode row.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class SleepViewHolder {
	RadioButton radioButton;
	TextView titleText;
}
