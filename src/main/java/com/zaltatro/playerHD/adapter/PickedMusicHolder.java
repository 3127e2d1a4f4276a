/*
 * Caches one picked-music row's icon and title for reuse by getView.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PickedMusicHolder {
    ImageView icon;
    TextView title;
}
