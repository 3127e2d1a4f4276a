/*
 * Wraps one audio player for KugouPlaybackService and drives it through play, stop, pause, seek
 * and track-finish steps. It uses the FFmpeg-backed adapter when the native library is loaded and
 * the system adapter otherwise. The five listener objects built in the constructor each hold a
 * back-reference to this engine and reach the service and handler through it. play runs under the
 * service's stopLock and, on failure, counts retries in the service's pendingNextRetry or
 * bufferAttempts fields. The shared static KugouPlaybackService.playerState is set here to 3 on
 * play or stop, 2 after finishTrack, 4 on pause and -1 on release.
 */
package com.zaltatro.playerHD.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.download.ui.action.PlaybackReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.activity.EQActivity;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.core.BufferingListener;
import com.zaltatro.playerHD.core.CompletionListener;
import com.zaltatro.playerHD.core.EqualizerSettings;
import com.zaltatro.playerHD.core.ErrorListener;
import com.zaltatro.playerHD.core.FFMpegPlayerAdapter;
import com.zaltatro.playerHD.core.MediaPlayerBase;
import com.zaltatro.playerHD.core.NativeLibLoader;
import com.zaltatro.playerHD.core.PreparedListener;
import com.zaltatro.playerHD.core.SeekCompleteListener;
import com.zaltatro.playerHD.core.SystemMediaPlayerAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;

final class PlaybackEngine {
   final KugouPlaybackService service;
   MediaPlayerBase player;
   /**
    * Set by a successful play and by PlayStartListener on completion, and cleared by finishTrack,
    * which reports the track only while this is true.
    */
   boolean ready;
   /**
    * Set only at the end of a successful play; cleared by stopPlayer, markStopped, a failed play
    * and PlayerErrorListener.
    */
   boolean playing;
   /**
    * Each initPlayer call assigns only one of these two; primaryPlayer stays null when the native
    * library is not loaded, which is what the null checks below test before using FFmpeg-only
    * features.
    */
   private FFMpegPlayerAdapter primaryPlayer;
   private SystemMediaPlayerAdapter fallbackPlayer;
   CompletionListener startListener;
   PreparedListener openCompleteListener;
   ErrorListener errorListener;
   SeekCompleteListener stateListener;
   BufferingListener playerCallback;
   /**
    * Null until setHandler is called; PlayStartListener and PlayerErrorListener post their
    * messages through it.
    */
   Handler handler;

   public PlaybackEngine(final KugouPlaybackService service) {
      this.service = service;
      this.playing = false;
      this.startListener = new PlayStartListener(this);
      this.openCompleteListener = new OpenCompleteListener(this);
      this.errorListener = new PlayerErrorListener(this);
      this.stateListener = new PlayerStateListener(this);
      this.playerCallback = new PlayerCallback(this);
      // Must run before setEqualizer below, because player is null until initPlayer assigns it.
      this.initPlayer();
      final int[] currentBands = EQActivity.currentBands(service);
      final EqualizerSettings applyConfig = new EqualizerSettings();
      // The saved band levels from EQActivity are applied with the equalizer switched on.
      applyConfig.enabled = true;
      applyConfig.bandGains = currentBands;
      this.player.setEqualizer(applyConfig);
   }

   final void initPlayer() {
      if (NativeLibLoader.isLoaded()) {
         this.primaryPlayer = new FFMpegPlayerAdapter();
         this.player = this.primaryPlayer;
      } else {
         this.fallbackPlayer = new SystemMediaPlayerAdapter();
         this.player = this.fallbackPlayer;
      }

      // Each new adapter gets the wake lock bound to the application context, including the ones
      // rebuilt by PlayerErrorListener.
      this.player.acquireWakeLock(this.service.getApplicationContext());
   }

   public final long seekTo(final long position) {
      // The position is narrowed to int for the player, and the requested value is returned rather
      // than one read back from the player.
      this.player.seekTo((int)position);
      return position;
   }

   public final void setVolume(final float volume) {
      // The same level goes to the left and right channels.
      this.player.setVolume(volume, volume);
   }

   public final void setHandler(final Handler handler) {
      this.handler = handler;
   }

   public final void applyConfig(final EqualizerSettings settings) {
      this.player.setEqualizer(settings);
   }

