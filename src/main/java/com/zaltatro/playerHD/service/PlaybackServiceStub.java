/*
 * Forwards each call from the playback interface to KugouPlaybackService, holding the service only
 * through a WeakReference so this object does not keep it reachable. Most methods call a
 * same-named service method, or a static KugouPlaybackService helper that takes the service as its
 * first argument; several read or write service fields directly instead. A few add steps of their
 * own. playChannelSongs sets music type 3 before starting the queue, endPlayback clears the queue
 * and then sends two change notifications, and the avatar loaders drop any pending request before
 * queuing a new one. Methods that reach the service call get() again each time rather than caching
 * it.
 */
package com.zaltatro.playerHD.service;

import android.graphics.Bitmap;

import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.entity.KGSong;

import java.lang.ref.WeakReference;

/**
 * Holds the service through a weak reference. Every method except getPlayerState dereferences get()
 * without a check, so calls made after the service is collected throw NullPointerException.
 */
final class PlaybackServiceStub extends KugouPlaybackServiceStub {
   /**
    * A raw WeakReference, so every use casts get() to KugouPlaybackService.
    */
   WeakReference serviceRef;

   PlaybackServiceStub(final KugouPlaybackService service) {
      this.serviceRef = new WeakReference(service);
   }

   @Override public final boolean isNetPlay() {
      return ((KugouPlaybackService) this.serviceRef.get()).isNetPlay();
   }

   @Override public final boolean isLoadingNetwork() {
      return ((KugouPlaybackService) this.serviceRef.get()).isLoadingNetwork();
   }

