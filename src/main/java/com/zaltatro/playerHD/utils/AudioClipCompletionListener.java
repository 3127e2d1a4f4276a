/*
 * Completion callback for an AudioClip that marks the clip as stopped. When the clip's loop flag
 * is on, it logs and starts the same player again.
 */
package com.zaltatro.playerHD.utils;

import android.media.MediaPlayer;

final class AudioClipCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioClip owner;


	AudioClipCompletionListener(AudioClip audioclip) {
		owner = audioclip;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		// Cleared first, so play() accepts a new start once a clip has finished.
		owner.isPlaying = false;
		if (owner.loop) {
			AppLog.debug((new StringBuilder("AudioClip loop "))
					.append(owner.resourceName).toString());
			mediaplayer.start();
		}
	}
}
