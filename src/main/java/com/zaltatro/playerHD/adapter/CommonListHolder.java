/*
 * Caches the child views of one common list row, so a recycled row is rebound without repeating
 * findViewById lookups.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommonListHolder {
    ImageView arrow;
    ImageView icon;
    final CommonListAdapter owner;
    TextView subtitle;
    TextView title;

    CommonListHolder(CommonListAdapter commonListAdapter) {
        this.owner = commonListAdapter;
    }
}
