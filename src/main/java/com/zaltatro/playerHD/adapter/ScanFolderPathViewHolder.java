/*
 * Caches the icon, text and checkbox of one ScanFolderPathAdapter row, stored as the view tag, so
 * that rebinding a recycled row skips findViewById.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ScanFolderPathViewHolder {

    final ScanFolderPathAdapter adapter;

    ImageView icon;

    TextView text;

    CheckBox checkBox;

    ScanFolderPathViewHolder(ScanFolderPathAdapter adapter) {
        this.adapter = adapter;
    }
}
