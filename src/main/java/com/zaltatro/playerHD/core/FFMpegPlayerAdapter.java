/*
 * Fits an FFMpegPlayer into the MediaPlayerBase interface: each method forwards to the single
 * player instance created in the constructor. Five relay objects, each holding this adapter, are
 * registered as that player's listeners. Player events therefore reach a relay first, which reads
 * this adapter's listener fields at that moment and passes the event on where it forwards at all.
 */
package com.zaltatro.playerHD.core;

import android.content.Context;

public final class FFMpegPlayerAdapter extends MediaPlayerBase
{
	/**
	 * Created once in the constructor and kept for the adapter's lifetime; because relays read
	 * this adapter's listener fields only when they fire, those fields can be set at any time.
	 */
	PreparedListener2 preparedRelay;
	CompletionListener2 completionRelay;
	SeekCompleteListener2 seekCompleteRelay;
	ErrorListener2 errorRelay;
	BufferingUpdateListener bufferingRelay;

	public FFMpegPlayerAdapter()
	{
		player = null;
		preparedRelay = new PreparedRelay(this);
		completionRelay = new CompletionRelay(this);
		seekCompleteRelay = new SeekCompleteRelay(this);
		errorRelay = new ErrorRelay(this);
		bufferingRelay = new BufferingRelay(this);
		// The player is created after every relay exists, so none of the setters below receives
		// null.
		player = new FFMpegPlayer();
		player.setCompletionListener(bufferingRelay);
		player.setBufferingListener(completionRelay);
		player.setSeekCompleteListener(errorRelay);
		player.setPreparedListener(preparedRelay);
		player.setErrorListener(seekCompleteRelay);
	}

	@Override
	public final int getCurrentPosition()
	{
		// The position comes straight from the player, in milliseconds.
		return player.getPositionMs();
	}

	@Override
	public final int scanAndLoadInfo(Context context, String path)
	{
		return player.scanAndLoadInfo(context, path);
	}

	@Override
	public final void setVolume(float left, float right)
	{
		player.setVolume(left, right);
	}

	@Override
	public final void seekTo(int msec)
	{
		player.seekTo(msec);
	}

	public final void setBufferSize(long size)
	{
		player.setBufferSize(size);
	}

	@Override
	public final void acquireWakeLock(Context context)
	{
		player.acquireWakeLock(context);
	}

	@Override
	public final void setEqualizer(EqualizerSettings settings)
	{
		player.setEqualizer(settings);
	}

	public final void setInfoListener(InfoListener infoListener)
	{
		player.setProgressListener(infoListener);
	}

	public final void setStopListener(StopListener stopListener)
	{
		player.setInfoListener(stopListener);
	}

	public final void setTextListener(TextListener listener)
	{
		player.setCorrectDecodeListener(listener);
	}

	@Override
	public final void setDataSource(String url)
	{
		player.setDataSource(url);
	}

	@Override
	public final void setDataSourceWithFormat(String url, String format)
	{
		player.setDataSourceWithFormat(url, format);
	}

	public final void setMuted(boolean muted)
	{
		player.setNetPlay(muted);
	}

	@Override
	public final int getDuration()
	{
		return player.getDuration();
	}

	@Override
	public final void reset()
	{
		player.pause();
	}

	@Override
	public final void start()
	{
		player.prepare();
	}

	@Override
	public final void pause()
	{
		player.release();
	}

	@Override
	public final void stop()
	{
		player.reset();
	}

	@Override
	public final void prepare()
	{
		player.setAudioStreamType(3);
	}

	@Override
	public final void flush()
	{
		player.start();
	}

	@Override
	public final AudioInfo getAudioInfo()
	{
		return player.getCachedAudioInfo();
	}

	/**
	 * Always passes true, so nothing in this adapter marks the download as unfinished again.
	 */
	public final void setDownloadFinished()
	{
		player.setDownloadFinish(true);
	}

	/**
	 * The only player, created in the constructor and never replaced; every method above
	 * dereferences it.
	 */
	private FFMpegPlayer player;
}
