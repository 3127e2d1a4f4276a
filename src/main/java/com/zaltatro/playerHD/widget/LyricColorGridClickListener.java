/*
 * Applies a tapped lyric color choice. It reads the front color from the grid adapter and the
 * background color from the panel's array at the same position, so the two arrays are treated as
 * parallel. It saves both colors to default shared preferences, announces each one by broadcast,
 * stores the index, and then redraws the grid.
 */
package com.zaltatro.playerHD.widget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHDyy.R;

final class LyricColorGridClickListener implements
		AdapterView.OnItemClickListener {
	final LyricColorPanel panel;
	
	LyricColorGridClickListener(LyricColorPanel panel) {
		this.panel = panel;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// This is set first so that the redraw at the end moves the check mark to this cell.
		panel.selectedIndex = position;
		int frontColor = ((Integer)panel.colorAdapter.getItem(position)).intValue();
		int backgroundColor = panel.backgroundColors[position];
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(panel.activity);
		final String st_front_color_key = panel.activity.getString(R.string.st_lyric_front_color_key);
		final String st_background_color_key = panel.activity.getString(R.string.st_lyric_background_color_key);
		settings.edit().putInt(st_front_color_key, frontColor).commit();
		settings.edit().putInt(st_background_color_key, backgroundColor).commit();
		panel.activity.sendBroadcast(new Intent("com.kugouhd.android.music.lyric_front_color_changed").putExtra("frontColor", frontColor));
		panel.activity.sendBroadcast(new Intent("com.kugouhd.android.music.lyric_background_color_changed").putExtra("backgroundColor", backgroundColor));
		final String st_lyric_color_index = panel.activity.getString(R.string.st_lyric_color_index);
		// The panel constructor reads this index back as its initial selection, defaulting to 0.
		settings.edit().putInt(st_lyric_color_index, position).commit();
		panel.colorAdapter.notifyDataSetInvalidated();
	}
	
	
}
