/*
 * Writes the brightness seek bar's position to the media screen's window and to the stored current
 * brightness while the user drags it.
 */
package com.zaltatro.playerHD.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class BrightnessSeekBarListener2 implements OnSeekBarChangeListener {
	final MediaActivity activity;
	BrightnessSeekBarListener2(MediaActivity mediaactivity){
		activity=mediaactivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress set from code arrives with fromUser false and is ignored, so only touch-driven
		// changes write brightness.
		if (!fromUser) {
			return;
		}
		// The offset of 20 keeps the value at 20 or above. For example, progress 0 gives 20 and
		// progress 80 gives 100.
		int brightnessValue = seekBar.getProgress()+20;
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.common_brightness_seekbar_dialog,
				null);

		AppUtils.setWindowBrightness(activity,brightnessValue);
		AppUtils.setCurrentBrightness(activity,brightnessValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
