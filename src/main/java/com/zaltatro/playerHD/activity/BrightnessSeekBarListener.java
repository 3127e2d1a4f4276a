/*
 * Applies each user drag of the brightness slider to the window and saves it as the current
 * brightness.
 */
package com.zaltatro.playerHD.activity;

import android.widget.SeekBar;

import com.zaltatro.playerHD.utils.AppUtils;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final BrightnessDialog dialog;

	BrightnessSeekBarListener(BrightnessDialog brightnessdialog) {
		dialog = brightnessdialog;
	}

	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromuser) {
		// Only user drags count, so progress set in code is not written back.
		if (fromuser) {
			// Adds back the 20 offset, so progress 100 gives brightness 120.
			int brightness = seekbar.getProgress() + 20;
			AppUtils.setWindowBrightness(dialog.activity, brightness);
			AppUtils.setCurrentBrightness(dialog.activity, brightness);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
