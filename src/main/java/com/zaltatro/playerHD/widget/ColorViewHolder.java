/*
 * Caches one grid cell's swatch view so recycled cells skip findViewById.
 */
package com.zaltatro.playerHD.widget;

import android.widget.ImageView;

final class ColorViewHolder {
    final ColorGridAdapter owner;
	ImageView colorImage;
	ColorViewHolder(ColorGridAdapter adapter){
	    owner = adapter;
	}

}