   /**
    * Returns the song size value. Playback duration comes from getDuration, and position from
    * getPosition.
    */
   @Override public final long getSongSizeValue() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongSizeValue();
   }

   /**
    * Reads the offset written by setOffsetMillis below.
    */
   @Override public final long getOffsetMillis() {
      return ((KugouPlaybackService) this.serviceRef.get()).getOffsetMillis();
   }

   @Override public final String getSongHash() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongHash();
   }

   @Override public final int getMusicType() {
      return ((KugouPlaybackService) this.serviceRef.get()).getMusicType();
   }

   @Override public final boolean isSongInLibrary() {
      return ((KugouPlaybackService) this.serviceRef.get()).isSongInLibrary();
   }

   @Override public final boolean hasPlayableSource() {
      return ((KugouPlaybackService) this.serviceRef.get()).hasPlayableSource();
   }

   @Override public final String getCurrentHash() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentHash();
   }

   /**
    * Returns null without looking up the service.
    */
   @Override public final Bitmap getAlbumArt() {
      return null;
   }

   @Override public final String getAvatarPath() {
      return ((KugouPlaybackService) this.serviceRef.get()).getAvatarPath();
   }

   @Override public final String getFullScreenAvatarPath() {
      return ((KugouPlaybackService) this.serviceRef.get()).getFullScreenAvatarPath();
   }

   /**
    * Reads the queuePosition field directly, while getQueuePosition calls the service method of
    * that name.
    */
   @Override public final int getPlaylistIndex() {
      return ((KugouPlaybackService) this.serviceRef.get()).queuePosition;
   }

   /**
    * Reads the trackInfoLoaded field directly.
    */
   @Override public final boolean isTrackInfoLoaded() {
      return ((KugouPlaybackService) this.serviceRef.get()).trackInfoLoaded;
   }

   /**
    * Reads the pendingPath field directly.
    */
   @Override public final String getPendingPath() {
      return ((KugouPlaybackService) this.serviceRef.get()).pendingPath;
   }

   @Override public final void playNext() {
      ((KugouPlaybackService) this.serviceRef.get()).playNext();
   }

   /**
    * Reads retryCount, the radio channel id that setRetryCount writes.
    */
   @Override public final int getRetryCount() {
      return ((KugouPlaybackService) this.serviceRef.get()).retryCount;
   }

   @Override public final KGSong[] getHistorySongs() {
      // The static helper receives the service as its argument.
      return KugouPlaybackService.getHistorySongs((KugouPlaybackService) this.serviceRef.get());
   }

   /**
    * Reads preparedFlag, the same field setPrepared writes.
    */
   @Override public final boolean isPrepared() {
      return ((KugouPlaybackService) this.serviceRef.get()).preparedFlag;
   }

   @Override public final long getPendingId() {
      // Reads the pendingId field directly.
      return ((KugouPlaybackService) this.serviceRef.get()).pendingId;
   }

   @Override public final void playPrevious() {
      ((KugouPlaybackService) this.serviceRef.get()).playPrevious();
   }

   @Override public final String getCurrentExtName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentExtName();
   }

   @Override public final boolean isPlayerInitialized() {
      // The static helper receives the service as its argument.
      return KugouPlaybackService.isPlayerInitialized((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final boolean canSwitchQuality() {
      // The static helper receives the service as its argument.
      return KugouPlaybackService.canSwitchQuality((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final boolean isPlayingNow() {
      // Same call as isPlaying below.
      return ((KugouPlaybackService) this.serviceRef.get()).isPlaying();
   }

   @Override public final void stopAndReset() {
      ((KugouPlaybackService) this.serviceRef.get()).stopAndReset();
   }

   @Override public final int getQueuePosition() {
      return ((KugouPlaybackService) this.serviceRef.get()).getQueuePosition();
   }

   @Override public final int removeSongsByIdAndPlaylist(final long songId, final long playlistId) {
      return ((KugouPlaybackService) this.serviceRef.get()).removeSongsByIdAndPlaylist(songId, playlistId);
   }

   @Override public final int removeSongsById(final long[] ids) {
      // The id array is passed to the static removeById helper along with the service.
      return KugouPlaybackService.removeById((KugouPlaybackService) this.serviceRef.get(), ids);
   }

   @Override public final int removeSongsByHash(final String[] paths) {
      // The array is passed to the static removeByHash helper along with the service.
      return KugouPlaybackService.removeByHash((KugouPlaybackService) this.serviceRef.get(), paths);
   }

   @Override public final long seekTo(final long position) {
      // Returns whatever position the service's seekTo reports.
      return ((KugouPlaybackService) this.serviceRef.get()).seekTo(position);
   }

   @Override public final void setShuffleMode(final int value) {
      ((KugouPlaybackService) this.serviceRef.get()).setShuffleMode(value);
   }

   @Override public final void moveQueueItem(final int from, final int to) {
      ((KugouPlaybackService) this.serviceRef.get()).moveQueueItem(from, to);
   }

   @Override public final void playAt(final int index, final boolean flag) {
      ((KugouPlaybackService) this.serviceRef.get()).playAt(index, flag);
   }

   @Override public final void renameSongById(final long id, final String name) {
      ((KugouPlaybackService) this.serviceRef.get()).renameSongById(id, name);
   }

   @Override public final void insertAndPlaySong(final KGSong song, final int position) {
      // The single song is wrapped in a one-element array and always passed with the flag set to
      // true, as insertAndPlaySongs would do for a batch.
      KugouPlaybackService.insertAndPlaySongs((KugouPlaybackService) this.serviceRef.get(), new KGSong[] { song }, true);
   }

   @Override public final void playFile(final String path, final boolean flag) {
      ((KugouPlaybackService) this.serviceRef.get()).playFile(path, flag);
   }

   @Override public final void setPrepared(final boolean enabled) {
      ((KugouPlaybackService) this.serviceRef.get()).preparedFlag = enabled;
   }

   @Override public final void setEqualizerBands(final int[] levels) {
      ((KugouPlaybackService) this.serviceRef.get()).setEqualizerBands(levels);
   }

   @Override public final void enqueueSongs(final KGSong[] songs, final int position) {
      ((KugouPlaybackService) this.serviceRef.get()).enqueueSongs(songs, position);
   }

   @Override public final void playSongs(final KGSong[] songs, final int position, final boolean flag) {
      ((KugouPlaybackService) this.serviceRef.get()).playSongs(songs, position, flag);
   }

   /**
    * Music type 3 is set before playSongs starts the queue; PlayStartListener checks that type to
    * count radio songs and record a channel-listen report.
    */
   @Override public final void playChannelSongs(final KGSong[] songs, final int position, final boolean flag, final boolean extraFlag) {
      ((KugouPlaybackService) this.serviceRef.get()).setMusicType(3);
      ((KugouPlaybackService) this.serviceRef.get()).playSongs(songs, position, flag);
   }

   @Override public final void insertAndPlaySongs(final KGSong[] songs, final boolean flag) {
      KugouPlaybackService.insertAndPlaySongs((KugouPlaybackService) this.serviceRef.get(), songs, flag);
   }

   @Override public final boolean playUrl(final String url) {
      return ((KugouPlaybackService) this.serviceRef.get()).playUrl(url);
   }

   @Override public final boolean isSameQueue(final KGSong[] songs) {
      return ((KugouPlaybackService) this.serviceRef.get()).isSameQueue(songs);
   }

   @Override public final void clearQueue() {
      ((KugouPlaybackService) this.serviceRef.get()).clearQueue();
   }

   @Override public final boolean isPlaylistEmpty() {
      // Any queueSize of zero or below counts as empty.
      return ((KugouPlaybackService) this.serviceRef.get()).queueSize <= 0;
   }

   @Override public final void savePlayMode() {
      KugouPlaybackService.savePlayMode((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final void restorePlayMode() {
      ((KugouPlaybackService) this.serviceRef.get()).restorePlayMode();
   }

   @Override public final AudioInfo getAudioInfo() {
      // Reads the service's mediaPlayer field and asks it for the audio info, instead of calling a
      // service method.
      return ((KugouPlaybackService) this.serviceRef.get()).mediaPlayer.getAudioInfo();
   }

   /**
    * The queue is cleared first, then the playbackend change is sent, followed by queuechanged.
    */
   @Override public final void endPlayback() {
      ((KugouPlaybackService) this.serviceRef.get()).clearQueue();
      KugouPlaybackService.notifyChange((KugouPlaybackService) this.serviceRef.get(), "com.kugouhd.android.music.playbackend");
      KugouPlaybackService.notifyChange((KugouPlaybackService) this.serviceRef.get(), "com.kugouhd.android.music.queuechanged");
   }

   /**
    * Restores the saved queue, the counterpart of saveFullQueue.
    */
   @Override public final void restoreQueue() {
      ((KugouPlaybackService) this.serviceRef.get()).restoreQueue();
   }

   @Override public final void saveFullQueue() {
      KugouPlaybackService.saveFullQueue((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final void startPlaying() {
      ((KugouPlaybackService) this.serviceRef.get()).startPlaying();
   }

   @Override public final int removeQueueRange(final int first, final int last) {
      return ((KugouPlaybackService) this.serviceRef.get()).removeQueueRange(first, last);
   }

   @Override public final int openSource(final String path) {
      // Forwards to the service's getSourceValue.
      return ((KugouPlaybackService) this.serviceRef.get()).getSourceValue(path);
   }

   @Override public final void setRetryCount(final int index) {
      ((KugouPlaybackService) this.serviceRef.get()).retryCount = index;
   }

   @Override public final void switchNetQuality(final boolean enabled) {
      if (enabled) {
         // A false argument does nothing; only true switches quality.
         KugouPlaybackService.switchNetQuality((KugouPlaybackService) this.serviceRef.get());
      }
   }

   @Override public final void postInsertSongs(final KGSong[] songs) {
      // The static helper receives the service and the songs.
      KugouPlaybackService.postInsertSongs((KugouPlaybackService) this.serviceRef.get(), songs);
   }

   @Override public final boolean isPlaying() {
      // Same call as isPlayingNow above.
      return ((KugouPlaybackService) this.serviceRef.get()).isPlaying();
   }

   /**
    * Stops playback and clears.
    */
   @Override public final void stopAndClear() {
      ((KugouPlaybackService) this.serviceRef.get()).stopAndClear();
   }

   @Override public final void setCurrentSongName(final String name) {
      ((KugouPlaybackService) this.serviceRef.get()).setCurrentSongName(name);
   }

   @Override public final void setMusicType(final int type) {
      ((KugouPlaybackService) this.serviceRef.get()).setMusicType(type);
   }

   @Override public final void pausePlayback() {
      ((KugouPlaybackService) this.serviceRef.get()).pausePlayback();
   }

   @Override public final void setPlaySource(final int index) {
      ((KugouPlaybackService) this.serviceRef.get()).setPlaySource(index);
   }

   @Override public final void resumePlaying() {
      ((KugouPlaybackService) this.serviceRef.get()).startPlaying();
   }

   @Override public final void setOffsetMillis(final int position) {
      ((KugouPlaybackService) this.serviceRef.get()).setOffsetMillis(position);
   }

   @Override public final void playPreviousTrack() {
      ((KugouPlaybackService) this.serviceRef.get()).playPrevious();
   }

   @Override public final void setSessionSeek(final int count) {
      ((KugouPlaybackService) this.serviceRef.get()).setSessionSeek(count);
   }

   @Override public final void playNextTrack() {
      ((KugouPlaybackService) this.serviceRef.get()).playNextTrack(true);
   }

   @Override public final void applyPlayMode(final int speed) {
      // The speed value goes to the static applyPlayMode helper along with the service.
      KugouPlaybackService.applyPlayMode((KugouPlaybackService) this.serviceRef.get(), speed);
   }

   @Override public final long getDuration() {
      return ((KugouPlaybackService) this.serviceRef.get()).getDuration();
   }

   @Override public final void setRepeatMode(final int mode) {
      ((KugouPlaybackService) this.serviceRef.get()).setRepeatMode(mode);
   }

   @Override public final long getPosition() {
      return ((KugouPlaybackService) this.serviceRef.get()).getPosition();
   }

   @Override public final String getTrackName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getTrackName();
   }

   @Override public final String getAlbumName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getAlbumName();
   }

   @Override public final String getMimeType() {
      return ((KugouPlaybackService) this.serviceRef.get()).getMimeType();
   }

   @Override public final String getCurrentPath() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentPath();
   }

   @Override public final String getDisplayName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getDisplayName();
   }

   @Override public final long getSongOffset() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongOffset();
   }

   @Override public final String getArtistName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getArtistName();
   }

   @Override public final String getArtistFromDb() {
      return ((KugouPlaybackService) this.serviceRef.get()).getArtistFromDb();
   }

   @Override public final long getSongSize() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongSize();
   }

   @Override public final KGSong[] getQueueCopy() {
      return ((KugouPlaybackService) this.serviceRef.get()).getQueueCopy();
   }

   @Override public final String getCurrentTrackName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentTrackName();
   }

   @Override public final long getCurrentSongId() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentSongId();
   }

   @Override public final int getShuffleMode() {
      return ((KugouPlaybackService) this.serviceRef.get()).getShuffleMode();
   }

   @Override public final int getRepeatMode() {
      return ((KugouPlaybackService) this.serviceRef.get()).getRepeatMode();
   }

   @Override public final int getPlayModeCounter() {
      return ((KugouPlaybackService) this.serviceRef.get()).getPlayModeCounter();
   }

   @Override public final int getPlayerState() {
      // The get() result is not used; the value comes from the static playerState that
      // PlaybackEngine and PlayStartListener write.
      this.serviceRef.get();
      return KugouPlaybackService.getPlayerState();
   }

   @Override public final void startOrResume() {
      ((KugouPlaybackService) this.serviceRef.get()).startOrResume();
   }

   @Override public final boolean isLowQuality() {
      // The static helper receives the service as its argument.
      return KugouPlaybackService.isLowQuality((KugouPlaybackService) this.serviceRef.get());
   }

   /**
    * Queues the same avatarHandler request as the change_avatar command without a tag, so the
    * avatar is loaded for the current song's own artist.
    */
   @Override public final void loadAvatar() {
      ((KugouPlaybackService) this.serviceRef.get()).avatarHandler.removeMessages(1);
      ((KugouPlaybackService) this.serviceRef.get()).avatarHandler.sendEmptyMessage(1);
   }

   /**
    * Removing any pending message 3 before sending a new one leaves at most one full-screen avatar
    * request queued, however often this is called.
    */
   @Override public final void loadFullScreenAvatar() {
      ((KugouPlaybackService) this.serviceRef.get()).avatarHandler.removeMessages(3);
      ((KugouPlaybackService) this.serviceRef.get()).avatarHandler.sendEmptyMessage(3);
   }
}
