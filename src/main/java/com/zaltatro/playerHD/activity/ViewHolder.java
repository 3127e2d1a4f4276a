/*
 * Caches one selection row's title and radio button, so MusicSelectAdapter skips findViewById on
 * recycled rows.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class ViewHolder {
    final MusicSelectAdapter adapter;

    TextView title;
    RadioButton select;

    ViewHolder(MusicSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
