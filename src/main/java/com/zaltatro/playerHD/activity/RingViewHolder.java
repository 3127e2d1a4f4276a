/*
 * Caches the two child views of a ring list row so RingAdapter avoids repeated findViewById calls.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class RingViewHolder {
	RadioButton radioButton;
	TextView titleText;
}
