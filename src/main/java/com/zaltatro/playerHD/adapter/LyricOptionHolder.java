/*
 * Caches one lyric option row's title, time and checkbox views; LyricOptionAdapter keeps it as the
 * row view's tag.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class LyricOptionHolder {
    CheckBox checkBox;
    final LyricOptionAdapter owner;
    TextView timeText;
    TextView titleText;

    LyricOptionHolder(LyricOptionAdapter lyricOptionAdapter) {
        this.owner = lyricOptionAdapter;
    }
}
