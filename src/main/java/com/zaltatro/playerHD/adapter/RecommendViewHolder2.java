/*
 * Holds the banner ImageView of one recommendation row.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;

final class RecommendViewHolder2 {
	ImageView bannerImage;
}
