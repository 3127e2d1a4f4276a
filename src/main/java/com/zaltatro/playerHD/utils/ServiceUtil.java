/*
 * Wraps the remote playback service behind static calls, holding one shared IPlayerService that
 * ServiceConnectionWrapper sets on connect. bindPlaybackService starts and binds the service per
 * Context and records the wrapper in connections so unbindPlaybackService can undo it; the
 * reference is dropped once the last Context unbinds. Most calls check for a null service and
 * swallow RemoteException, returning a fixed fallback such as -1, null, "", false or 0. The play
 * and enqueue helpers funnel into startPlayback, which updates the saved playlist, play mode,
 * source and music type before handing the list to the service, and other helpers fill playlist
 * and ringtone menus from the playlists provider.
 */
package com.zaltatro.playerHD.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.Toast;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.IPlayerService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ServiceUtil {
  /**
   * Set by ServiceConnectionWrapper on connect; set back to null on exit, when the last Context
   * unbinds, or by clearState.
   */
  public static IPlayerService service = null;
  /**
   * Raw map from each bound Context to its ServiceConnectionWrapper; binding the same Context
   * again replaces the earlier entry.
   */
  private static HashMap connections = new HashMap();
  private static final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
  private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
  private static final String externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString();
  private static Bitmap defaultAlbumArt = null;

  /**
   * Sends flag 3 where appendSongsToQueue sends 2, and unlike it also sends an empty array.
   */
  public static void appendSongs(KGSong[] playlist) {
    try {
      if (service != null) {
        service.enqueueSongs(playlist, 3);
      }
    } catch (RemoteException ignored) {
    }
  }

  /**
   * Skips the call for an empty array; with a bound service the array must be non-null, since only
   * RemoteException is caught.
   */
  private static void appendSongsToQueue(KGSong[] playlist) {
    try {
      if ((service != null) && (playlist.length != 0))
        service.enqueueSongs(playlist, 2);
    }
    catch (RemoteException ignored)
    {
    }
  }

  /**
   * Pauses first only when isPlaybackActive reports playing, then asks the service to remove the
   * range 0 to Integer.MAX_VALUE, an upper bound no queue index can exceed.
   */
  public static void clearAllSongs()
  {
    try {
      if (isPlaybackActive())
        pausePlayback();
      // Reached even when the service is null, because isPlaybackActive only guards pausePlayback.
      // Only RemoteException is caught.
      service.removeQueueRange(0, 2147483647);
    } catch (RemoteException e) {
    }
  }

  public static void pausePlayback() {
    if (service != null)
      try {
        service.pausePlayback();
      } catch (RemoteException ignored) {
      }
  }

  /**
   * Drops the binder reference while the app exits, as onServiceDisconnected does when exiting,
   * so that later calls here no longer reach the service being stopped. The registered
   * connections stay, so unbindPlaybackService still unbinds them.
   */
  public static void clearState() {
    service = null;
  }

  public static void doNothing()
  {
  }

  /**
   * Moves songs to the end of the queue after restartPlayback has run. Songs matching the current
   * song by isCurrentSong are left out of both removal and append, so the playing song keeps its
   * place. Type 0 songs are removed by id and type 1 by file path; songs of any other type are
   * appended without removal.
   */
  public static void enqueueNewSongs(Context context, KGSong[] toEnqueue, int mode)
  {
    restartPlayback(context, toEnqueue, mode);
    if ((toEnqueue.length > 0) && (toEnqueue != null)) {
      ArrayList playlist = new ArrayList();
      ArrayList usIds = new ArrayList();
      ArrayList localFiles = new ArrayList();

      for (int i = 0; i < toEnqueue.length; i++) {
        if (!isCurrentSong(toEnqueue[i])) {
          playlist.add(toEnqueue[i]);

          if (toEnqueue[i].getType() == 0)
            usIds.add(toEnqueue[i]);
          else if (toEnqueue[i].getType() == 1) {
            localFiles.add(toEnqueue[i]);
          }
        }
      }
      long[] ids = new long[usIds.size()];
      for (int i = 0; i < usIds.size(); i++) {
        ids[i] = ((KGSong)usIds.get(i)).getId();
      }
      String[] paths = new String[localFiles.size()];
      for (int i = 0; i < localFiles.size(); i++) {
        paths[i] = ((KGSong)localFiles.get(i)).getFilePath();
      }
      // Removing before the append keeps a re-added song from also staying at its old position.
      removeSongsByIds(ids);
      removeSongsByPaths(paths);

      KGSong[] songChoice = new KGSong[playlist.size()];
      for (int i = 0; i < songChoice.length; i++) {
        songChoice[i] = ((KGSong)playlist.get(i));
      }
      appendSongsToQueue(songChoice);
    }
  }

	/**
	 * songs[0] is treated apart from the rest. If it is the current song, only a toast is shown.
	 * Otherwise it goes through removeSongsByIds or removeSongsByPaths and then
	 * insertAndPlaySongs. songs[1..] are then appended.
	 */
	public static void enqueueSongs(Context context, KGSong[] songs, int mode) {
		restartPlayback(context, songs, mode);
		if(songs.length>0&&songs!=null){
			// Holds songs[1..] only, one slot fewer than songs; with a single song it is empty and
			// appendSongsToQueue sends nothing, so playSong just inserts and plays that song.
			KGSong[] songChoice = new KGSong[songs.length-1];
			ArrayList usIds = new ArrayList();
			ArrayList localFiles = new ArrayList();
			if(isCurrentSong(songs[0]))
				Toast.makeText(context, "正在播放该歌曲", Toast.LENGTH_LONG).show();
			else{
				if(songs[0].getType()==0)
					removeSongsByIds(new long[]{songs[0].getId()});
				else if(songs[0].getType()==1)
					removeSongsByPaths(new String[]{songs[0].getFilePath()});
				KGSong song = songs[0];
				if(song!=null)
					try {
						KGSong[] songArray = { song };
						service.insertAndPlaySongs(songArray, true);
					}
					catch (RemoteException ignored) {
					}
			}
			// songs[1..] are not compared with the current song here; each is removed by id or
			// path and then appended in the given order.
			for (int i = 1; i < songs.length; i++) {
				songChoice[i - 1] = songs[i];
				if (songs[i].getType() == 0)
					usIds.add(songs[i]);
				else if (songs[i].getType() == 1) {
					localFiles.add(songs[i]);
				}
			}
			long[] ids = new long[usIds.size()];
			for (int i = 0; i < usIds.size(); i++) {
				ids[i] = ((KGSong)usIds.get(i)).getId();
			}
			String[] paths = new String[localFiles.size()];
			for (int i = 0; i < localFiles.size(); i++) {
				paths[i] = ((KGSong)localFiles.get(i)).getFilePath();
			}
			removeSongsByIds(ids);
			removeSongsByPaths(paths);
			appendSongsToQueue(songChoice);
		}
	}

  /**
   * Binds with no caller callback, so on connect only ServiceUtil.service is set.
   */
  public static boolean bindPlaybackService(Context context)
  {
	  return bindPlaybackService(context,null);
  }
  /**
   * startService first keeps the service running after every client unbinds, and bindService gets
   * flags 0, so binding alone does not create it. Returns bindService's result; the wrapper is
   * recorded even when that is false.
   */
  public static boolean bindPlaybackService(Context context, ServiceConnection callback)
  {
    context.startService(new Intent(context, KugouPlaybackService.class));
    ServiceConnectionWrapper sc = new ServiceConnectionWrapper(callback);
    connections.put(context, sc);
    return context.bindService(new Intent().setClass(context, KugouPlaybackService.class), sc, 0);
  }

  /**
   * Maps the pair (getRepeatMode, getShuffleMode): (1,0) gives REPEAT_SINGLE, (2,0) REPEAT_ALL,
   * (0,0) SEQUENCE, and (0 or 2, 1 or 2) RANDOM. Any other pair, an unbound service or a
   * RemoteException gives REPEAT_ALL.
   */
  public static PlayMode getPlayModeType() {
    if(service == null){
    	return PlayMode.REPEAT_ALL;
    }else{
    	try{
    		// shuffle holds getRepeatMode and repeat holds getShuffleMode. Example: repeat mode 2
    		// with shuffle mode 0 gives shuffle = 2, repeat = 0, which fails the RANDOM test and
    		// returns REPEAT_ALL.
    		int shuffle =service.getRepeatMode();
    		int repeat = service.getShuffleMode();
    		if((shuffle == 2 || shuffle == 0) && (repeat == 1 || repeat == 2))
    			   return PlayMode.RANDOM;
    		else if(shuffle == 1 && repeat == 0)
    			return PlayMode.REPEAT_SINGLE;
    		else if(shuffle == 2 && repeat == 0)
    			return PlayMode.REPEAT_ALL;
    		else if(shuffle == 0 && repeat == 0)
    			return PlayMode.SEQUENCE;
    	} catch (RemoteException e) {
    		return PlayMode.REPEAT_ALL;
    	}
    }
    return PlayMode.REPEAT_ALL;
  }

  /**
   * Null when unbound or the call fails, so callers must check before use.
   */
  public static KGSong[] getPlaylist()
  {
    if (service != null)
      try {
        return service.getQueueCopy(); } catch (RemoteException ignored) {
    }
    return null;
  }

  /**
   * -1 when unbound or the call fails.
   */
  public static int getCurrentIndex()
  {
    if (service != null)
      try {
        return service.getPlaylistIndex(); } catch (RemoteException ignored) {
    }
    return -1;
  }

  /**
   * -1 when unbound or failed; isCurrentSong compares type 0 song ids against this value.
   */
  public static long getCurrentSongId()
  {
    if (service != null)
      try {
        return service.getCurrentSongId(); } catch (RemoteException ignored) {
    }
    return -1L;
  }

  public static String getCurrentExtName()
  {
    if (service != null)
      try {
        return service.getCurrentExtName(); } catch (RemoteException ignored) {
    }
    return null;
  }

  public static String getCurrentHash()
  {
    if (service != null)
      try {
        return service.getCurrentHash(); } catch (RemoteException ignored) {
    }
    return null;
  }

  public static String getCurrentSongPath()
  {
    if (service != null)
      try {
        return service.getCurrentPath(); } catch (RemoteException ignored) {
    }
    return null;
  }

  /**
   * Returns "" rather than null when unbound or failed, unlike the path and hash getters above.
   */
  public static String getCurrentArtist() {
    if (service != null)
      try {
        return service.getArtistName(); } catch (RemoteException ignored) {
    }
    return "";
  }

  public static String getCurrentDisplayName()
  {
    if (service != null)
      try {
        return service.getDisplayName(); } catch (RemoteException ignored) {
    }
    return "";
  }

  /**
   * Same call and -1 fallback as getCurrentPosition.
   */
  public static long getPlaybackPosition()
  {
    if (service != null)
      try {
        return service.getPosition(); } catch (RemoteException e) {
    }
    return -1L;
  }

  /**
   * 0 when unbound or failed, otherwise whatever the service returns.
   */
  public static int removeSongsByIdAndPlaylist(long start, long end) {
    int i = 0;
    if (service != null)
      try {
        i = service.removeSongsByIdAndPlaylist(start, end); } catch (RemoteException e) {
    }
    return i;
  }

  public static long getDuration()
  {
    long l = -1L;
    if (service != null)
      try {
        l = service.getDuration();
      }
      catch (RemoteException e)
      {
      }
    return l;
  }

  /**
   * Falls back to 0, not -1 as getCurrentSongId does.
   */
  public static long getPendingId() {
    long l = 0L;
    if (service != null)
      try {
        l = service.getPendingId(); } catch (RemoteException e) {
    }
    return l;
  }

  public static boolean isNetPlay()
  {
    boolean flag = false;
    if (service != null)
      try {
        flag = service.isNetPlay(); } catch (RemoteException e) {
    }
    return flag;
  }

  public static boolean isPrepared() {
    boolean flag = false;
    if (service != null)
      try {
        flag = service.isPrepared(); } catch (RemoteException e) {
    }
    return flag;
  }

  /**
   * Calls isPlayingNow and catches every Exception, not only RemoteException; isPlaybackActive
   * calls the service's isPlaying instead.
   */
  public static boolean isPlaying() {
    boolean flag = false;
    if (service != null)
      try {
        flag = service.isPlayingNow(); } catch (Exception e) {
    }
    return flag;
  }

  public static boolean isPlayerInitialized() {
    boolean flag = false;
    if (service != null)
      try {
        flag = service.isPlayerInitialized(); } catch (RemoteException e) {
    }
    return flag;
  }

  public static boolean canChangeQuality() {
    boolean flag = false;
    if (service != null)
      try {
        flag = service.canSwitchQuality(); } catch (RemoteException e) {
    }
    return flag;
  }

  /**
   * False also when unbound or when the call fails.
   */
  public static boolean isHighQuality() {
    boolean flag = false;
    if (service != null)
      try {
        flag = !service.isLowQuality(); } catch (RemoteException e) {
    }
    return flag;
  }

  /**
   * False when unbound or failed, so false does not prove the queue holds songs.
   */
  public static boolean isQueueEmpty() {
    boolean flag = false;
    if (service != null) {
      try {
        flag = service.isPlaylistEmpty(); } catch (RemoteException e) {
      }
    }
    return flag;
  }

  /**
   * Random mode is getMusicType() == 3, the same value startPlayback tests.
   */
  public static boolean isChannelMusic()
  {
    boolean flag = false;
    if (service != null)
      try {
        if (service.getMusicType() == 3) {
          flag = true; } } catch (RemoteException e) {
    }
    return flag;
  }

  /**
   * Starts at index 0 with flag 3 through playSongsFromIndex.
   */
  public static void playSongs(Context context, KGSong[] songs)
  {
    playSongsFromIndex(context, songs, 0);
  }

  /**
   * setRetryCount is called without a null check on service.
   */
  public static void playSongsWithMode(Context context, KGSong[] songs, int pos, int mode)
  {
    try {
      service.setRetryCount(mode);
    } catch (RemoteException localRemoteException) {
    }
	 // mode only reaches setRetryCount; playback itself always uses flag 3.
	 playSongsFromIndex(context, songs, pos);
  }

  /**
   * Broadcasts the play-mode change, then starts playing with mode as the music-type flag;
   * restartPlayback calls this with index 0.
   */
  public static void playSongsAndBroadcast(Context context, KGSong[] songs, int pos, int mode)
  {
    context.sendBroadcast(new Intent("com.kugouhd.android.music.playmodechanged"));
    startPlayback(context, songs, pos, true, mode);
  }

  /**
   * Flag 1 is not 3, so startPlayback calls restorePlayMode when the current music type is 3.
   */
  public static void playSongsWithFlag(Context context, KGSong[] songs, int pos, boolean isPlay) {
    startPlayback(context, songs, pos, isPlay, 1);
  }

  /**
   * False also when the call fails.
   */
  public static boolean isSameQueue(KGSong[] song) {
    boolean isSuccess = false;
    try {
      isSuccess = service.isSameQueue(song);
    }
    catch (RemoteException localRemoteException)
    {
    }

    return isSuccess;
  }

  /**
   * A null song does nothing; otherwise it goes through enqueueSongs as a one-element array and is
   * inserted and played unless it is already the current song.
   */
  public static void playSong(Context context, KGSong song, int mediaType) {
	  KGSong[] songs = new KGSong[1];
	  if(song !=null){
		  songs[0] = song;
		  enqueueSongs(context, songs, mediaType);
	  }
  }
  
  /**
   * Flag 2 takes the same branch as flag 1 in startPlayback.
   */
  public static void playSongsWithFlagSet(Context context, KGSong[] songs, int position, boolean isPlay) {
    startPlayback(context, songs, position, isPlay, 2);
  }

  /**
   * Sets shuffle 0 and repeat 2, which getPlayModeType reads back as REPEAT_ALL, then starts at
   * index 0 with flag 5, which stores the list as the saved playlist.
   */
  public static void playSongsShuffled(Context context, KGSong[] songs)
  {
    if (service != null) {
      try {
        service.setShuffleMode(0);
        service.setRepeatMode(2);

        context.sendBroadcast(new Intent("com.kugouhd.android.music.playmodechanged"));
      }
      catch (RemoteException ignored)
      {
      }

    }

    startPlayback(context, songs, 0, true, 5);
  }

  /**
   * Repeat 0 with shuffle 0 reads back as SEQUENCE; playback also uses flag 5 and index 0.
   */
  public static void playAllSongs(Context context, KGSong[] songs)
  {
    if (service != null) {
      try {
        service.setShuffleMode(0);
        service.setRepeatMode(0);

        context.sendBroadcast(new Intent("com.kugouhd.android.music.playmodechanged"));
      }
      catch (RemoteException ignored)
      {
      }

    }

    startPlayback(context, songs, 0, true, 5);
  }

  /**
   * With flag 3, startPlayback switches to repeat mode 2 unless the music type is already 3.
   */
  private static void playSongsFromIndex(Context context, KGSong[] songs, int position) {
    startPlayback(context, songs, position, true, 3);
  }

  /**
   * 0 when unbound or the call fails.
   */
  public static int openSource(String path) {
    int i = 0;
    if (service != null)
      try {
        i = service.openSource(path); } catch (RemoteException e) {
    }
    return i;
  }

  public static void restoreQueue()
  {
    if (service != null)
      try {
        service.restoreQueue();
      } catch (RemoteException ignored) {
      }
  }

  /**
   * -1 when unbound or failed; playSongsWithMode is the setter for this value.
   */
  public static int getRetryCount()
  {
    if (service != null)
      try {
        return service.getRetryCount();
      } catch (RemoteException localRemoteException) {
    }
    return -1;
  }

  public static AudioInfo getAudioInfo()
  {
    if (service != null)
      try {
        return service.getAudioInfo();
      } catch (RemoteException ignored) {
    }
    return null;
  }

  public static void startOrResume()
  {
    if (service != null)
      try {
        service.startOrResume();
      } catch (RemoteException ignored) {
      }
  }

  public static long getCurrentPosition()
  {
    if (service != null)
      try {
        return service.getPosition();
      } catch (RemoteException e) {
    }
    return -1L;
  }

  /**
   * Defaults to 1, so an unbound service never reads as type 3.
   */
  public static int getMusicType() {
    int i = 1;
    if (service != null) {
      try {
        i = service.getMusicType();
      } catch (RemoteException localRemoteException) {
      }
    }
    return i;
  }

  
  /**
   * For sourceType 0 the ids are compared. While unbound, getCurrentSongId is -1, so a song with
   * id -1 matches. Other sources compare the path, ignoring case, with getCurrentSongPath and
   * getHash with getCurrentHash. A null path or hash gives false.
   */
  public static boolean isCurrentSong(KGSong song) {
	    boolean isCurrentSong = false;
	    if (song != null) {
	      if (song.getType() == 0) {
	        isCurrentSong = song.getId() == getCurrentSongId();
	      } else {
	        String songPath = song.getFilePath();
	        String songMids = song.getHash();

	        String playingSongPath = getCurrentSongPath();
	        String playingSongMids = getCurrentHash();
	        if ((songPath != null) && (songMids != null)) {
	          isCurrentSong = (songPath.equalsIgnoreCase(playingSongPath)) && (songMids.equals(playingSongMids));
	        }
	      }
	    }
	    return isCurrentSong;
	  }
  
  /**
   * False when unbound or the call fails.
   */
  public static boolean playUrl(String path)
  {
    boolean ret = false;
    if (service != null)
      try {
        ret = service.playUrl(path); } catch (RemoteException e) {
    }
    return ret;
  }

  /**
   * Uses the service's isPlaying, unlike isPlaying above; clearAllSongs relies on this one to
   * decide whether to pause.
   */
  public static boolean isPlaybackActive()
  {
    boolean isPlaying = false;
    if (service != null)
      try {
        isPlaying = service.isPlaying(); } catch (RemoteException e) {
    }
    return isPlaying;
  }

  /**
   * False when unbound or the call fails.
   */
  public static boolean isTrackInfoLoaded()
  {
    boolean isStop = false;
    if (service != null)
      try {
        isStop = service.isTrackInfoLoaded();
      } catch (RemoteException e) {
    }
    return isStop;
  }

  public static void setOffsetMillis(int idx)
  {
    if (service != null)
      try {
        service.setOffsetMillis(idx); } catch (RemoteException ignored) {
    }
  }

  public static void setSessionSeek(int repeatcount)
  {
    if (service != null)
      try {
        service.setSessionSeek(repeatcount); } catch (RemoteException ignored) {
    }
  }

  /**
   * Always passes true.
   */
  public static void switchNetQuality()
  {
    if (service != null)
      try {
        service.switchNetQuality(true); } catch (RemoteException ignored) {
    }
  }

  public static void markPrepared()
  {
    if (service != null)
      try {
        service.setPrepared(true); } catch (RemoteException ignored) {
    }
  }

  /**
   * Catches any Exception, not only RemoteException.
   */
  public static void stop()
  {
    if (service != null)
      try {
        service.stopAndReset();
      } catch (Exception ignored) {
      }
  }

  public static void startPlaying()
  {
    if (service != null)
      try {
        service.startPlaying();
      } catch (RemoteException ignored)
      {
      }
  }

  /**
   * Always passes true, as enqueueSongs does for songs[0].
   */
  public static void insertAndPlaySongs(KGSong[] queue)
  {
    try
    {
      service.insertAndPlaySongs(queue, true);
    } catch (RemoteException localRemoteException) {
    }
  }

  public static void saveFullQueue() {
    if (service != null)
      try {
        service.saveFullQueue();
      } catch (RemoteException ignored)
      {
      }
  }

  public static void playNextTrack()
  {
    if (service != null)
      try {
        service.playNextTrack();
      } catch (RemoteException ignored)
      {
      }
  }

  public static void resumePlayback()
  {
    if (service != null)
      try {
        service.resumePlaying();
      } catch (RemoteException ignored)
      {
      }
  }

  public static void renameSongById(long id, String newname)
  {
    try
    {
      service.renameSongById(id, newname);
    } catch (RemoteException localRemoteException) {
    }
  }

  /**
   * Rebuilds menu from playlists with create_type 2, type 2 and a positive list_id, ordered by
   * _id. Each item has group 1 and id 24, plus an Intent whose list_id extra holds column 1 as an
   * int. The menu is cleared only when a resolver exists; otherwise it is left as it was.
   */
  public static void populatePlaylistMenu(Context context, Menu menu) {
    String[] cols = { "_id", "list_id", "name" };

    ContentResolver resolver = context.getContentResolver();
    if (resolver != null) {
      String whereclause = "create_type=2 AND type=2 AND list_id>0";
      Cursor cur = resolver.query(PlaylistsTable.CONTENT_URI, cols, whereclause, null, "_id");

      menu.clear();
      // A null or empty cursor leaves the menu cleared but empty.
      if ((cur != null) && (cur.getCount() > 0)) {
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
          Intent intent = new Intent();
          intent.putExtra("list_id", cur.getInt(1));
          menu.add(1, 24, 0, cur.getString(2)).setIntent(intent);
          cur.moveToNext();
        }
      }
      if (cur != null)
        cur.close();
    }
  }

  /**
   * Same pattern for type 1 playlists, with item id 4; the playlist extra holds _id, column 0, as
   * a long rather than list_id.
   */
  public static void populatePlaylistSubMenu(Context context, SubMenu submenu) {
    String[] cols = { "_id", "name" };
    ContentResolver resolver = context.getContentResolver();
    if (resolver != null) {
      String whereclause = "create_type=2 AND type=1";

      Cursor cur = resolver.query(PlaylistsTable.CONTENT_URI, cols, whereclause, null, "_id");

      submenu.clear();
      if ((cur != null) && (cur.getCount() > 0)) {
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
          Intent intent = new Intent();
          intent.putExtra("playlist", cur.getLong(0));
          submenu.add(1, 4, 0, cur.getString(1)).setIntent(intent);
          cur.moveToNext();
        }
      }
      if (cur != null)
        cur.close();
    }
  }

  /**
   * Adds four items that all share group 0 and id 2 and differ only in the ringType extra: 1, 4, 2
   * and 7, which equal RingtoneManager's ringtone, alarm, notification and all types.
   */
  public static void populateRingtoneMenu(SubMenu submenu) {
    Intent intent = null;
    intent = new Intent();
    intent.putExtra("ringType", 1);
    submenu.add(0, 2, 0, R.string.menu_ring_ringtone).setIntent(intent);

    intent = new Intent();
    intent.putExtra("ringType", 4);
    submenu.add(0, 2, 0, R.string.menu_ring_alarm).setIntent(intent);

    intent = new Intent();
    intent.putExtra("ringType", 2);
    submenu.add(0, 2, 0, R.string.menu_ring_notification).setIntent(intent);

    intent = new Intent();
    intent.putExtra("ringType", 7);
    submenu.add(0, 2, 0, R.string.menu_ring_all).setIntent(intent);
  }

  public static void setEqualizerBands(int[] index)
  {
    if (service != null)
      try {
        service.setEqualizerBands(index); } catch (RemoteException ignored) {
    }
  }

  /**
   * Returns the count from removeSongsById, or 0 when unbound or failed.
   */
  private static int removeSongsByIds(long[] ids) {
    int removeCount = 0;
    if (service != null) {
      try {
        removeCount = service.removeSongsById(ids);
      } catch (RemoteException ignored) {
      }
    }
    return removeCount;
  }

  /**
   * Sends file paths to the service's removeSongsByHash; 0 when unbound or failed.
   */
  private static int removeSongsByPaths(String[] paths) {
    int removeCount = 0;
    if (service != null) {
      try {
        removeCount = service.removeSongsByHash(paths);
      } catch (RemoteException ignored) {
      }
    }
    return removeCount;
  }

  public static void postInsertSongs(KGSong[] songs)
  {
    if (service != null)
      try {
        service.postInsertSongs(songs);
      } catch (RemoteException ignored)
      {
      }
  }

  /**
   * An unknown Context is logged and ignored. The shared reference is cleared only once no Context
   * remains bound, since the others still use it.
   */
  public static void unbindPlaybackService(Context context)
  {
    ServiceConnectionWrapper sc = (ServiceConnectionWrapper)connections.remove(context);
    if (sc == null) {
      Log.e("ServiceUtil", "Trying to unbind for unknown Context");
      return;
    }
    context.unbindService(sc);
    if (connections.isEmpty())
      service = null;
  }

  public static void insertSong(KGSong song, int mediaType)
  {
    if (service != null)
      try {
        service.insertAndPlaySong(song, mediaType); } catch (RemoteException ignored) {
    }
  }

  /**
   * Acts only when channel music, type 3, is active and mediaType is not 3: it clears the queue
   * and plays songs from index 0 with mediaType as the flag. The enqueue methods call this first
   * and still run their own insert and append afterwards.
   */
  private static void restartPlayback(Context context, KGSong[] songs, int mediaType) {
    if ((isChannelMusic()) && (mediaType != 3)) {
      clearAllSongs();
      playSongsAndBroadcast(context, songs, 0, mediaType);
    }
  }

  /**
   * position is the music-type flag and pos is the queue index. An empty list or unbound service
   * only shows a toast with the list length, using duration 0, which is Toast.LENGTH_SHORT.
   */
  private static void startPlayback(Context context, KGSong[] list, int pos, boolean isplay, int position) {
    if ((list.length == 0) || (service == null)) {
      Log.d("ServiceUtil", "attempt to play empty song list");
      Toast.makeText(context, context.getString(R.string.emptyplaylist, new Object[] { Integer.valueOf(list.length) }), 0).show();
    }
    else {
      try {
        // Flag 5 keeps the saved playlist when its size equals list.length and then replaces it
        // with list. Example: saved size 10 with a list of 10 is set without clearing, while a
        // list of 8 is cleared first. Every other flag just clears it.
        if (position != 5) {
          KugouApplicationHD.clearSavedPlaylist();
        } else {
          if (KugouApplicationHD.getSavedPlaylistSize() != list.length) {
            KugouApplicationHD.clearSavedPlaylist();
          }
          KugouApplicationHD.setSavedPlaylist(list);
        }
        // Read before setMusicType below changes it, so the branches test the previous type.
        int playmode = service.getMusicType();

        // Flag 3 switches a play mode other than 3 to repeat mode 2 and broadcasts the change.
        // Other flags call restorePlayMode only when the mode is 3.
        if (position == 3) {
          if (playmode != 3) {
            service.savePlayMode();
            service.setShuffleMode(0);
            service.setRepeatMode(2);
            context.sendBroadcast(new Intent("com.kugouhd.android.music.playmodechanged"));
          }

        }
        else if (playmode == 3) {
          service.restorePlayMode();
        }

        // A negative index is clamped to 0; a too-large one is passed on unchanged.
        if (pos < 0)
          pos = 0;

        // These run before playSongs, which receives the clamped pos.
        service.setPlaySource(1);
        // The flag is sent as the music type, the same value tested against 3 above.
        service.setMusicType(position);

        service.playSongs(list, pos, isplay);

        // When not playing, the update broadcast is sent before resumePlaying.
        if (!isplay) {
          context.sendBroadcast(new Intent("com.zaltatro.android.update_channel"));
          service.resumePlaying();
        }
      }
      catch (RemoteException localRemoteException)
      {
      }
    }
  }
}
