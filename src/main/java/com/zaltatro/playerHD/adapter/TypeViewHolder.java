/*
 * Caches one singer-type grid cell's layout, picture and title views for reuse.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.widget.UnpressedLinearLayout;

final class TypeViewHolder
{
	UnpressedLinearLayout layout;
	ImageView image;
	TextView text;
}
