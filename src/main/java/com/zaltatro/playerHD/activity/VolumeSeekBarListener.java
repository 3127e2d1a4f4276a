/*
 * Applies the system media volume only when a volume drag ends, then syncs both volume seek bars
 * to the value actually set.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.widget.SeekBar;

import com.zaltatro.playerHD.utils.AppUtils;

final class VolumeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

	final MediaActivity activity;

	/**
	 * Intermediate progress changes are ignored, so dragging changes nothing until release.
	 */
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
	}

	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		AppUtils.setMediaVolume((Context) activity, seekbar.getProgress());
		// Both bars re-read the system volume rather than copying the dragged value, so they match
		// whatever setMediaVolume applied.
		activity.barVolumeSeeker.setProgress(AppUtils.getMediaVolume(activity));
		activity.playbackVolumeSeeker.setProgress(AppUtils.getMediaVolume(activity));
	}

	VolumeSeekBarListener(MediaActivity mediaActivity)
	{
		activity = mediaActivity;
	}
}
