/*
 * Abstract player contract: subclasses provide preparation, playback control, seeking, volume,
 * equalizer and the scanning of audio info. The five listener fields are set here by final setters
 * and read by subclasses and by same-package dispatchers such as CompletionDispatcher, which read
 * them on each platform callback. Each setter replaces the previous listener, and passing null
 * removes it.
 */
package com.zaltatro.playerHD.core;

import android.content.Context;

import java.io.IOException;

public abstract class MediaPlayerBase {
    protected BufferingListener bufferingListener;
    protected CompletionListener completionListener;
    protected ErrorListener errorListener;
    protected PreparedListener preparedListener;
    protected SeekCompleteListener seekCompleteListener;

    public abstract void acquireWakeLock(Context context);

    public abstract void flush();

    public abstract AudioInfo getAudioInfo();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int scanAndLoadInfo(Context context, String path);

    public abstract void pause();

    public abstract void prepare();

    public abstract void reset();

    public abstract void seekTo(int msec);

    /**
     * Implementations may throw IOException when the path cannot be opened.
     */
    public abstract void setDataSource(String path) throws IOException;

    public abstract void setDataSourceWithFormat(String path, String format) throws IOException;

    public abstract void setEqualizer(EqualizerSettings equalizerSettings);

    public abstract void setVolume(float leftVolume, float rightVolume);

    /**
     * Declared to throw IOException, so callers must handle a failed start.
     */
    public abstract void start() throws IOException;

    public abstract void stop();

    public final void setBufferingListener(BufferingListener listener) {
        this.bufferingListener = listener;
    }

    public final void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public final void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public final void setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public final void setSeekCompleteListener(SeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }
}
