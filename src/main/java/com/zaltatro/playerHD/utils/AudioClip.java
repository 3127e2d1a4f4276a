/*
 * Wraps one MediaPlayer built from a fixed raw resource so it plays one run at a time. A
 * completion listener clears the playing flag and restarts the player when loop is set.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.zaltatro.playerHDyy.R;

public final class AudioClip {
	String resourceName;
	private MediaPlayer player;
	boolean isPlaying = false;
	boolean loop;

	public AudioClip(Context context) {
		loop = false;
		resourceName = context.getResources().getResourceName(R.raw.login);
		player = MediaPlayer.create(context, R.raw.login);
		if (player != null)
			player.setOnCompletionListener(new AudioClipCompletionListener(this));
	}

	/**
	 * Synchronized and guarded by isPlaying, so calling it again during playback does nothing.
	 * Only the completion listener clears the flag.
	 */
	public final synchronized void play() {
		if (!isPlaying && player != null) {
			isPlaying = true;
			player.start();
		}
	}

	/**
	 * After release the player is null, so later play calls do nothing.
	 */
	public final void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
