/*
 * Caches the name, icon, count and menu grid views of one playlist row, so PlaylistAdapter2 can
 * rebind recycled rows.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

	final class PlaylistHolder
	{

		/**
		 * 播放列表名
		 */
		TextView nameView;
		/**
		 * 播放列表icon
		 */
		ImageView iconView;
		/**
		 * 显示歌曲数目
		 */
		TextView countView;

		GridView menuGrid;
	}
