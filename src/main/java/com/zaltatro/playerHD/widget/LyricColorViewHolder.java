/*
 * Caches a lyric color cell's swatch and check mark views for reuse.
 */
package com.zaltatro.playerHD.widget;

import android.widget.ImageView;

final class LyricColorViewHolder {
	ImageView colorImage;
	ImageView checkedImage;
	final LyricColorAdapter owner;
	
	LyricColorViewHolder(LyricColorAdapter adapter) {
		this.owner = adapter;
	}
}
