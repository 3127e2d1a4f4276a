/*
 * Plays audio by letting a native decoder fill a bounded chunk queue while a Java loop drains that
 * queue into an AudioTrack. startThread launches a DecodeTask thread that runs _decode, plus a
 * second thread running a PostRunnable; playAudio creates the track and writes chunks until a
 * stop, an end marker or an exhausted decoder. Three monitor objects coordinate the threads:
 * trackInitLock covers track setup and the whole play loop, audioTrackLock guards each use of
 * audioTrack, and pauseLock parks the loop while paused. The playback position is tracked in Java
 * through positionMs, writtenMs and offsetMs, which PositionListener and seekTo update. Native
 * events reach an EventHandler through postEventFromNative.
 */
package com.zaltatro.playerHD.core;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zaltatro.playerHD.utils.AppLog;

import java.lang.ref.WeakReference;

public class FFMpegPlayer {
    /**
     * Static, so the value is shared by all players; the constructor pushes it to the native side.
     */
    static boolean debugEnabled = false;
    /**
     * It is registered on each new AudioTrack in playAudio and advances the position counters in
     * 50 ms steps.
     */
    AudioTrack.OnPlaybackPositionUpdateListener positionListener = new PositionListener(this);
    private Context appContext;
    /**
     * AudioTrack buffer size in bytes, which initAudioTrack derives from the platform minimum.
     */
    int audioBufferSize = 0;
    /**
     * Zero-length arrays such as this one serve only as monitors for synchronized blocks and
     * wait/notify.
     */
    byte[] audioTrackLock = new byte[0];
    private AudioInfo audioInfo = new AudioInfo();
    AudioChunkQueue audioQueue = new AudioChunkQueue();
    /**
     * Playback milliseconds covered by one write buffer. correctTime sets it, and the play loop
     * adds it to writtenMs for each chunk.
     */
    double bufferDurationMs = 0.0D;
    CompletionListener2 bufferingListener;
    private int bytesPerSecond = 0;
    StopListener infoListener;
    InfoListener progressListener;
    BufferingUpdateListener completionListener;
    private TextListener correctDecodeListener;
    /**
     * Set by decodeEnd and cleared by startThread; when it is set and the queue is empty, the play
     * loop ends instead of blocking in take.
     */
    boolean decodeFinished = false;
    private EventHandler eventHandler;
    ErrorListener2 seekCompleteListener;
    SeekCompleteListener2 errorListener;
    byte[] pauseLock = new byte[0];
    double positionMs = 0.0D;
    PreparedListener2 preparedListener;
    private boolean screenOn;
    byte[] spareBuffer = new byte[0];
    /**
     * Holds the channel configuration chosen in initAudioTrack, which is passed as the channel
     * argument of getMinBufferSize and of the AudioTrack constructor.
     */
    int streamType = 3;
    private Surface mSurface;
    private SurfaceHolder surfaceHolder;
    AudioTrack audioTrack = null;
    /**
     * Milliseconds played since the last initAudioTrack, counted in 50 ms steps by
     * PositionListener.
     */
    double offsetMs = 0.0D;
    byte[] trackInitLock = new byte[0];
    /**
     * Milliseconds written to the track; writtenMs minus offsetMs estimates the audio written but
     * not yet played.
     */
    double writtenMs = 0.0D;
    /**
     * Handshake flag: onWriteCompleted sets it and polls, and PositionListener clears it once the
     * track has nearly drained.
     */
    boolean writeCompleted = false;
    private boolean wakeHeld;
    private PowerManager.WakeLock wakeLock = null;
    int mNativeContext;
    private boolean isNetPlay = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        setDebuggle(enabled);
    }

    /**
     * native_init runs before native_setup. Events are delivered on the creating thread's Looper,
     * or on the main Looper if the creating thread has none, and are dropped if there is no Looper
     * at all. The WeakReference lets postEventFromNative drop events once this player has been
     * collected.
     */
    public FFMpegPlayer() {
        native_init();
        setDebuggle(debugEnabled);
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            this.eventHandler = new EventHandler(this, this, myLooper);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                this.eventHandler = new EventHandler(this, this, mainLooper);
            } else {
                this.eventHandler = null;
            }
        }
        native_setup(new WeakReference<FFMpegPlayer>(this));
    }

    private static final native void native_init();

    private final native void native_setup(Object obj);

    private static native void setDebuggle(boolean enabled);

    public native void prepare();

    /**
     * Frees the native state when the garbage collector reclaims the player.
     */
    @Override
    protected void finalize() {
        native_finalize();
    }

    private final native void native_finalize();

    public static native void initSelfCodec(String soPath);

    public static native void quitSelfCodec();

    public native int getSampleRates();

    private static void postEventFromNative(Object playerRef, int what, int arg1, int arg2, Object obj) {
        // Unwraps the weak reference; the event is discarded if the player is gone or has no
        // handler.
        FFMpegPlayer player = (FFMpegPlayer) ((WeakReference) playerRef).get();
        if (player != null && player.eventHandler != null) {
            player.eventHandler.sendMessage(player.eventHandler.obtainMessage(what, arg1, arg2, obj));
        }
    }

    /**
     * Resets the timing state and sizes both buffers for a new stream; all sizes assume 2 bytes
     * per sample per channel. Example: at 8000 Hz mono, bytesPerSecond is 16000 and the cap is
     * 32000; with a platform minimum of 5000, the NEON path tries 40000, exceeds the cap, falls
     * back to 10000 and keeps it.
     */
    private void initAudioTrack(int sampleRate, int channelCount) {
        int writeBufferSize = 4800;
        int channelConfig = 3;
        AppLog.debugWithTag("FFMpegMediaPlayer", "initAudioTrack");
        synchronized (this.trackInitLock) {
            releaseAudioTrack();
            this.bytesPerSecond = sampleRate * channelCount * 2;
            this.audioBufferSize = 0;
            this.offsetMs = 0.0d;
            this.writtenMs = 0.0d;
            // The position starts one 50 ms notification step ahead, not at zero.
            this.positionMs = 50.0d;
            // Fewer than two channels switches the configuration value from 3 to 2;
            // getMinBufferSize and playAudio then use that value.
            if (channelCount < 2) {
                channelConfig = 2;
            }
            this.streamType = channelConfig;
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, this.streamType, 2);
            // Devices with NEON start at eight times the platform minimum, and other devices at
            // sixteen times.
            if (NativeLibLoader.isNeonSupported()) {
                AppLog.debugWithTag("FFMpegMediaPlayer", "isARMV7");
                this.audioBufferSize = minBufferSize << 3;
            } else {
                AppLog.debugWithTag("FFMpegMediaPlayer", "isARMV6");
                this.audioBufferSize = minBufferSize << 4;
            }
            // Caps the track buffer at two seconds of audio: it falls back to twice the minimum,
            // then to the minimum itself, which may still exceed the cap.
            if (this.audioBufferSize > this.bytesPerSecond * 2) {
                this.audioBufferSize = minBufferSize << 1;
                if (this.audioBufferSize > this.bytesPerSecond * 2) {
                    this.audioBufferSize = minBufferSize;
                }
            }
            AppLog.debugWithTag("FFMpegMediaPlayer", "system audioBufSize : " + minBufferSize);
            // The write size stays at 4800 bytes for 22050 Hz, and for any other rate up to 24000
            // Hz, only when the platform minimum is above 10000; smaller minimums are used as they
            // are. Example: at 32000 Hz, a minimum of 12000 gives 9600, and a minimum of 10200
            // gives 10200.
            if (minBufferSize > 10000) {
                switch (sampleRate) {
                    case 22050:
                        break;
                    case 24000:
                        writeBufferSize = 5224;
                        break;
                    case 44100:
                        writeBufferSize = 9600;
                        break;
                    case 48000:
                        writeBufferSize = 10448;
                        break;
                    default:
                        if (sampleRate <= 24000 && minBufferSize > 5000) {
                            break;
                        }
                        if (sampleRate >= 24000 && minBufferSize > 10448) {
                            writeBufferSize = 9600;
                            break;
                        }
                        writeBufferSize = minBufferSize;
                        break;
                }
            } else {
                writeBufferSize = minBufferSize;
            }
            AppLog.debugWithTag("FFMpegMediaPlayer", "correct writeBufferSize : " + writeBufferSize);
            // The native side gets the write size, and correctTime converts it to
            // bufferDurationMs. Example: 9600 bytes at 44100 Hz stereo (176400 bytes per second)
            // is about 54.4 ms.
            native_av_setAudioBufferSize(writeBufferSize);
            correctTime(writeBufferSize);
        }
        AppLog.debugWithTag("FFMpegMediaPlayer", "initAudioTrack end");
    }

    private void releaseAudioTrack() {
        // Taking audioTrackLock keeps the release from overlapping a write, play, pause or stop on
        // the same track.
        synchronized (this.audioTrackLock) {
            if (this.audioTrack != null) {
                this.audioTrack.release();
                this.audioTrack = null;
            }
        }
    }

    final void playAudioTrack() {
        synchronized (this.audioTrackLock) {
            // Acts only on a track whose getState() returns 1, so a failed or released track is
            // skipped.
            if (this.audioTrack != null && this.audioTrack.getState() == 1) {
                this.audioTrack.play();
            }
        }
    }

    // Playback time in ms covered by one write buffer.
    private void correctTime(int audioBufSize) {
        this.bufferDurationMs = ((double) audioBufSize) / ((double) this.bytesPerSecond) * 1000.0d;
    }

    /**
     * Clears the stale chunks and the finished flag before the decoder thread starts, so that
     * leftovers from the last stream never reach the track. The decoder thread gets priority 9 and
     * the second thread 10, the highest Java priority.
     */
    private void startThread() {
        this.decodeFinished = false;
        clearAudioCache();
        Thread thread = new Thread(new DecodeTask(this));
        thread.setPriority(9);
        thread.start();
        Thread thread2 = new Thread(new PostRunnable(this, (byte) 0));
        thread2.setPriority(10);
        thread2.start();
    }

    // Feeds decoded chunks to the AudioTrack until playback stops or the stream ends.
    final void playAudio() {
        // Holding trackInitLock for the whole loop is what lets release wait for the loop to exit
        // before it frees the track.
        synchronized (this.trackInitLock) {
            this.audioTrack = new AudioTrack(3, getSampleRates(), this.streamType, 2, this.audioBufferSize, 1);
            if (this.audioTrack != null) {
                this.audioTrack.setPlaybackPositionUpdateListener(this.positionListener);
                // A period of sampleRate/20 frames is 1/20 s, so PositionListener fires every 50
                // ms of audio played.
                this.audioTrack.setPositionNotificationPeriod(this.audioTrack.getSampleRate() / 20);
            }
            playAudioTrack();
            playLoop:
            while (!isStopped()) {
                while (true) {
                    if (!isPaused()) {
                        AudioChunk chunk;
                        // Without this check, the loop would block forever in take once the
                        // decoder has stopped producing chunks.
                        if (this.decodeFinished && this.audioQueue.queue.size() == 0) {
                            Log.i("FFMpegMediaPlayer", "isDecodeEnd : " + this.decodeFinished);
                            chunk = null;
                        } else {
                            chunk = this.audioQueue.take();
                        }
                        // A null chunk comes from an interrupted take.
                        if (chunk == null) {
                            onWriteCompleted();
                            break playLoop;
                        }
                        byte[] data = chunk.getData();
                        int length = chunk.getLength();
                        // A null-data chunk is the end marker, queued by enqueue(null) or by
                        // release.
                        if (data == null) {
                            onWriteCompleted();
                            break playLoop;
                        }
                        // Each chunk counts as one full write buffer of time, whatever its length.
                        this.writtenMs += this.bufferDurationMs;
                        synchronized (this.audioTrackLock) {
                            this.audioTrack.write(data, 0, length);
                        }
                        // Jumping to the outer loop re-checks isStopped before the next chunk.
                        continue playLoop;
                    }
                    synchronized (this.pauseLock) {
                        try {
                            // Waits until playResume or release calls notifyAll on pauseLock.
                            this.pauseLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt repeats the pause check without checking isStopped.
                            continue;
                        }
                        if (isStopped()) {
                            break playLoop;
                        }
                    }
                }
            }
            // The track is stopped and flushed while trackInitLock is still held; the queue is
            // then cleared and the native side is told that playback ended.
            stopAudioTrack();
        }
        clearAudioCache();
        if (debugEnabled) {
            AppLog.debugWithTag("FFMpegMediaPlayer", "play-------- end");
        }
        native_resetNotify();
    }

    /**
     * Same steps as pause, but through the native pause call that the decoder side uses.
     */
    final void pauseFromDecoder() {
        _pauseByDecoder();
        updateWakeLock(false);
        pauseAudioTrack();
    }

    final void clearWakeLock() {
        updateWakeLock(false);
    }

    /**
     * Drops the queued chunks that have not been written to the track yet.
     */
    final void clearAudioCache() {
        if (this.audioQueue.queue.size() > 0) {
            this.audioQueue.queue.clear();
        }
    }

    final native void _decode();

    /**
     * The chunk is copied by enqueue, and the call blocks while 20 chunks are waiting.
     */
    private void push(byte[] data, int size) {
        this.audioQueue.enqueue(data, size);
    }

    /**
     * Gives the track time to drain before completion is reported: it polls every 50 ms, up to 40
     * times (about 2 s), until PositionListener clears writeCompleted. It then notifies the native
     * side and sends message 8 to the event handler.
     */
    final void onWriteCompleted() {
        AppLog.debugWithTag("FFMpegMediaPlayer", "writeCompeleted");
        this.writeCompleted = true;
        int i = 0;
        while (this.writeCompleted) {
            if (i >= 40) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            i++;
        }
        AppLog.debugWithTag("FFMpegMediaPlayer", "native_playCompeleted");
        native_playCompeleted();
        this.eventHandler.sendEmptyMessage(8);
    }

    private native int native_getCurrentPosition();

    private native void native_sumCurrentPosition(double positionMs);

    private native void native_av_setAudioBufferSize(int size);

    private native void native_playCompeleted();

    private native int native_suspend_resume(boolean suspend);

    public final int getPositionMs() {
        // Truncates the fractional milliseconds.
        return (int) this.positionMs;
    }

    public native void setDataSourceByFormat(String path, String format);

    public native void setAudioStreamType(int streamtype);

    private native void _setVideoSurface(Surface surface, int width, int height);

    public native int getDuration();

    public native int getVideoWidth();

    public native int getVideoHeight();

    public native boolean isPlaying();

    private native int[] GetAudioInfo();

    public native void setDataSource(String path);

    final native void _pauseByDecoder();

    private native void _release();

    private native void _reset();

    private native void _start();

    final native void native_resetNotify();

    private native void _pause();

    public native void setLooping(boolean looping);

    public native boolean isLooping();

    final native boolean isPaused();

    final native boolean isStopped();

    private native void _stop();

    /**
     * Scans the file natively and copies the five values from GetAudioInfo into the cached
     * AudioInfo, in the order sampleRate, channels, bitsPerSample, duration, bitRate.
     */
    public final int scanAndLoadInfo(Context context, String path) {
        this.appContext = context;
        nativie_scanFile(path);
        int[] info = GetAudioInfo();
        this.audioInfo.sampleRate = info[0];
        this.audioInfo.channels = info[1];
        this.audioInfo.bitsPerSample = info[2];
        this.audioInfo.duration = info[3];
        this.audioInfo.bitRate = info[4];
        // Returns 1 if any value is non-zero and 0 if all five are zero, for example when the scan
        // found nothing.
        return this.audioInfo.sampleRate + this.audioInfo.channels + this.audioInfo.bitsPerSample + this.audioInfo.duration + this.audioInfo.bitRate != 0 ? 1 : 0;
    }

    private native int nativie_scanFile(String path);

    final void playResume() {
        // Wakes the paused play loop and restarts the track under pauseLock, so a concurrent pause
        // wait cannot miss the notification.
        synchronized (this.pauseLock) {
            this.pauseLock.notifyAll();
            playAudioTrack();
        }
    }

    final void stopAudioTrack() {
        synchronized (this.audioTrackLock) {
            if (this.audioTrack != null && this.audioTrack.getState() == 1) {
                // Flush after stop discards data written to the track but not yet played.
                this.audioTrack.stop();
                this.audioTrack.flush();
            }
        }
    }

    public native void setBufferSize(long size);

    public final void setVolume(float leftVolume, float rightVolume) {
        // Ignored when there is no track or its getState() is not 1.
        if (this.audioTrack != null && this.audioTrack.getState() == 1) {
            this.audioTrack.setStereoVolume(leftVolume, rightVolume);
        }
    }

    public native int getChannels();

    /**
     * The position becomes the native seek result minus the audio still buffered ahead of
     * playback. Example: a seek result of 30000 with writtenMs 5000 and offsetMs 4800 gives 29800.
     */
    public final void seekTo(int msec) {
        this.positionMs = (double) _seekTo(msec);
        this.positionMs -= this.writtenMs - this.offsetMs;
    }

    public native int _seekTo(int msec);

    final void pauseAudioTrack() {
        synchronized (this.audioTrackLock) {
            if (this.audioTrack != null && this.audioTrack.getState() == 1) {
                this.audioTrack.pause();
            }
        }
    }

    /**
     * Replaces any existing wake lock and carries over its held state, so a lock that was held
     * stays held on the new one.
     */
    public final void acquireWakeLock(Context context) {
        boolean isHeld = false;
        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                isHeld = true;
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }
        this.wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(536870913, FFMpegPlayer.class.getName());
        // Without reference counting, a single release undoes any number of acquires, which is
        // what updateWakeLock relies on.
        this.wakeLock.setReferenceCounted(false);
        if (isHeld) {
            this.wakeLock.acquire();
        }
    }

    /**
     * Acquires or releases only when the state changes, records the wanted state and then
     * re-applies the keep-screen-on flag.
     */
    final void updateWakeLock(boolean value) {
        if (this.wakeLock != null) {
            if (value && !this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            } else if (!value && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
        this.wakeHeld = value;
        updateKeepScreenOn();
    }

    private void updateKeepScreenOn() {
        if (this.surfaceHolder != null) {
            // The screen is kept on only when screenOn and the wake state are both true.
            this.surfaceHolder.setKeepScreenOn(this.screenOn && this.wakeHeld);
        }
    }

    /**
     * Packs the settings into 12 ints for the native side: [0] is the on/off flag, [1] the preamp,
     * and [2..11] the ten band gains, so bandGains needs at least ten entries. An enabled
     * equalizer whose preamp and gains are all zero is sent as disabled; for example, enabled with
     * a preamp of 0 and all bands 0 gives a flag of 0.
     */
    public final void setEqualizer(EqualizerSettings eq) {
        int i = 1;
        int[] eqCache = new int[12];
        if (!eq.enabled) {
            eqCache[0] = 0;
        } else {
            eqCache[0] = 1;
        }
        eqCache[1] = eq.preamp;
        for (int i2 = 0; i2 < 10; i2++) {
            eqCache[i2 + 2] = eq.bandGains[i2];
        }
        if (eqCache[0] == 1) {
            for (int i3 = 1; i3 < 12; i3++) {
                if (eqCache[i3] != 0) {
                    i = 0;
                    break;
                }
            }
            if (i != 0) {
                eqCache[0] = 0;
            }
        }
        SetEqualizer(eqCache);
    }

    private native int[] GetEqualizer();

    private native void SetEqualizer(int[] values);

    public native void setDownloadFinish(boolean downloadFinished);

    public final void setInfoListener(StopListener listener) {
        this.infoListener = listener;
    }

    public final void setProgressListener(InfoListener listener) {
        this.progressListener = listener;
    }

    public final void setCompletionListener(BufferingUpdateListener listener) {
        this.completionListener = listener;
    }

    public final void setBufferingListener(CompletionListener2 listener) {
        this.bufferingListener = listener;
    }

    public final void setCorrectDecodeListener(TextListener listener) {
        this.correctDecodeListener = listener;
    }

    /**
     * Once this is set, playAudio ends as soon as the queue runs empty.
     */
    private void decodeEnd() {
        this.decodeFinished = true;
    }

    /**
     * Passes the path to the registered TextListener, if one is set.
     */
    private void correctDecode(String path) {
        if (this.correctDecodeListener != null) {
            this.correctDecodeListener.onText(path);
        }
    }

    public final void setSeekCompleteListener(ErrorListener2 listener) {
        this.seekCompleteListener = listener;
    }

    public final void setPreparedListener(PreparedListener2 listener) {
        this.preparedListener = listener;
    }

    public final void setErrorListener(SeekCompleteListener2 listener) {
        this.errorListener = listener;
    }

    public final void setDataSourceWithFormat(String path, String format) {
        setDataSourceByFormat(path, format);
    }

    /**
     * Stops and wakes a running playAudio loop, then waits on trackInitLock for it to exit.
     * Listeners are cleared before the native release.
     */
    public final void release() {
        _stop();
        synchronized (this.pauseLock) {
            this.pauseLock.notifyAll();
        }
        // offer never blocks: if the queue is full, take is not waiting, and the play loop sees
        // isStopped after its next write. The null-data chunk makes a blocked take return and end
        // the loop.
        this.audioQueue.queue.offer(new AudioChunk(null, 0));
        // Blocks until any running playAudio loop has released trackInitLock.
        synchronized (this.trackInitLock) {
            releaseAudioTrack();
        }
        updateWakeLock(false);
        updateKeepScreenOn();
        this.preparedListener = null;
        this.completionListener = null;
        this.bufferingListener = null;
        this.errorListener = null;
        this.seekCompleteListener = null;
        _release();
    }

    public final void setNetPlay(boolean netPlay) {
        this.isNetPlay = netPlay;
    }

    /**
     * Also removes the pending handler messages, so events from the old stream are not delivered
     * after the reset.
     */
    public final void reset() {
        updateWakeLock(false);
        _reset();
        this.eventHandler.removeCallbacksAndMessages(null);
        this.isNetPlay = false;
        this.positionMs = 0.0d;
    }

    public final void start() {
        AppLog.debugWithTag("FFMpegMediaPlayer", "start java");
        // The wake lock is taken before native playback starts.
        updateWakeLock(true);
        _start();
    }

    /**
     * The native side is paused first, then the wake lock is released and the track is paused.
     */
    public final void pause() {
        _pause();
        updateWakeLock(false);
        pauseAudioTrack();
    }

    public final AudioInfo getCachedAudioInfo() {
        // Returns the shared instance, not a copy, so a later scanAndLoadInfo overwrites what
        // callers already hold.
        return this.audioInfo;
    }
}
