/*
 * Keeps the user's cloud playlists and their songs in step between a remote service and local
 * content-provider tables. A list version is kept in the "setting" preferences. Each playlist row
 * keeps its own version, which every request sends and every successful reply replaces. Most
 * methods build a request, send it with fetch or execute, and act only on a reply code of 144.
 * When the server's version matches the one sent, the change is applied locally. When it does not,
 * syncPlaylistFromCloud rebuilds the playlist's songs from the server. Local song-id fixes are
 * queued as ContentProviderOperation batches by saveSongLocally and are applied before each upload
 * request is sent.
 */
package com.zaltatro.playerHD.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.cloud.request.CloudMusicSetFile;
import com.zaltatro.cloud.request.ListFileRequest;
import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.CloudVersionRequest;
import com.zaltatro.cloud.request.ListIdRequest;
import com.zaltatro.cloud.request.ListIdResponse;
import com.zaltatro.cloud.request.LmListRequest;
import com.zaltatro.cloud.request.PlaylistItemInfo;
import com.zaltatro.cloud.request.RangeGroup;
import com.zaltatro.cloud.request.SetEntry;
import com.zaltatro.cloud.request.SetEntryList;
import com.zaltatro.cloud.request.SetFileResponse;
import com.zaltatro.cloud.request.SetLmFile;
import com.zaltatro.cloud.request.SetSong;
import com.zaltatro.cloud.request.SyncResult;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistSongsTable;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * All members are static. Playlist rows travel in TaskRecord objects whose fields map to playlists
 * columns: retry count is list_id, error code is weight, label is name, priority is version, type
 * is the local row id and status is the type column.
 */
