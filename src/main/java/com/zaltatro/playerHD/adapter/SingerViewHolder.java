/*
 * Caches one singer row's icon and name views plus its bound position.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SingerViewHolder
{
	ImageView icon;
	int position;
	TextView text;
}
