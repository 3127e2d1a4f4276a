/*
 * Holds the icon, title, play button and more button of one AddToPlaylistAdapter row so the views
 * are found once and reused.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    final AddToPlaylistAdapter adapter;
    ImageView icon;
    TextView title;
    ImageButton playButton;
    ImageButton moreButton;
    
    ItemViewHolder(final AddToPlaylistAdapter adapter)
    {
        this.adapter = adapter;
    }
}
