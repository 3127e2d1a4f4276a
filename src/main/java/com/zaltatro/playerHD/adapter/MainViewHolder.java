/*
 * Holds view references for one main-screen item: header and logo images, a grid, a title, and
 * more, previous, play and next buttons.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class MainViewHolder {

	ImageView headerImage;
	ImageView logoImage;
	
	GridView gridView;
	
	TextView  titleText;
	
	ImageButton moreButton;
	
	ImageButton prevButton;
	ImageButton playButton;
	ImageButton nextButton;
}
