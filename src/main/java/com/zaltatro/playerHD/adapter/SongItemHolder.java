/*
 * Caches the title, icon, extension, checkbox and size views of one edit-mode song row.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SongItemHolder {
    TextView title;
    ImageView icon;
    TextView extName;
    CheckBox checkBox;
    TextView size;
}
