/*
 * Caches the title and radio views of one text size row, so the adapter skips findViewById when it
 * reuses a row.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class LyricTextSizeHolder
{
    LyricTextSizeHolder(LyricTextSizeActivity paramLyricTextSizeActivity)
    {
        LyricTextSizeActivity = paramLyricTextSizeActivity;
    }

    RadioButton selectButton;
    TextView titleView;
    final LyricTextSizeActivity LyricTextSizeActivity;
}
