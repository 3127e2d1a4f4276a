/*
 * Fits android.media.MediaPlayer into MediaPlayerBase by creating one player whose five callbacks
 * go to dispatcher objects holding this adapter. The constructor also attaches an EqualizerWrapper
 * to the player's audio session and caches the upper band level and band count that setEqualizer
 * later uses to scale and apply gains. Track details come from a MediaStore lookup by path rather
 * than from the player, and are kept in one AudioInfo that getAudioInfo returns.
 */
package com.zaltatro.playerHD.core;

import android.content.Context;
import android.media.MediaPlayer;

import com.zaltatro.playerHD.entity.SongInfo;
import com.zaltatro.playerHD.utils.MediaStoreQuery;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class SystemMediaPlayerAdapter extends MediaPlayerBase {

	private MediaPlayer mediaPlayer = null;

	private EqualizerWrapper equalizer = null;
	private short minBandLevel = 0;
	private short maxBandLevel = 0;
	private short bandCount = 0;
	MediaPlayer.OnPreparedListener preparedListener2 = null;
	MediaPlayer.OnCompletionListener completionListener2 = null;
	MediaPlayer.OnSeekCompleteListener seekCompleteListener2 = null;
	MediaPlayer.OnErrorListener errorListener2 = null;
	MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
	/**
	 * Filled in by scanAndLoadInfo and returned as this same object by getAudioInfo, so callers
	 * holding it see later scans.
	 */
	private AudioInfo audioInfo = new AudioInfo();

	public SystemMediaPlayerAdapter() {
		mediaPlayer = null;
		preparedListener2 = new PreparedDispatcher(this);
		completionListener2 = new CompletionDispatcher(this);
		seekCompleteListener2 = new SeekCompleteDispatcher(this);
		errorListener2 = new ErrorDispatcher(this);
		bufferingUpdateListener = new BufferingDispatcher(this);
		mediaPlayer = new MediaPlayer();
		// getAudioSessionId is reached by reflection; if it or the equalizer queries fail,
		// maxBandLevel and bandCount stay 0, so setEqualizer then sets no bands.
		try {
			Method setEnabledMethod = MediaPlayer.class
					.getDeclaredMethod("getAudioSessionId");
			if (!setEnabledMethod.isAccessible()) {
				setEnabledMethod.setAccessible(true);
			}
			int audioSessionId = (Integer) setEnabledMethod.invoke(mediaPlayer);
			equalizer = new EqualizerWrapper(audioSessionId);
			// Index 1 holds the upper level; a disabled equalizer returns an empty array, which
			// makes this throw into the catch and skips the band count as well.
			maxBandLevel = equalizer.getBandLevelRange()[1];

			bandCount = equalizer.getNumberOfBands();
		} catch (Exception e) {
		}

		// Registration runs whether or not the equalizer step threw, since that step's exceptions
		// are all caught.
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnCompletionListener(completionListener2);
		mediaPlayer.setOnErrorListener(errorListener2);
		mediaPlayer.setOnPreparedListener(preparedListener2);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener2);
	}

	@Override
	public final int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public final int scanAndLoadInfo(Context context, String path) {
		int files = 0;

		ArrayList list = MediaStoreQuery.getSongsByPath(context, path);

		// A null or empty result returns 0 and leaves audioInfo as it was.
		if ((list != null) && (list.size() > 0)) {
			SongInfo songInfo = (SongInfo) list.get(0);
			// Only the duration is known from the media store, so the format fields are zeroed.
			audioInfo.sampleRate = 0;
			audioInfo.channels = 0;
			audioInfo.bitsPerSample = 0;
			audioInfo.duration = (int) songInfo.getDuration();
			audioInfo.bitRate = 0;
			// Returns 1 only for a positive duration, so a track of 0 ms counts as not found.
			if (audioInfo.duration <= 0) {
				files = 0;
			} else {
				files = 1;
			}
		}

		return files;
	}

	@Override
	public final void setVolume(float i, float j) {
		mediaPlayer.setVolume(i, j);
	}

	@Override
	public final void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}

	@Override
	public final void acquireWakeLock(Context context) {
		mediaPlayer.setWakeMode(context, 1);
	}

	@Override
	public final void setEqualizer(EqualizerSettings eqSettings) {
		if (equalizer != null) {
			// Gains are rescaled in the caller's own array: with maxBandLevel 1500, a gain of 50
			// becomes 50 * 1500 / 100 = 750.
			for (int i = 0; i < eqSettings.bandGains.length; i++) {
				eqSettings.bandGains[i] = eqSettings.bandGains[i] * maxBandLevel
						/ 100;
			}
			equalizer.enable();
			// Each band takes the mean of two adjacent input gains, so band 0 uses entries 0 and 1
			// and band 2 uses entries 4 and 5; the array needs at least 2 * bandCount entries.
			for (short band = 0; band < bandCount; band++) {
				short gain = (short) ((eqSettings.bandGains[band * 2] + eqSettings.bandGains[band * 2 + 1]) / 2);
				equalizer.setBandLevel(band, gain);
			}
		}
	}

	@Override
	public final void setDataSource(String url) throws IOException {
		mediaPlayer.setDataSource(url);
	}

	@Override
	public final void setDataSourceWithFormat(String url, String format)
			throws IOException {
		mediaPlayer.setDataSource(url);
	}

	@Override
	public final int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public final void reset() {
		mediaPlayer.pause();
	}

	@Override
	public final void start() throws IOException {
		mediaPlayer.prepare();
	}

	@Override
	public final void pause() {
		mediaPlayer.release();
	}

	@Override
	public final void stop() {
		mediaPlayer.reset();
	}

	@Override
	public final void prepare() {
		mediaPlayer.setAudioStreamType(3);
	}

	@Override
	public final void flush() {
		mediaPlayer.start();
	}

	@Override
	public final AudioInfo getAudioInfo() {
		return audioInfo;
	}

}
