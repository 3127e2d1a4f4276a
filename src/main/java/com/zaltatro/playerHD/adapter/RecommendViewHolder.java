/*
 * Holds the views of one recommendation row (action button, icon, title, nested list and the row
 * view itself) together with its owning PlaylistAdapter.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

final class RecommendViewHolder {
    ImageButton actionButton;
    ImageView icon;
    View itemView;
    ListView listView;
    TextView title;
    
    final PlaylistAdapter owner;

    RecommendViewHolder(PlaylistAdapter owner) {
        this.owner = owner;
    }
}
