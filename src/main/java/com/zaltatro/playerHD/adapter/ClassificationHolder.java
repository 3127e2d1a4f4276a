/*
 * Caches the icon and two text views of one classification row, tied to the adapter that created
 * it.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ClassificationHolder {
    ImageView icon;
	TextView title;
	TextView subtitle;
    final ClassificationAdapter owner;

	ClassificationHolder(ClassificationAdapter paramClassificationAdapter) {
		this.owner = paramClassificationAdapter;
	}

}
