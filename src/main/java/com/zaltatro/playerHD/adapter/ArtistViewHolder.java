/*
 * Caches one artist row's icon and text views, found once at inflation and reused while recycled.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ArtistViewHolder {

    final ArtistListAdapter adapter;

    ArtistViewHolder(ArtistListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    ImageView icon;

    TextView text;

}
