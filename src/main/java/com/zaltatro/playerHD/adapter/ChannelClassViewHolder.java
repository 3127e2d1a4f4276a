package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 声音频道分类ViewHolder
 */
final class ChannelClassViewHolder {
	
	/** 声音频道分类icon */
	ImageView icon;
	/** 声音频道名称文本 */
	TextView nameText;
}
