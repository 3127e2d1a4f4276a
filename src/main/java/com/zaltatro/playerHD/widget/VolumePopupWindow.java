/*
 * Popup holding a vertical seek bar that shows and sets a volume level up to the given max.
 * Callers learn about changes through the seek bar listener they attach.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.zaltatro.playerHDyy.R;

public final class VolumePopupWindow extends PopupWindow {

	private KGVerticalSeekBar volumeBar;

	public VolumePopupWindow(Activity context, int width, int height,
			int max, int current) {
		super(context);
		View anchorView = context.getLayoutInflater().inflate(
				R.layout.layout_pop_volume, null);
		volumeBar = (KGVerticalSeekBar) anchorView
				.findViewById(R.id.new_volume_seekbar);
		setContentView(anchorView);
		
		volumeBar.setMax(max);
		// Setting secondary progress to max fills the whole secondary track behind the current
		// level.
		volumeBar.setSecondaryProgress(max);
		volumeBar.setProgress(current);
		setWidth(width);
		setHeight(height);
		// The popup is not focusable, so key events keep going to the window underneath while it
		// is open.
		setFocusable(false);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

	/** 获取当前音量 */
	public final int getVolume() {
		return volumeBar.getProgress();
	}

	/** 设置当前音量 */
	public final void setVolume(int volume) {
		volumeBar.setProgress(volume);
	}

	/** 设置改变音量监听 */
	public final void setOnVolumeChangeListener(
			SeekBar.OnSeekBarChangeListener listener) {
		volumeBar.setOnSeekBarChangeListener(listener);
	}
}
