/*
 * Caches the icon, name, song count and checkbox of one ScanFolderAdapter row, stored as the view
 * tag, so that rebinding a recycled row skips repeated lookups.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ScanFolderViewHolder {

    final ScanFolderAdapter adapter;

    ImageView icon;

    TextView text;

    TextView number;

    CheckBox checkBox;

    ScanFolderViewHolder(ScanFolderAdapter adapter) {
        this.adapter = adapter;
    }
}
