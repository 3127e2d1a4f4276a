/*
 * Caches the icon, three text views and the action and title rows of one DownloadAdapter row, so a
 * recycled row skips view lookups.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {
    ImageView icon;
	TextView title;
	TextView subtitle;
	TextView sizeText;
	LinearLayout actionRow;
	LinearLayout titleRow;
    final DownloadAdapter owner;

	GroupViewHolder(DownloadAdapter paramDownloadAdapter) {
		this.owner = paramDownloadAdapter;
	}

}
