/*
 * Plain holder for the views of one list row: a cover, title and subtitle, several buttons, side
 * icons, a badge, three layout sections and an embedded grid.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder
{
	ImageView cover;
	ImageButton moreButton;
	TextView title;
	TextView subtitle;
	ImageButton nextButton;
	ImageButton playButton;
	ImageView rightIcon;
	TextView actionText;
	LinearLayout actionLayout;
	RelativeLayout bottomLayout;
	RelativeLayout topLayout;
	RelativeLayout headerLayout;
	ImageView leftIcon;
	ImageView badge;
	GridView gridView;
}
