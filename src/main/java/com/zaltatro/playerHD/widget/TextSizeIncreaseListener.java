/*
 * On click, grows the lyric text size by one panel step without going above textSizes[2]. It saves
 * the new size and broadcasts it with a textSize extra. It also updates both buttons' normal or
 * locked icons.
 */
package com.zaltatro.playerHD.widget;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHDyy.R;

final class TextSizeIncreaseListener implements View.OnClickListener {
	final LyricColorPanel panel;
	
	TextSizeIncreaseListener(LyricColorPanel panel) {
		this.panel = panel;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Both icons are chosen from the size this click leaves behind.
		float currentSize = PlayerSettings.getLyricTextSize(panel.activity);
		// With a step of 2, an upper limit of 24 and a current size of 22, newSize is 24; 26 would
		// exceed the limit, so the grow icon locks.
		float newSize = currentSize + panel.textSizeStep <= panel.textSizes[2] ? currentSize + panel.textSizeStep : currentSize;
		if (newSize - panel.textSizeStep >= panel.textSizes[1]) {
			panel.decreaseButton.setImageResource(R.drawable.lyric_shrink);
		} else {
			panel.decreaseButton.setImageResource(R.drawable.lyric_shrink_lock);
		}
		if (newSize + panel.textSizeStep <= panel.textSizes[2]) {
			panel.increaseButton.setImageResource(R.drawable.lyric_scale);
		} else {
			panel.increaseButton.setImageResource(R.drawable.lyric_scale_lock);
		}
		float textSize = PlayerSettings.getLyricTextSize(panel.activity) + panel.textSizeStep;
		// At the limit, nothing is saved or broadcast and only the icons change.
		if (textSize <= panel.textSizes[2]) {
			PlayerSettings.setLyricTextSize(panel.activity, textSize);
			
			panel.activity.sendBroadcast(new Intent("com.kugouhd.android.action.lyric_textsize_changed").putExtra("textSize", textSize));
		}
	}
}
