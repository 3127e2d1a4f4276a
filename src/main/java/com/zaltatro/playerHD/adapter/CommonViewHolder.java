/*
 * Caches a common row's icon and text views for reuse when the row is recycled.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommonViewHolder {
    ImageView icon;

    TextView text;
}
