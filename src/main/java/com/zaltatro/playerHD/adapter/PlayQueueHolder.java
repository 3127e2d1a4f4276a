/*
 * Caches the avatar, number and name views of one play queue row, along with the adapter that
 * created it.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表视图Holder部件
 *
 */
final class PlayQueueHolder {
    
    final PlayQueueAdapter owner;

    PlayQueueHolder(PlayQueueAdapter adapter) {
      this.owner = adapter;
    }
	
	ImageView avatarView;
	
	TextView numberView;
	
	TextView nameView;

}
