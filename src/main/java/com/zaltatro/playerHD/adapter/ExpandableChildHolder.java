/*
 * Caches the container, icon, name and count views of one child row in AddToPlaylistAdapter, along
 * with the adapter that created it.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可展开的子控件Holder部件
 * 
 */
final class ExpandableChildHolder {

    final AddToPlaylistAdapter owner;
    
    ExpandableChildHolder(AddToPlaylistAdapter adapter) {
      this.owner = adapter;
    }

    View containerView;
    
    ImageView iconView;

    TextView nameView;
    
    TextView countView;
    
}
