/*
 * Shows a day-brightness slider whose progress is the brightness minus 20, with one finish button.
 * BrightnessSeekBarListener applies each change as the user drags.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.widget.SeekBar;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.CommonDialog;
import com.zaltatro.playerHDyy.R;

/**
 * 亮度调节对话框
 */
public final class BrightnessDialog extends CommonDialog {
	Activity activity;
	private SeekBar brightnessSeekBar;
	private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessSeekBarListener(this);

	public BrightnessDialog(Activity activity2) {
		super(activity2);
		activity = activity2;
		setContentView(R.layout.dialog_brightness_activity);
		setTitle(R.string.pop_menu_brightness_day);
		hideCancelButton();
		setOkText("完成");
		brightnessSeekBar = (SeekBar) findViewById(R.id.BrightnessSeekBar);
		// Max 235 plus the offset of 20 gives brightness 20 to 255, so progress 0 means brightness
		// 20.
		brightnessSeekBar.setMax(235);
		// A stored brightness of -1 means none is saved, so the system value is used, also with
		// the 20 offset. A stored 120 gives progress 100.
		brightnessSeekBar.setProgress(AppUtils
				.getCurrentBrightness(activity2.getApplicationContext()) == -1 ? (AppUtils
				.getScreenBrightness(activity2.getApplicationContext()) - 20)
				: (AppUtils
						.getCurrentBrightness(activity2.getApplicationContext()) - 20));
		// Attached after the initial setProgress, and the listener ignores changes made in code
		// anyway.
		brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
	}
}