public abstract class LoveListSync {
	/**
	 * Returns 0 when no version has been saved yet, and also after clearLoveListIfUserChanged
	 * resets it.
	 */
	public static int getLoveListVersion(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("loveplaylistver", 0);
	}
	/**
	 * Sends the record as one item, tagged with the stored version, and returns the type-2
	 * playlists re-read from the database. It returns null when the reply is missing or its cmd is
	 * not 144. Because songs starts as null, it also returns null when a later request fails or
	 * the cloud has no lists.
	 */
	public static ArrayList<TaskRecord> syncLoveListFromServer(Context context,TaskRecord record){
		ArrayList<TaskRecord> songs = null;
		int version = getLoveListVersion(context);
		SetLmFile lmFile = new SetLmFile(KugouApplicationHD.userId,version);
		// The record's error code and label go out as the item's weight and name, the same columns
		// updateLoveListEntry writes.
		lmFile.addItem(1, 0, record.getErrorCode(), record.getLabel());
		SyncResult result = lmFile.fetch();
		if(result==null){
		    return null;
		}
		if(result.getCmd()!=144){
		    return null;
		}
		// A base version equal to the stored one means the server applied this item on top of the
		// local state. entries.get(0) assumes the reply holds at least one entry.
		if(version==result.getBaseLmVersion()){
			saveLoveListVersion(context, result.getLmVersion());
			PlaylistItemInfo placylistinfo = (PlaylistItemInfo)result.getEntries().get(0);
			// Copies the server's list id, weight and version into the record, so
			// updateLoveListEntry writes them to row record.getType().
			record.setRetryCount(placylistinfo.getListId());
			record.setErrorCode(placylistinfo.getWeight());
			record.setPriority(placylistinfo.getVersion());
			updateLoveListEntry(context, record);
			// The database is re-read, so the result holds every type-2 playlist, not just this
			// record.
			songs = KGDBOperation.getPlaylists(context, 2);
		} else {
			// the server's list version differs: reload all cloud lists
			AppLog.logTimestamp();
			CloudVersionRequest versionRequest = new CloudVersionRequest(
					KugouApplicationHD.userId, 
					ChannelUtils2.getChannel(context), 
					AppUtils.getDeviceId2(context));
			RangeGroup rangegroup = versionRequest.execute();
			// A null reply or any tag other than 144 skips the reload, and songs stays null.
			if (rangegroup!=null && rangegroup.getTag() == 144) {
				// If the server version differs from the stored one, every custom playlist is
				// deleted before the new version is saved. The merge below then inserts all lists
				// fresh. With equal versions, existing rows are matched and updated in place.
				int oldVer = getLoveListVersion(context);
				int newVer = rangegroup.getSecond();
				if(newVer!=oldVer)
					KGDBOperation.deleteAllCustomPlaylists(context);
				saveLoveListVersion(context, newVer);
				LmListRequest entryListRequest = new LmListRequest(KugouApplicationHD.userId,rangegroup.getSecond());
				SetEntryList setList = entryListRequest.execute();
				if(setList!=null && setList.getType()==144){
					ArrayList<SetEntry> cloudlists = setList.getEntries();
					// Zero entries leaves songs null, so an empty cloud set returns null rather
					// than an empty list.
					int len = cloudlists.size();
					if(len>0){
						songs = new ArrayList<TaskRecord>(len);
						for(int i=0;i<len;i++){
							SetEntry setEntry = cloudlists.get(i);
							TaskRecord item = setEntry.toSongEntity();
					        // The entry's list id (its retry count) is the key used to match an
					        // existing local row.
					        int listid = item.getRetryCount();
					        
					        int id = -1;
					        StringBuilder where = new StringBuilder();
					        where.append("list_id=").append(listid);
					        ContentResolver resolver = context.getContentResolver();
					        Uri uri = PlaylistsTable.CONTENT_URI;
					        // id stays -1 when the cursor is null or empty, and that sends the
					        // entry to the insert branch.
					        Cursor cursor = resolver.query(uri, new String[]{"_id"}, where.toString(), null, null);
					        if(cursor!=null){
					            if(cursor.getCount()>0)
					                if (cursor.moveToFirst())
					                    id = cursor.getInt(0);
					            cursor.close();
					        }
					        // For a matched row, the item takes the local _id as its type so
					        // updateLoveListEntry targets that row. That update also forces the
					        // type column to 2.
					        if(id>0){
					        	//update local
					        	item.setType(id);
					        	updateLoveListEntry(context, item);
								songs.add(item);
							}else{
								// New rows keep the entry's own status as type and get create_type
								// 2. If the insert returns null, l stays -1 and the item is left
								// out.
								long l=-1;
								if(item!=null){
									ContentValues values = new ContentValues();
							        values.put("list_id", item.getRetryCount());
							        values.put("weight", item.getErrorCode());
							        values.put("name", item.getLabel());
							        values.put("version", item.getPriority());
							        values.put("type", item.getStatus());
							        values.put("create_type",2);
							        Uri t_uri = context.getContentResolver().insert(PlaylistsTable.CONTENT_URI, values);
							        if(t_uri!=null){
							        	// ContentUris.parseId reads the last path segment of the
							        	// returned URI as the new row id.
							        	l = ContentUris.parseId(t_uri);
							        	item.setType((int)l);
							        }
								}
								if(l>0){
									songs.add(item);
								}	
							}
						}
						AppLog.logTimestamp();
						// The list built in the loop is replaced by a fresh read of all type-2
						// playlists, which also picks up rows the loop did not touch.
						songs = KGDBOperation.getPlaylists(context, 2);
					}
				}
			}
		}
		return songs;
	}
	
	public static boolean busy = false;
	
