/*
 * Applies a lyric text size chosen from a radio button. The button's tag gives the size index; the
 * activity applies it and then closes. Clicks on any other kind of view are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.zaltatro.playerHDyy.R;

final class TextSizeClickListener implements OnClickListener {
	final LyricTextSizeActivity activity;

	TextSizeClickListener(LyricTextSizeActivity lyrictextsizeactivity) {
		activity = lyrictextsizeactivity;
	}

	public final void onClick(View view) {
		if (view instanceof RadioButton) {
			// The tag under R.id.lyrict_text_size_radiobutton must be an Integer, or the cast or
			// unboxing throws.
			activity.selectedIndex = ((Integer) ((RadioButton) view).getTag(R.id.lyrict_text_size_radiobutton))
					.intValue();
			activity.applyTextSize();
			activity.finish();
		}
	}
}
