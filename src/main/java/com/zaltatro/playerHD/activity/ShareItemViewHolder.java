/*
 * Caches a share row's icon and title views so ShareListAdapter can rebind recycled rows.
 */
package com.zaltatro.playerHD.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareItemViewHolder {
    ImageView icon;
    TextView title;
}