	/**
	 * commit() writes the preference synchronously before returning, so a later getLoveListVersion
	 * sees the new value.
	 */
	public static void saveLoveListVersion(Context context,int version) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("loveplaylistver", version).commit();
	}

	/**
	 * Uploads the playlist's songs at indices 0 through length inclusive, so length 3 sends four
	 * songs. The ordered song list needs at least length+1 entries, or get throws
	 * IndexOutOfBoundsException. Each file goes out with mode 2, its stored file id and its index
	 * as play order.
	 */
	public static void uploadFirstSongs(Context context, int length,
			int playlistId) {
		TaskRecord entity = KGDBOperation.getPlaylistById(context, playlistId);
		int listId = entity.getRetryCount();
		int version = entity.getPriority();
		CloudMusicSetFile cloudmusic = new CloudMusicSetFile(KugouApplicationHD.userId, listId, version);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ArrayList<KGSong> songs = KGDBOperation.getPlaylistSongsOrdered(context, playlistId);
		for (int i = 0; i <= length; i++) {
			KGSong song = songs.get(i);
			saveSongLocally(context, song, playlistId, ops);
			int type = song.getBitrate();
			String ext = song.getExtName();
			String filename = song.getDisplayName() + "." + ext;
			// The hash stored on the song is preferred. If saveSongLocally could not set one, it
			// is looked up by song id.
			String songName = TextUtils.isEmpty(song.getHash()) ? SongHashUtils.getSongHashById(context, song.getId()) : song.getHash();
            if (i == 0) {
                cloudmusic.addFile(2, song.getFileId(), ByteUtils.hexToBytes(songName), (int)song.getFileSize(), (int)song.getDuration(),
                        0, (short) type, filename, ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(), song.getExtraB());
            } else {
                cloudmusic.addFile(2, song.getFileId(), ByteUtils.hexToBytes(songName), (int)song.getFileSize(), (int)song.getDuration(),
                        i, (short) type, filename, ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(), song.getExtraB());
            }
		}
		// The local batch is applied before the network request, so the queued id fixes persist
		// even when the upload fails. Batch errors are only logged.
		try {
			context.getContentResolver().applyBatch("kugoumediahd", ops);
		} catch (RemoteException e) {
			AppLog.debug(e.getMessage());
		} catch (OperationApplicationException e) {
			AppLog.debug(e.getMessage());
		}
		ops.clear();
		SetFileResponse response = cloudmusic.fetch();
		// The code-144 branch and the other branch each show their own fixed message.
		if (response != null && response.getCode() == 144) {
			Toast.makeText(context, "同步成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "同步失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Cancels pending Md5Utils work, then looks up the song's hash. If this playlist already holds
	 * a song with that hash, the id found is passed with songId to updatePlaylistSongId. An empty
	 * hash or a lookup result of -1 leaves the database unchanged.
	 */
	private static void updateSongFileId(Context context,long songId,int playlistId){
		Md5Utils.getInstance();
		Md5Utils.cancel();
		String hash = SongHashUtils.getSongHashById(context, songId);
		if(!TextUtils.isEmpty(hash)){
			long fileId = KGDBOperation.getPlaylistSongId(context, hash,playlistId);
			if(fileId!=-1){
				KGDBOperation.updatePlaylistSongId(context, fileId, songId,playlistId);
			}
		}
	}
	/**
	 * Adds no write of its own right away. The id fix is appended to the caller's batch, which the
	 * caller applies later with applyBatch.
	 */
	private static void saveSongLocally(Context context, KGSong song,
			int playlistId, ArrayList<ContentProviderOperation> operations) {
		// getSongHash is also handed the batch list. An empty result returns early and leaves the
		// song's hash unset.
		String hashString = SongHashUtils.getSongHash(song, operations);
		if (TextUtils.isEmpty(hashString))
			return;
		// Storing the hash on the song lets callers read it with getHash instead of looking it up
		// again.
		song.setHash(hashString);
		long id = KGDBOperation.getPlaylistSongId(context, hashString,playlistId);
		if (id != -1)
			KGDBOperation.addSongIdUpdateOp(id, song.getId(),playlistId, operations);
	}
	
	/** Callers run on worker threads, so the toast is shown from the main thread. */
	private static void showToast(final Context context,final String content){
		// Returns at once. The toast appears when the main thread runs the posted Runnable.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, content, 3000).show();
			}
		});
	}
	private static boolean isStorageFull(){
		long size = KGDBOperation.getCustomPlaylistsSize();
		// The limit is 5 × 1024³ = 5,368,709,120 bytes. The L suffix keeps the product in long
		// arithmetic, because in int it would overflow.
		return size>=5L*1024*1024*1024;
	}
	/**
	 * Re-sends one existing song (mode 2), using the file id found by its hash in this playlist.
	 * It returns true only for reply code 144 and makes no local change beyond updateSongFileId.
	 */
	public static boolean addSongToCloud(Context context, KGSong song,
			int playlistId) {
		if(song==null)
			return false;
		TaskRecord entity = KGDBOperation.getPlaylistById(context, playlistId);
		int listId = entity.getRetryCount();
		int version = entity.getPriority();
		// This runs before the storage check, so the local id fix happens even when the upload is
		// refused.
		updateSongFileId(context, song.getId(), playlistId);
		if(isStorageFull()){
			showToast(context,context.getString(R.string.love_too_large,song.getDisplayName()));
			return false;
		}
		int fileId = KGDBOperation.getPlaylistFileId(context, song.getHash(), playlistId);
		CloudMusicSetFile setFileRequest = new CloudMusicSetFile(
				KugouApplicationHD.userId, listId, version);
		String songName = song.getHash();
		if (TextUtils.isEmpty(songName))
			songName = SongHashUtils.getSongHashById(context, song.getId());
		setFileRequest.addFile(2, fileId,
				ByteUtils.hexToBytes(songName), (int) song.getFileSize(),
				(int) song.getDuration(), song.getPlayOrder(), (short) song.getBitrate(),
				song.getDisplayName() + "." + song.getExtName(),
				ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(),
				song.getExtraB());
		SetFileResponse response = setFileRequest.fetch();
		if (response != null && response.getCode() == 144) {
			return true;
		}
		return false;
	}
	/**
	 * songId is passed wherever a local playlist id is expected: getMaxPlayOrder,
	 * addSongToPlaylist and updateLoveListVersion. The song is added as new (mode 1, file id 0)
	 * after the playlist's current last position.
	 */
	public static boolean addSongToCloudList(Context context,KGSong song,int songId,int listId,int version){
		if(song==null)
			return false;
		updateSongFileId(context, song.getId(), songId);
		if(isStorageFull()){
			showToast(context,context.getString(R.string.love_too_large,song.getDisplayName()));
			return false;
		}
		CloudMusicSetFile setFileRequest = new CloudMusicSetFile(
				KugouApplicationHD.userId, listId, version);
		String songName = song.getHash();
		if (TextUtils.isEmpty(songName))
			songName = SongHashUtils.getSongHashById(context, song.getId());
		// The new song goes one past the current maximum; for example, a maximum of 7 sends play
		// order 8.
		int count = KGDBOperation.getMaxPlayOrder(songId);
		setFileRequest.addFile(1, 0,ByteUtils.hexToBytes(songName), (int) song.getFileSize(),(int) song.getDuration(),
				count+1, (short) song.getBitrate(),
				song.getDisplayName() + "." + song.getExtName(),
				ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(),
				song.getExtraB());
		SetFileResponse response = setFileRequest.fetch();
		if (response != null && response.getCode() == 144) {
			// The update time matching the version sent means the server applied the add on top of
			// this version. The song is then added locally with the server's song id and the new
			// order.
			if(version==response.getUpdateTime()){
				boolean result = false;
				if(response.getItems().size()>0){
					KGDBOperation.addSongToPlaylist(context, song,songId);
					KGDBOperation.updatePlaylistSongOrder(context, song.getId(), songId, ((SetSong)response.getItems().get(0)).getSongId(),count+1);
					showToast(context,context.getString(R.string.addto_cloud_success,song.getDisplayName()));
					result = true;
				}
				// The reply's checksum becomes the playlist row's version, even when the server
				// returned no items and false is returned.
				updateLoveListVersion(context, songId, response.getChecksum());
				return result;
			}
			// A version mismatch clears the local songs and rebuilds them from the cloud at the
			// checksum version. The result of that sync is returned.
			KGDBOperation.deletePlaylistSongs(context, songId);
			return syncPlaylistFromCloud(context, songId, listId, response.getChecksum());
		}
		return false;
	}
	/**
	 * Fetches the list at the given version. On code 144 it empties the playlist's local songs and
	 * refills them from the returned items in server order. Every code-144 path ends with the
	 * row's version set to the reply's version and true returned. Any other reply leaves local
	 * data untouched and returns false.
	 */
	public static boolean syncPlaylistFromCloud(Context context, int playlistId, int listId, int version) {
		SetFileResult response = new ListFileRequest(KugouApplicationHD.userId, version, listId).execute();
		if (response != null && response.getCode() == 144) {
			if (version != response.getVersion()) {
				KGDBOperation.deletePlaylistSongs(context, playlistId);
			}
			ArrayList<SetSong> items = response.getItems();
			int len = items.size();
			if (len > 0) {
				KGDBOperation.deletePlaylistSongs(context, playlistId);
				for (int i = 0; i < len; i++) {
					KGSong song = items.get(i).toKGSong();
					// Reuses the local song row or inserts one, so the playlist entry points at a
					// real song id.
					long fileId = KGDBOperation.getOrInsertSongId(context, song);
					song.setId(fileId);
					// Type 0 is set when a song with the same hash and extension already exists
					// locally.
					if (KGDBOperation.hasSong(context, song.getHash(), song.getExtName()))
						song.setType(0);
					KGDBOperation.addSongToPlaylist(context, song, playlistId);
					// Stores both the server's file id and its play order, which later uploads
					// read back through getFileId and getPlayOrder.
					KGDBOperation.updatePlaylistSongOrder(context, fileId, playlistId, song.getFileId(), song.getPlayOrder());
				}
			} else {
				KGDBOperation.deletePlaylistSongs(context, playlistId);
			}
			updateLoveListVersion(context, playlistId, response.getVersion());
			return true;
		}
		return false;
	}
	/**
	 * Adds several local songs as new cloud files. It returns false when none of the ids resolve,
	 * when storage is full, or when the reply is not 144. On a version match it returns true only
	 * if the server echoed at least one item. A mismatch rebuilds the playlist from the cloud.
	 */
	public static boolean addSongsToCloud(Context context,
			long[]fileIds, int playlistId,int listId,int version) {
		ArrayList<KGSong> songs = KGDBOperation.getSongsByIds(context, fileIds);
		if(songs.size()>0){
			if(isStorageFull())
				return false;
			CloudMusicSetFile setFileRequest = new CloudMusicSetFile(KugouApplicationHD.userId, listId, version);
			int count = KGDBOperation.getMaxPlayOrder(playlistId);
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			// i runs from 1, so the orders sent are count+1+i. With a maximum of 5 and three
			// songs, that gives 7, 8 and 9.
			for(int i=1;i<=songs.size();i++){
				KGSong song = songs.get(i-1);
				saveSongLocally(context, song, playlistId, ops);
				String songName = song.getHash();
				if (TextUtils.isEmpty(songName))
					songName = SongHashUtils.getSongHashById(context, song.getId());
				setFileRequest.addFile(1, 0,
						ByteUtils.hexToBytes(songName), (int) song.getFileSize(),
						(int) song.getDuration(), count + 1 + i, (short) song.getBitrate(),
						song.getDisplayName() + "." + song.getExtName(),
						ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(),
						song.getExtraB());
			}
			// Applies the hash-based id fixes from saveSongLocally before the request, as the
			// upload methods do.
			try {
				context.getContentResolver().applyBatch(
						"kugoumediahd", ops);
			} catch (RemoteException e) {
				AppLog.debug(e.getMessage());
			} catch (OperationApplicationException e) {
				AppLog.debug(e.getMessage());
			}
			ops.clear();
			SetFileResponse response = setFileRequest.fetch();
			if (response != null && response.getCode() == 144) {
				if(version==response.getUpdateTime()){
					boolean end = false;
					ArrayList<SetSong> resSongs = response.getItems();
					if(resSongs.size()>0){
						int l = resSongs.size();
						KGSong[] user_data = new KGSong[l];
						for(int j=0;j<l;j++){
							KGSong audio = resSongs.get(j).toKGSong();
							long fileId = KGDBOperation.getOrInsertSongId(context, audio);
							// The local row supplies the file path and the hash used for the
							// existing-file check. The server's copy is what gets stored in the
							// playlist.
							KGSong local = KGDBOperation.getSongById(context, fileId);
							if(KGDBOperation.hasSong(context, local.getHash(), local.getExtName()))
								audio.setType(0);
							audio.setId(fileId);
							audio.setFilePath(local.getFilePath());
							user_data[j] = audio;
							KGDBOperation.addSongToPlaylist(context, audio,playlistId);
							// Order updates are queued into the same batch list, which was emptied
							// after the first apply, and are written together below.
							KGDBOperation.addPlaylistSongOrderOp(fileId, playlistId, resSongs.get(j).getSongId(),resSongs.get(j).getBitrateLevel(),ops);
						}
						try {
							context.getContentResolver().applyBatch(
									"kugoumediahd", ops);
							ops.clear();
						} catch (RemoteException e) {
							AppLog.debug(e.getMessage());
						} catch (OperationApplicationException e) {
							AppLog.debug(e.getMessage());
						}
						end = true;
					}
					updateLoveListVersion(context, playlistId, response.getChecksum());
					return end;
				}
				// A version mismatch clears the local songs and returns the outcome of a full
				// cloud sync at the checksum version.
				KGDBOperation.deletePlaylistSongs(context, playlistId);
				return syncPlaylistFromCloud(context, playlistId, listId, response.getChecksum());
			}
		}
		return false;
	}
	/**
	 * Removes the given local songs from the playlist's cloud copy. Each song is mapped to its
	 * stored fileid, and only positive ids are sent. It returns true for a code-144 reply, whether
	 * or not the follow-up sync succeeds. It returns false for null or empty input, when no ids
	 * were found, or when the request fails.
	 */
	public static boolean removeSongsFromCloud(Context context,long[] songIds, int playlistId) {
		if(songIds!=null && songIds.length>0){
			boolean success = false;
			TaskRecord entity = KGDBOperation.getPlaylistById(context, playlistId);
			int listId = entity.getRetryCount();
			int version = entity.getPriority();
			ListIdRequest request = new ListIdRequest(KugouApplicationHD.userId, listId, version);
			for(long songId:songIds){
				String songs[] = {"_id", "fileid"};
		        StringBuilder selection = new StringBuilder();
		        // Both values are numbers, so they are joined into the selection without quoting.
		        selection.append("playlistid=").append(playlistId)
		            .append(" AND ").append("songid=").append(songId);
		        Cursor cursor = context.getContentResolver().query(PlaylistSongsTable.CONTENT_URI, songs, selection.toString(), null, null);
		        int id=-1;
		        if(cursor != null){
		        	if(cursor.moveToFirst()){
		        		int columnIndex = cursor.getColumnIndexOrThrow("fileid");
		        		id = cursor.getInt(columnIndex);
		        	}
		        	cursor.close();
		        }
		        // A missing row (-1) or a fileid of 0 is skipped. success records that at least
		        // one id was queued.
		        if(id>0){
			        request.addId(id);
			        success = true;
		        }
			}
			if(success){
				ListIdResponse response = request.execute();
				if (response != null && response.getCmd() == 144) {
					// A timestamp that differs from the stored version means the cloud list
					// changed elsewhere. The local songs are then rebuilt, with the reply's
					// version as list id and its data version as the version to fetch.
					if(entity.getPriority()!=response.getTimestamp()){
						KGDBOperation.deletePlaylistSongs(context, playlistId);
						syncPlaylistFromCloud(context, playlistId, response.getVersion(), response.getDataVersion());
					}
					// The data version is saved both to the playlist row (entity.getType()) and to
					// the in-memory entity.
					updateLoveListVersion(context, entity.getType(), response.getDataVersion());
					entity.setPriority(response.getDataVersion());
					return true;
				}
			}
			return false;
		}
		return false;
	}
	/**
	 * Writes every mapped field to row record.getType(). It returns the number of rows updated, or
	 * -1 for a null record.
	 */
	private static int updateLoveListEntry(Context context,TaskRecord record){
		int result = -1;
		if(record==null)
			return result;
		ContentValues values = new ContentValues();
		values.put("list_id", record.getRetryCount());
        values.put("weight", record.getErrorCode());
        values.put("name", record.getLabel());
        values.put("version", record.getPriority());
        // type and create_type are always written as 2, whatever the record holds.
        values.put("type", 2);
        values.put("create_type", 2);
        Uri uri = ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, record.getType());
        result = context.getContentResolver().update(uri, values, null, null);
        return result;
	}
	public static ArrayList getSongsOfPlaylist(Context ctx,int plid){
		return KGDBOperation.getPlaylistSongsOrdered(ctx, plid);
	}
	/**
	 * Compares the stored user name with the current one; a name that was never stored compares as
	 * an empty string. On a difference, each type-2 playlist is deleted by local id and the list
	 * version is reset to 0.
	 */
	public static void clearLoveListIfUserChanged(Context context) {
		String oldUserName = context.getSharedPreferences("setting",Context.MODE_PRIVATE).getString("loveusername", "");
		if (oldUserName == null || oldUserName.equals(KugouApplicationHD.userName))
			return;
		ArrayList<TaskRecord> data = KGDBOperation.getPlaylists(context, 2);
		for (TaskRecord item : data) {
			KGDBOperation.deletePlaylist(context, item.getType());
		}
		saveLoveListVersion(context, 0);
	}
	/**
	 * songid is used as the playlist id. Uploads the songs from index from to the end with mode 2
	 * and their index as order; for example, from 2 with five songs sends indices 2, 3 and 4.
	 */
	public static void uploadSongsFrom(Context context,int from,int songid){
		TaskRecord entity = KGDBOperation.getPlaylistById(context, songid);
		int listId = entity.getRetryCount();
		int version = entity.getPriority();
		CloudMusicSetFile cloudmusic = new CloudMusicSetFile(KugouApplicationHD.userId, listId, version);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ArrayList<KGSong> songs = KGDBOperation.getPlaylistSongsOrdered(context, songid);
		int len = songs.size();
		for (int i = from; i < len; i++) {
			KGSong song = songs.get(i);
			saveSongLocally(context, song, songid, ops);
			int type = song.getBitrate();
			String ext = song.getExtName();
			String filename = song.getDisplayName() + "." + ext;
			String name = song.getHash();
			if (TextUtils.isEmpty(name)) {
				name = SongHashUtils.getSongHashById(context, song.getId());
			}
			if (i == len-1) {
                cloudmusic.addFile(2, song.getFileId(), ByteUtils.hexToBytes(name), (int)song.getFileSize(), (int)song.getDuration(),
                        len-1, (short) type, filename, ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(), song.getExtraB());
            } else {
                cloudmusic.addFile(2, song.getFileId(), ByteUtils.hexToBytes(name), (int)song.getFileSize(), (int)song.getDuration(),
                        i, (short) type, filename, ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(), song.getExtraB());
            }
		}
		try {
			context.getContentResolver().applyBatch("kugoumediahd", ops);
		} catch (RemoteException e) {
			AppLog.debug(e.getMessage());
		} catch (OperationApplicationException e) {
			AppLog.debug(e.getMessage());
		}
		ops.clear();
		SetFileResponse response = cloudmusic.fetch();
		if (response != null && response.getCode() == 144) {
			Toast.makeText(context, "同步成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "同步失败", Toast.LENGTH_SHORT).show();
		}
	}
	public static int getPlaylistSongCount(Context ctx,int pid){
		return KGDBOperation.countPlaylistSongs(ctx, pid);
	}
	/**
	 * Re-sends the songs at index and index+1 with their stored play orders, so index+1 must be a
	 * valid position in the ordered list.
	 */
	public static void uploadSongPair(Context context, int index,int id) {
		TaskRecord entity = KGDBOperation.getPlaylistById(context, id);
		int listId = entity.getRetryCount();
		int version = entity.getPriority();
		CloudMusicSetFile cloudmusic = new CloudMusicSetFile(KugouApplicationHD.userId, listId, version);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ArrayList<KGSong> songs = KGDBOperation.getPlaylistSongsOrdered(context, id);
		for (int i = index; i <= index+1; i++) {
			KGSong song = songs.get(i);
			saveSongLocally(context, song, id, ops);
			int type = song.getBitrate();
			String ext = song.getExtName();
			String filename = song.getDisplayName() + "." + ext;
			String name = song.getHash();
			if (TextUtils.isEmpty(name)) {
				name = SongHashUtils.getSongHashById(context, song.getId());
			}
			cloudmusic.addFile(2, song.getFileId(), ByteUtils.hexToBytes(name), (int)song.getFileSize(), (int)song.getDuration(),
						song.getPlayOrder(), (short) type, filename, ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(), song.getExtraB());
		}
		try {
			context.getContentResolver().applyBatch("kugoumediahd", ops);
		} catch (RemoteException e) {
			AppLog.debug(e.getMessage());
		} catch (OperationApplicationException e) {
			AppLog.debug(e.getMessage());
		}
		ops.clear();
		SetFileResponse response = cloudmusic.fetch();
		if (response != null && response.getCode() == 144) {
			Toast.makeText(context, "同步成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "同步失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Re-sends the songs at index and index-1 in that order with their stored play orders, so
	 * index must be at least 1.
	 */
	public static void uploadSongPairBackward(Context context, int index,int id) {
		TaskRecord entity = KGDBOperation.getPlaylistById(context, id);
		int listId = entity.getRetryCount();
		int version = entity.getPriority();
		CloudMusicSetFile cloudmusic = new CloudMusicSetFile(KugouApplicationHD.userId, listId, version);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ArrayList<KGSong> songs = KGDBOperation.getPlaylistSongsOrdered(context, id);
		// The loop counts down, so the song at index is added to the request before its
		// predecessor.
		for (int i = index; i >= index-1; i--) {
			KGSong song = songs.get(i);
			saveSongLocally(context, song, id, ops);
			int type = song.getBitrate();
			String ext = song.getExtName();
			String filename = song.getDisplayName() + "." + ext;
			String name = song.getHash();
			if (TextUtils.isEmpty(name)) {
				name = SongHashUtils.getSongHashById(context, song.getId());
			}
			
			cloudmusic.addFile(2, song.getFileId(), ByteUtils.hexToBytes(name), (int)song.getFileSize(), (int)song.getDuration(), 
					song.getPlayOrder(), (short) type, filename, ByteUtils.hexToBytes(song.getMd5()), song.getExtraA(),song.getExtraB());
		}
		try {
			context.getContentResolver().applyBatch("kugoumediahd", ops);
		} catch (RemoteException e) {
			AppLog.debug(e.getMessage());
		} catch (OperationApplicationException e) {
			AppLog.debug(e.getMessage());
		}
		ops.clear();
		SetFileResponse response = cloudmusic.fetch();
		if (response != null && response.getCode() == 144) {
			Toast.makeText(context, "同步成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "同步失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Changes only the version column of the playlist row with local id id, and returns the number
	 * of rows updated.
	 */
	public static int updateLoveListVersion(Context context,int id,int version){
		 ContentValues values = new ContentValues(1);
	     values.put("version", version);
	     Uri uri = ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, id);
	     return context.getContentResolver().update(uri, values, null, null);
	}
	
}
