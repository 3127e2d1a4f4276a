package com.zaltatro.playerHD.service;

import android.graphics.Bitmap;

import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.entity.KGSong;

import java.lang.ref.WeakReference;

/**
 * Holds the service through a weak reference. Every method except getErrorCode dereferences get()
 * without a check, so calls made after the service is collected throw NullPointerException.
 */
final class PlaybackServiceStub extends KugouPlaybackServiceStub {
   WeakReference serviceRef;

   PlaybackServiceStub(final KugouPlaybackService service) {
      this.serviceRef = new WeakReference(service);
   }

   /**
    * Answers with the network-playback flag; no shuffle setting is read.
    */
   @Override public final boolean isShuffleOn() {
      return ((KugouPlaybackService) this.serviceRef.get()).isNetPlay();
   }

   @Override public final boolean isRepeatOn() {
      return ((KugouPlaybackService) this.serviceRef.get()).isLoadingNetwork();
   }

   /**
    * Returns the song size value. Playback duration comes from getRemainingTime, and position from
    * getTotalPlayed.
    */
   @Override public final long getDuration() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongSizeValue();
   }

   /**
    * Reads the offset written by seekTo(int) below.
    */
   @Override public final long getCurrentPosition() {
      return ((KugouPlaybackService) this.serviceRef.get()).getOffsetMillis();
   }

   @Override public final String getCurrentSongName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongHash();
   }

   @Override public final int getPlayMode() {
      return ((KugouPlaybackService) this.serviceRef.get()).getMusicType();
   }

   @Override public final boolean isBuffering() {
      return ((KugouPlaybackService) this.serviceRef.get()).isSongInLibrary();
   }

   @Override public final boolean isPreparing() {
      return ((KugouPlaybackService) this.serviceRef.get()).hasPlayableSource();
   }

   @Override public final String getArtist() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentHash();
   }

   @Override public final Bitmap getAlbumArt() {
      // No album art is ever supplied through this stub.
      return null;
   }

   @Override public final String getAlbumName() {
      return ((KugouPlaybackService) this.serviceRef.get()).getAvatarPath();
   }

   @Override public final String getSongHash() {
      return ((KugouPlaybackService) this.serviceRef.get()).getFullScreenAvatarPath();
   }

   @Override public final int getPlaylistIndex() {
      return ((KugouPlaybackService) this.serviceRef.get()).queuePosition;
   }

   @Override public final boolean hasNext() {
      return ((KugouPlaybackService) this.serviceRef.get()).trackInfoLoaded;
   }

   @Override public final String getPlaylistName() {
      return ((KugouPlaybackService) this.serviceRef.get()).pendingPath;
   }

   @Override public final void playNext() {
      ((KugouPlaybackService) this.serviceRef.get()).playNext();
   }

   /**
    * Reads retryCount, the radio channel id that setBalance writes.
    */
   @Override public final int getPlaylistSize() {
      return ((KugouPlaybackService) this.serviceRef.get()).retryCount;
   }

   @Override public final KGSong[] getPlaylist() {
      return KugouPlaybackService.getHistorySongs((KugouPlaybackService) this.serviceRef.get());
   }

   /**
    * Reads preparedFlag, the same field setShuffle writes.
    */
   @Override public final boolean isPaused() {
      return ((KugouPlaybackService) this.serviceRef.get()).preparedFlag;
   }

   @Override public final long getBufferPosition() {
      return ((KugouPlaybackService) this.serviceRef.get()).pendingId;
   }

   @Override public final void playPrevious() {
      ((KugouPlaybackService) this.serviceRef.get()).playPrevious();
   }

   @Override public final String getSongPath() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentExtName();
   }

   @Override public final boolean isFavorite() {
      return KugouPlaybackService.isPlayerInitialized((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final boolean isEqEnabled() {
      return KugouPlaybackService.canSwitchQuality((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final boolean isAudioFocusHeld() {
      return ((KugouPlaybackService) this.serviceRef.get()).isPlaying();
   }

   @Override public final void toggleFavorite() {
      ((KugouPlaybackService) this.serviceRef.get()).stopAndReset();
   }

   /**
    * Returns the queue position, not a volume level.
    */
   @Override public final int getVolume() {
      return ((KugouPlaybackService) this.serviceRef.get()).getQueuePosition();
   }

   @Override public final int setLoopRange(final long songId, final long playlistId) {
      return ((KugouPlaybackService) this.serviceRef.get()).removeSongsByIdAndPlaylist(songId, playlistId);
   }

   @Override public final int addSongIds(final long[] ids) {
      return KugouPlaybackService.removeById((KugouPlaybackService) this.serviceRef.get(), ids);
   }

   @Override public final int addSongPaths(final String[] paths) {
      return KugouPlaybackService.removeByHash((KugouPlaybackService) this.serviceRef.get(), paths);
   }

   /**
    * Performs a seek in the service and returns its result.
    */
   @Override public final long getPositionOf(final long position) {
      return ((KugouPlaybackService) this.serviceRef.get()).seekTo(position);
   }

   /**
    * Sets the shuffle mode; no volume changes.
    */
   @Override public final void setVolume(final int value) {
      ((KugouPlaybackService) this.serviceRef.get()).setShuffleMode(value);
   }

   @Override public final void playAt(final int from, final int to) {
      ((KugouPlaybackService) this.serviceRef.get()).moveQueueItem(from, to);
   }

   /**
    * Starts playback at the given index.
    */
   @Override public final void setOptionFlag(final int index, final boolean flag) {
      ((KugouPlaybackService) this.serviceRef.get()).playAt(index, flag);
   }

   @Override public final void renameSong(final long id, final String name) {
      ((KugouPlaybackService) this.serviceRef.get()).renameSongById(id, name);
   }

   @Override public final void insertSong(final KGSong song, final int position) {
      KugouPlaybackService.insertAndPlaySongs((KugouPlaybackService) this.serviceRef.get(), new KGSong[] { song }, true);
   }

   @Override public final void playPath(final String path, final boolean flag) {
      ((KugouPlaybackService) this.serviceRef.get()).playFile(path, flag);
   }

   @Override public final void setShuffle(final boolean enabled) {
      ((KugouPlaybackService) this.serviceRef.get()).preparedFlag = enabled;
   }

   @Override public final void removeIndices(final int[] levels) {
      ((KugouPlaybackService) this.serviceRef.get()).setEqualizerBands(levels);
   }

   @Override public final void insertSongs(final KGSong[] songs, final int position) {
      ((KugouPlaybackService) this.serviceRef.get()).enqueueSongs(songs, position);
   }

   @Override public final void insertSongsWithFlag(final KGSong[] songs, final int position, final boolean flag) {
      ((KugouPlaybackService) this.serviceRef.get()).playSongs(songs, position, flag);
   }

   /**
    * Forces music type 3 before playing, so PlayStartListener counts these as radio plays.
    * extraFlag is not used.
    */
   @Override public final void insertSongsWithFlags(final KGSong[] songs, final int position, final boolean flag, final boolean extraFlag) {
      ((KugouPlaybackService) this.serviceRef.get()).setMusicType(3);
      ((KugouPlaybackService) this.serviceRef.get()).playSongs(songs, position, flag);
   }

   @Override public final void setPlaylistWithFlag(final KGSong[] songs, final boolean flag) {
      KugouPlaybackService.insertAndPlaySongs((KugouPlaybackService) this.serviceRef.get(), songs, flag);
   }

   @Override public final boolean containsPath(final String url) {
      return ((KugouPlaybackService) this.serviceRef.get()).playUrl(url);
   }

   @Override public final boolean enqueueSongs(final KGSong[] songs) {
      return ((KugouPlaybackService) this.serviceRef.get()).isSameQueue(songs);
   }

   @Override public final void clearPlaylist() {
      ((KugouPlaybackService) this.serviceRef.get()).clearQueue();
   }

   @Override public final boolean isPlaylistEmpty() {
      return ((KugouPlaybackService) this.serviceRef.get()).queueSize <= 0;
   }

   @Override public final void resumePlayback() {
      KugouPlaybackService.savePlayMode((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final void releaseAudio() {
      ((KugouPlaybackService) this.serviceRef.get()).restorePlayMode();
   }

   @Override public final AudioInfo getAudioInfo() {
      // Goes straight to the service's mediaPlayer field.
      return ((KugouPlaybackService) this.serviceRef.get()).mediaPlayer.getAudioInfo();
   }

   /**
    * Clears the queue first, then broadcasts playbackend and queuechanged in that order.
    */
   @Override public final void refreshNotification() {
      ((KugouPlaybackService) this.serviceRef.get()).clearQueue();
      KugouPlaybackService.notifyChange((KugouPlaybackService) this.serviceRef.get(), "com.kugouhd.android.music.playbackend");
      KugouPlaybackService.notifyChange((KugouPlaybackService) this.serviceRef.get(), "com.kugouhd.android.music.queuechanged");
   }

   /**
    * Restores the saved queue, the counterpart of saveState.
    */
   @Override public final void flushCache() {
      ((KugouPlaybackService) this.serviceRef.get()).restoreQueue();
   }

   @Override public final void saveState() {
      KugouPlaybackService.saveFullQueue((KugouPlaybackService) this.serviceRef.get());
   }

   @Override public final void restoreState() {
      ((KugouPlaybackService) this.serviceRef.get()).startPlaying();
   }

   @Override public final int getEqLevel(final int first, final int last) {
      return ((KugouPlaybackService) this.serviceRef.get()).removeQueueRange(first, last);
   }

   @Override public final int indexOfPath(final String path) {
      return ((KugouPlaybackService) this.serviceRef.get()).getSourceValue(path);
   }

   @Override public final void setBalance(final int index) {
      ((KugouPlaybackService) this.serviceRef.get()).retryCount = index;
   }

   @Override public final void setEqEnabled(final boolean enabled) {
      if (enabled) {
         KugouPlaybackService.switchNetQuality((KugouPlaybackService) this.serviceRef.get());
      }
   }

   @Override public final void removeSongs(final KGSong[] songs) {
      KugouPlaybackService.postInsertSongs((KugouPlaybackService) this.serviceRef.get(), songs);
   }

   @Override public final boolean isRunning() {
      return ((KugouPlaybackService) this.serviceRef.get()).isPlaying();
   }

   /**
    * Stops playback and clears; it does not advance.
    */
   @Override public final void skipForward() {
      ((KugouPlaybackService) this.serviceRef.get()).stopAndClear();
   }

   /**
    * Only sets the current song name; nothing starts playing.
    */
   @Override public final void playFile(final String name) {
      ((KugouPlaybackService) this.serviceRef.get()).setCurrentSongName(name);
   }

   @Override public final void playIndex(final int type) {
      ((KugouPlaybackService) this.serviceRef.get()).setMusicType(type);
   }

   /**
    * Pauses playback; there is no seek.
    */
   @Override public final void seekForward() {
      ((KugouPlaybackService) this.serviceRef.get()).pausePlayback();
   }

   /**
    * Changes the play source; nothing is removed.
    */
   @Override public final void removeAt(final int index) {
      ((KugouPlaybackService) this.serviceRef.get()).setPlaySource(index);
   }

   @Override public final void rewind() {
      ((KugouPlaybackService) this.serviceRef.get()).startPlaying();
   }

   @Override public final void seekTo(final int position) {
      ((KugouPlaybackService) this.serviceRef.get()).setOffsetMillis(position);
   }

   /**
    * Moves to the previous track instead of pausing.
    */
   @Override public final void pausePlayback() {
      ((KugouPlaybackService) this.serviceRef.get()).playPrevious();
   }

   @Override public final void setRepeatCount(final int count) {
      ((KugouPlaybackService) this.serviceRef.get()).setSessionSeek(count);
   }

   /**
    * Advances to the next track, passing true.
    */
   @Override public final void startPlayback() {
      ((KugouPlaybackService) this.serviceRef.get()).playNextTrack(true);
   }

   @Override public final void setSpeed(final int speed) {
      KugouPlaybackService.applyPlayMode((KugouPlaybackService) this.serviceRef.get(), speed);
   }

   @Override public final long getRemainingTime() {
      return ((KugouPlaybackService) this.serviceRef.get()).getDuration();
   }

   @Override public final void setRepeatMode(final int mode) {
      ((KugouPlaybackService) this.serviceRef.get()).setRepeatMode(mode);
   }

   @Override public final long getTotalPlayed() {
      return ((KugouPlaybackService) this.serviceRef.get()).getPosition();
   }

   @Override public final String getEncoding() {
      return ((KugouPlaybackService) this.serviceRef.get()).getTrackName();
   }

   @Override public final String getLyricsPath() {
      return ((KugouPlaybackService) this.serviceRef.get()).getAlbumName();
   }

   @Override public final String getCoverUrl() {
      return ((KugouPlaybackService) this.serviceRef.get()).getMimeType();
   }

   @Override public final String getQuality() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentPath();
   }

   @Override public final String getGenre() {
      return ((KugouPlaybackService) this.serviceRef.get()).getDisplayName();
   }

   @Override public final long getFileSize() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongOffset();
   }

   @Override public final String getBitrate() {
      return ((KugouPlaybackService) this.serviceRef.get()).getArtistName();
   }

   @Override public final String getFormat() {
      return ((KugouPlaybackService) this.serviceRef.get()).getArtistFromDb();
   }

   @Override public final long getLastModified() {
      return ((KugouPlaybackService) this.serviceRef.get()).getSongSize();
   }

   @Override public final KGSong[] getRecentSongs() {
      return ((KugouPlaybackService) this.serviceRef.get()).getQueueCopy();
   }

   @Override public final String getLyrics() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentTrackName();
   }

   @Override public final long getBitrateValue() {
      return ((KugouPlaybackService) this.serviceRef.get()).getCurrentSongId();
   }

   /**
    * Returns the shuffle mode.
    */
   @Override public final int getChannelCount() {
      return ((KugouPlaybackService) this.serviceRef.get()).getShuffleMode();
   }

   @Override public final int getSampleRate() {
      return ((KugouPlaybackService) this.serviceRef.get()).getRepeatMode();
   }

   @Override public final int getState() {
      return ((KugouPlaybackService) this.serviceRef.get()).getPlayModeCounter();
   }

   /**
    * Reads the static state, so it works even after the service is collected. Values set by
    * PlaybackEngine and PlayStartListener are: -1 after release, 2 after finishTrack, 3 on stop or
    * at the start of play(), 4 after pause, and 5 once playback starts.
    */
   @Override public final int getErrorCode() {
      this.serviceRef.get();
      return KugouPlaybackService.getPlayerState();
   }

   @Override public final void reloadPlaylist() {
      ((KugouPlaybackService) this.serviceRef.get()).startOrResume();
   }

   @Override public final boolean isLowQuality() {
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

   @Override public final void loadFullScreenAvatar() {
      ((KugouPlaybackService) this.serviceRef.get()).avatarHandler.removeMessages(3);
      ((KugouPlaybackService) this.serviceRef.get()).avatarHandler.sendEmptyMessage(3);
   }
}