   public final void play(final String path) {
      synchronized (service.stopLock) {
         try {
            // State 3 is set and the current source stopped before the new one is loaded.
            KugouPlaybackService.playerState = 3;
            player.stop();
            if (primaryPlayer != null) {
               // Muting follows isNetPlay, and only the FFmpeg adapter supports it.
               primaryPlayer.setMuted(service.isNetPlay);
            }

            if (!path.startsWith("content://")) {
               if (!FileUtils.exists(path)) {
                  // A missing local file stops the player and returns without touching the retry
                  // counters.
                  this.stopPlayer();
                  return;
               }

               if (service.currentSong != null && !TextUtils.isEmpty(service.currentSong.getExtName())) {
                  // The current song's extension is passed as a format hint when it has one.
                  player.setDataSourceWithFormat(path, service.currentSong.getExtName());
               } else {
                  player.setDataSource(path);
               }
            }

            player.prepare();
            player.setPreparedListener(this.openCompleteListener);
            player.start();
            player.getDuration();
            service.isNetPlay();
         } catch (Exception e) {
            AppLog.debug("play error");
            // Failure path: nothing below the catch runs, so the listeners stay unregistered and
            // ready keeps its previous value.
            this.playing = false;
            if (service.isNetPlay) {
               // network playback gives up only after the retry limit is reached
               service.pendingNextRetry++;
               // For example, with a limit of 3 the first two failures return here, and the third
               // stops playback, shows the toast, renames a temp file and sends one retry message.
               if (service.pendingNextRetry < KugouApplicationHD.maxPlayRetries) {
                  return;
               }

               this.stopPlayer();
               KugouPlaybackService.showToast(service, service.getString(R.string.info_play_failure_unsupported));
               // A failed temporary download is renamed to carry the error suffix instead.
               if (!TextUtils.isEmpty(path) && path.endsWith(StoragePaths.tempSuffix)) {
                  FileUtils.rename(path, path.replace(StoragePaths.tempSuffix, StoragePaths.errorSuffix));
               }

               service.sendRetryMessage();
            } else if (service.bufferAttempts < 5) {
               service.bufferAttempts++;
               service.sendRetryMessage();
            }

            // drop unusable downloaded files from the library
            if (!TextUtils.isEmpty(path)) {
               String downloadFolder = PlayerSettings.getDownloadedFolder(service.getBaseContext());
               // This is reached for local failures and for network failures past the limit. Only
               // a path inside the configured download folder that FileUtils reports invalid is
               // removed, together with its database row, and the deletion is broadcast.
               if (!TextUtils.isEmpty(downloadFolder) && path.contains(downloadFolder) && FileUtils.isInvalid(path)) {
                  KGSong song = KGDBOperation.getSongByPath(service.getBaseContext(), path);
                  if (song != null) {
                     KGDBOperation.deleteSongAndFile(service.getBaseContext(), song.getId());
                     service.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
                  }
               }
            }

            return;
         }

         // Both retry counters restart only after a play succeeds.
         service.pendingNextRetry = 0;
         service.bufferAttempts = 0;
         player.setCompletionListener(this.startListener);
         player.setErrorListener(this.errorListener);
         player.setSeekCompleteListener(this.stateListener);
         player.setBufferingListener(this.playerCallback);
         // The FFmpeg adapter also forwards stop, info and text events to the service's own
         // listeners.
         if (primaryPlayer != null) {
            primaryPlayer.setStopListener(service.playerCompletionListener);
            primaryPlayer.setInfoListener(service.playerBufferingListener);
            primaryPlayer.setTextListener(service.playerErrorListener);
         }

         this.playing = true;
         this.ready = true;
      }
   }

   public final boolean isPlaying() {
      return this.playing;
   }

   public final int openSource(final String path) {
      // Uses the application context, as initPlayer does.
      return this.player.scanAndLoadInfo(this.service.getApplicationContext(), path);
   }

   public final void markStopped() {
      this.playing = false;
   }

   public final void syncPosition(final long bufferSize) {
      // Has no effect with the system adapter.
      if (this.primaryPlayer != null) {
         this.primaryPlayer.setBufferSize(bufferSize);
      }

   }

   public final void finishTrack() {
      // The ready check makes a track report at most once: a second finishTrack call skips
      // reporting until play or completion sets ready again.
      if (service.currentSong != null && this.ready) {
         final String buildTaskKey = DownloadManager.buildTaskKey(service.currentSong.getHash(), service.currentSong.getExtName());
         if (service.isNetPlay) {
            PlaybackReport.startRecording(buildTaskKey, service.currentSong, service.getPlayModeEnum());
            // && binds tighter, so this means repeat mode 1, or shuffle mode 1 with a one-song
            // queue. For example, repeat 0, shuffle 1 and queue size 5 only starts recording.
            if (service.repeatMode == 1 || service.shuffleMode == 1 && service.queueSize == 1) {
               ServiceBridge.addRecord(new PlaybackReport(service, buildTaskKey));
            }
         } else {
            PlaybackReport.startRecording(buildTaskKey, service.currentSong, service.getPlayModeEnum());
            ServiceBridge.addRecord(new PlaybackReport(service, buildTaskKey));
         }

         // Message 6 carrying the finished song reaches the service's playbackHandler 500 ms
         // later.
         final Message obtain = Message.obtain();
         obtain.what = 6;
         obtain.obj = service.currentSong;
         service.playbackHandler.sendMessageDelayed(obtain, 500L);
      }

      // Flushing and state 2 happen even when there is no current song or nothing was reported.
      this.player.flush();
      KugouPlaybackService.playerState = 2;
      this.ready = false;
   }

   public final void stopPlayer() {
      // The completion listener is cleared first, so PlayStartListener cannot react to this stop;
      // a successful play registers it again.
      this.player.setCompletionListener(null);
      this.player.stop();
      this.playing = false;
      KugouPlaybackService.playerState = 3;
   }

   public final void release() {
      this.stopPlayer();
      this.player.pause();
      KugouPlaybackService.playerState = -1;
   }

   public final void pause() {
      // Calls reset on the player and records state 4.
      this.player.reset();
      KugouPlaybackService.playerState = 4;
   }

   public final long getPosition() {
      return this.player.getCurrentPosition();
   }

   public final long getDuration() {
      try {
         // A player in a state where it cannot report a duration yields 0 instead of an exception.
         return this.player.getDuration();
      } catch (IllegalStateException e) {
         return 0L;
      }
   }

   public final AudioInfo getAudioInfo() {
      return this.player.getAudioInfo();
   }

   public final void resume() {
      if (this.primaryPlayer != null) {
         // Has no effect with the system adapter.
         this.primaryPlayer.setDownloadFinished();
      }

   }
}
