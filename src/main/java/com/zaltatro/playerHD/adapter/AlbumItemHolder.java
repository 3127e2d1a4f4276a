/*
 * Caches one album row's icon and three text views so a recycled row can skip findViewById.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumItemHolder {
    ImageView icon;
    TextView title;
    TextView date;
    TextView singer;
}
