/*
 * Static data-access helpers for the music player's SQLite store, covering songs, playlists and
 * their song copies, downloads, channel lists, lyric offsets and play records. Most calls go
 * through ContentResolver on each table's CONTENT_URI; some use raw SQL through the provider's
 * static rawQuery, and a few open a database file by name to run their own transaction. Song rows
 * are matched by hashValue and extName compared case-insensitively, and library queries keep
 * type=0 rows whose is_delete is 0 or NULL, while rows built from song objects with no existing
 * match are written with type 1. Playlist rows copy a song's columns and point back to it through
 * songid; playlists are ordered by playorder and the library by sorted_index, and several methods
 * renumber these. A family of cursor converters turns rows into KGSong, DownloadTask, TaskRecord
 * and SongDetail objects; some close the cursor they receive and others leave that to the caller.
 */
package com.zaltatro.playerHD.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.activity.ArtistListActivity;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.AlbumInfo;
import com.zaltatro.playerHD.entity.CodeLabel;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHD.entity.ResultBundle;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppConstants;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.MediaPathChecker;
import com.zaltatro.playerHD.utils.MediaStoreQuery;
import com.zaltatro.playerHD.utils.PinyinUtil;
import com.zaltatro.playerHD.utils.SongTitleParser;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so it works as a namespace; the state shared between calls lives in
 * the database and in the shared empty lists below.
 */
public abstract class KGDBOperation {

	private final static long[] EMPTY_LONG_ARRAY = new long[0];

	/**
	 * Shared empty list that cursorToPlaylists returns when there are no rows; every such call
	 * hands back this same instance, so callers must not add to it.
	 */
	private final static ArrayList EMPTY_ITEMS = new ArrayList(0);

	/**
	 * Playlist columns read by cursorToPlaylists, getPlaylists and getPlaylistRecord, which look
	 * columns up by name, so the order here does not matter.
	 */
	private static final String[] PLAYLIST_PROJECTION = { "_id", "name",
			"list_id", "version", "weight", "create_type", "type" };

	private static final String[] CHANNEL_PROJECTION = { "fmid", "fmname",
			"classid", "classname", "fmtype", "isnew", "imageurl", "offset",
			"fmorder" };

	/**
	 * Full song row used by the single-row and list converters; it includes m4a_size, sorted_index
	 * and every pinyin and digit column, which cursorToSongArray requires through
	 * getColumnIndexOrThrow.
	 */
	private static final String[] SONG_PROJECTION = { "_id", "sid", "type",
			"trackName", "albumName", "artistName", "size", "duration",
			"hashValue", "filePath", "parentPath", "error", "netType",
			"playCount", "display_name", "bitrate", "extName", "m4aUrl",
			"mvHashvalue", "mvtrack", "mvtype", "mime_type", "is_delete",
			"m4a_size", "sorted_index", "file_pinyin_name",
			"file_pinyin_name_simple", "file_digit_name",
			"file_digit_name_simple" };

	/**
	 * Playlist-song row: the song columns plus songid, playlistid, playorder and fileid, which
	 * cursorToPlaylistSongs and cursorToPlaylistSongsFull read with getColumnIndexOrThrow; it
	 * contains no sorted_index.
	 */
	private static final String[] PLAYLIST_SONG_PROJECTION = { "_id", "sid",
			"type", "trackName", "albumName", "artistName", "size",
			"duration", "hashValue", "filePath", "parentPath", "error",
			"netType", "playCount", "display_name", "bitrate", "extName",
			"m4aUrl", "mvHashvalue", "mvtrack", "mvtype", "mime_type",
			"is_delete", "songid", "playlistid", "playorder", "fileid",
			"file_pinyin_name", "file_pinyin_name_simple", "m4a_size",
			"file_digit_name", "file_digit_name_simple" };

	/**
	 * Shared empty result returned when a query yields no cursor; it is one public instance, so
	 * callers must not add to it.
	 */
	public static ArrayList EMPTY_SONG_LIST = new ArrayList(0);

	/**
	 * Reduced song row for the reader that loads local songs from a second database file; it has
	 * no m4a_size or pinyin columns, which is why that reader takes the m4a size from the size
	 * column.
	 */
	private static final String[] SONG_SIMPLE_PROJECTION = { "_id", "sid",
			"type", "trackName", "albumName", "artistName", "size",
			"duration", "hashValue", "filePath", "parentPath", "error",
			"netType", "playCount", "display_name", "bitrate", "extName",
			"m4aUrl", "mvHashvalue", "mvtrack", "mvtype", "mime_type",
			"is_delete" };

	/**
	 * Id, name and two date columns of the playlist table in the second database file; only _id
	 * and name are read back.
	 */
	private static final String[] PLAYLIST_NAME_PROJECTION = { "_id", "name",
			"add_date", "modified_date" };

	// 歌单中当前最大的播放序号
	public static int getMaxPlayOrder(int playlistId) {
		// Scoped to one playlist by its bound id; the result stays 0 when there is no cursor or no
		// first row.
		int maxOrder = 0;

		String sql = "SELECT MAX(kugou_playlist_songs.[playorder]) FROM kugou_playlist_songs "
				+ "where kugou_playlist_songs.[playlistid]=?";
		Cursor cursor = KugouMediaProvider.rawQuery(sql,
				new String[] { String.valueOf(playlistId) });
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				maxOrder = cursor.getInt(0);
			}
			cursor.close();
		}

		return maxOrder;
	}

	/**
	 * Removes every playlist row whose type is 2 and returns how many were removed; their rows in
	 * the playlist-songs table are left in place, unlike deletePlaylist, which clears them as
	 * well.
	 */
	public static int deleteAllCustomPlaylists(Context context) {

		return context.getContentResolver().delete(
				PlaylistsTable.CONTENT_URI, "type=2", null);

	}

	/**
	 * Returns the local _id of the first playlist whose list_id equals listId, or -1 when none
	 * matches; listId is an int concatenated into the selection.
	 */
	public static int getPlaylistIdByListId(Context context, int listId) {
		int ret = -1;

		String whereClause = "list_id = " + listId;

		Cursor cursor = MediaStoreQuery.query(context,
				PlaylistsTable.CONTENT_URI, new String[] { "_id" },
				whereClause, null, null);

		if (cursor != null) {
			cursor.moveToFirst();

			// On an empty cursor, moveToFirst leaves it after the last row, so this check is what
			// separates "not found" from a real id.
			if (!cursor.isAfterLast()) {
				ret = cursor.getInt(0);
			}
		}
		cursor.close();

		return ret;
	}

	/**
	 * Selects one playlist row by its own _id (not by songid) within the playlist and repoints it
	 * at newsongid; returns the number of rows the provider updated.
	 */
	public static int updatePlaylistSongId(Context context, long id,
			long newsongid, int playlistId) {
		int ret = 0;

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ");
		whereBuilder.append("_id=").append(id);

		ContentValues values = new ContentValues();
		values.put("songid", newsongid);

		ret = context.getContentResolver().update(
				PlaylistSongsTable.CONTENT_URI, values,
				whereBuilder.toString(), null);

		return ret;
	}

	/**
	 * Changes artistName on the song row only; copies of the song in playlists keep the old name
	 * until updatePlaylistSongArtist runs for the same songid.
	 */
	public static int updateSongArtist(Context context, long songid,
			String artist) {
		int ret = 0;

		String whereBuilder = "_id = " + songid;

		ContentValues values = new ContentValues();
		values.put("artistName", artist);

		ret = context.getContentResolver().update(SongsTable.CONTENT_URI,
				values, whereBuilder, null);

		return ret;
	}

	/**
	 * Uses a count(*) projection, so the cursor has one row holding the count; returns 0 when the
	 * query gives no cursor. whereStr is passed through unbound.
	 */
	private static int countRows(Context context, Uri contentUri, String whereStr) {
		int ret = 0;

		Cursor cursor = MediaStoreQuery.query(context, contentUri,
				new String[] { "count(*)" }, whereStr, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			ret = cursor.getInt(0);
			cursor.close();
		}

		return ret;
	}

	/**
	 * Wraps the song in a one-element array so the duplicate check and playorder numbering of
	 * addSongsToPlaylist apply to it too.
	 */
	public static int addSongToPlaylist(Context context, KGSong song,
			long playlistId) {

		KGSong[] songArray = new KGSong[1];
		songArray[0] = song;

		return addSongsToPlaylist(context, songArray, playlistId);
	}

	/**
	 * Reports which finished downloads of a song still exist on disk, using two download keys
	 * built from the hash. The result is 3 when both the mp3 and m4a files exist, 2 for mp3 only,
	 * 1 for m4a only, and 0 for neither or for an empty hash.
	 */
	public static int getDownloadStatus(Context context, String hash) {
		int status = 0;

		if (TextUtils.isEmpty(hash))
			return status;
		Cursor cursor;
		// Two passes: pass 0 checks the mp3 key and pass 1 the m4a key. For hash "AB12" the keys
		// are "ab12-mp3" and "ab12-m4a", because the whole key is lowercased before binding.
		int count = 2;
		int mp3Status = 0;
		int m4aStatus = 0;
		for (int i = 0; i < count; i++) {
			String key;
			if (i == 0) {
				key = hash + "-mp3";
			} else {
				key = hash + "-m4a";
			}

			String selection = "state = ? AND key = ? ";
			// Only rows whose state is 5 count; the first matching row per key decides, and later
			// duplicates are not examined.
			String[] selectionArgs = new String[] { String.valueOf(5),
					String.valueOf(key.toLowerCase()) };
			cursor = context.getContentResolver().query(
					DownloadsTable.CONTENT_URI, null, selection, selectionArgs,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String path = cursor.getString(cursor
							.getColumnIndexOrThrow("filePath"));
					// A download row is not enough on its own: its recorded filePath must still
					// exist, so a deleted file drops that format out of the status.
					if (FileUtils.exists(path)) {
						if (i == 0) {
							mp3Status = 1;
						} else {
							m4aStatus = 1;
						}

					}
				}
				cursor.close();
			}
		}
		// Combines the two flags; for example, mp3 found and m4a missing gives 2.
		if ((mp3Status != 0) && (m4aStatus != 0)) {
			status = 3;
		} else if ((mp3Status != 0) && (m4aStatus == 0)) {
			status = 2;
		} else if ((m4aStatus != 0) && (mp3Status == 0)) {
			status = 1;
		}

		return status;
	}

	/**
	 * Returns the _id of the first playlist of the given type whose name matches exactly, with
	 * rows ordered by name, or -1. The name is bound while the type is concatenated.
	 */
	public static int getPlaylistIdByName(Context context, String name,
			int types) {
		int playlistId = -1;

		String[] projection = new String[] { "_id" };
		Uri uri = PlaylistsTable.CONTENT_URI;
		String whereClause = "type = " + types + " and name =  ?";
		String order = "name";

		Cursor cursor = MediaStoreQuery
				.query(context, uri, projection, whereClause,
						new String[] { name }, order);

		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				playlistId = cursor.getInt(0);
			}
		}
		cursor.close();

		return playlistId;
	}

	/**
	 * Sets netType on type-1 song rows whose hash and extension match case-insensitively. Returns
	 * 0 without touching the database when either key is empty, otherwise the number of rows
	 * updated.
	 */
	public static int updateNetType(Context context, String hash,
			String extname, int netType) {
		int ret = 0;
		ContentValues values;

		if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(extname)) {
			return ret;
		}

		String selection = "hashValue = ? COLLATE NOCASE AND extName = ? COLLATE NOCASE AND type=1";

		values = new ContentValues(1);

		values.put("netType", netType);

		ret = context.getContentResolver().update(SongsTable.CONTENT_URI,
				values, selection, new String[] { hash, extname });

		return ret;
	}

	/**
	 * Adds files already in the songs table to a playlist, inside one transaction on a database
	 * file opened directly. A song is skipped when its filePath is already in the playlist or when
	 * it has no songs row. Returns the row id of the last insert, 0 when nothing was inserted, or
	 * 0 after any exception, which also rolls the whole batch back.
	 */
	public static int insertPlaylistSongs(Context context, ArrayList songItems,
			int playlistId) {

		int insertIndex = 0;

		// A direct handle is used instead of the provider so that all inserts share one
		// transaction; endTransaction and close in finally run on every exit path.
		SQLiteDatabase database = context.openOrCreateDatabase(
				"ShoujiKugouMusic.db", 2, null);
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			KGSong song;

			Iterator it_i = songItems.iterator();
			while (it_i.hasNext()) {
				song = (KGSong) it_i.next();
				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("filePath=?");
				String otherClause = " AND " + "playlistid=" + playlistId;
				whereBuilder.append(otherClause);
				// The duplicate check is by exact filePath within this playlist. A path listed
				// twice in songItems is still added only once, because this query sees rows
				// inserted earlier in the same transaction.
				Cursor cursor = database.query("kugou_playlist_songs",
						new String[] { "_id" }, whereBuilder.toString(),
						new String[] { song.getFilePath() }, null, null, null);
				if (cursor.getCount() > 0) {
					cursor.close();
					continue;
				}
				cursor.close();
				whereBuilder = new StringBuilder();
				whereBuilder.append("filePath=?");
				// The songs row found by path supplies songid; a path missing from the songs table
				// is skipped rather than inserted.
				cursor = database.query("kugou_songs",
						new String[] { "_id" }, whereBuilder.toString(),
						new String[] { song.getFilePath() }, null, null, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					int index = cursor.getInt(0);
					values.put("songid", index);
					cursor.close();
					// One ContentValues is reused for every song, but each key is put again before
					// every insert, so nothing from the previous song carries over.
					values.put("hashValue",
							FileUtils.computeHash(song.getFilePath()));
					values.put("size", song.getFileSize());
					values.put("bitrate", song.getBitrate());
					values.put("extName", song.getExtName());
					values.put("duration", song.getDuration());
					values.put("display_name", song.getFileName());
					String[] pinyin = PinyinUtil.toPinyinPair(song
							.getFileName());
					values.put("file_pinyin_name", pinyin[0]);
					values.put("file_pinyin_name_simple", pinyin[1]);
					String digit_name = PinyinUtil.toT9Keys(pinyin[0]
							.toCharArray());
					String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
							.toCharArray());
					values.put("file_digit_name", digit_name);
					values.put("file_digit_name_simple", digit_name_simple);
					String displayName = song.getFileName() + "."
							+ song.getExtName();
					// Title and artist come from an "artist - title" file name. For "Singer -
					// Title" with extension mp3, the dash is at index 7 and the last dot at 14,
					// giving track "Title" and artist "Singer". A dash at index 0 does not count.
					// Without a usable dash, the track keeps the full name with its extension and
					// the artist falls back to the unknown-artist string resource.
					int splitterPos = displayName.indexOf("-");
					int pos;
					String fileName;
					pos = displayName.lastIndexOf(".");
					if ((splitterPos > 0) && (pos > splitterPos)) {
						fileName = displayName.substring(splitterPos + 1, pos)
								.trim();
					} else {
						fileName = displayName;
					}
					String artistName = "";
					if ((splitterPos > 0) && (pos > splitterPos)) {
						artistName = displayName.substring(0, splitterPos)
								.trim();
					} else {
						artistName = context.getResources().getString(
								R.string.unknown_artist_name);
					}
					values.put("artistName", artistName);
					values.put("trackName", fileName);
					values.put("netType", song.getNetType());
					values.put("mvHashvalue", song.getMvHashValue());
					values.put("mvtrack", song.getMvTrack());
					values.put("mvtype", song.getMvType());
					values.put("filePath", song.getFilePath());
					values.put("extName", song.getExtName());
					values.put("playlistid", playlistId);
					values.put("mime_type", song.getMimeType());
					values.put("type", 0);
					// Records the id of this insert; the method's result is whichever insert ran
					// last.
					insertIndex = (int) database.insert(
							"kugou_playlist_songs", null, values);
					continue;

				} else {
					cursor.close();
					continue;
				}

			}
			// Marked successful only after every song is handled; returning from the catch skips
			// this, so endTransaction in finally rolls all the inserts back.
			database.setTransactionSuccessful();

		} catch (Exception e) {
			// Any exception, including one from hashing a file, discards the whole batch rather
			// than keeping the rows that succeeded.
			return 0;
		} finally {
			database.endTransaction();
			database.close();
		}

		return insertIndex;
	}

	/**
	 * Removes the given song ids from playlist 1, under the all-or-nothing count rule of
	 * removeSongsFromPlaylist.
	 */
	public static int removeSongsFromDefaultPlaylist(Context context,
			long[] songIds) {
		return removeSongsFromPlaylist(context, songIds, 1L);
	}

	/**
	 * Loads the songs by id, ordered by pinyin name rather than by the order of songIds, and adds
	 * them through addSongsToPlaylist, which skips ids already in the playlist.
	 */
	public static int addSongIdsToPlaylist(Context context, long[] songIds,
			long playlistId) {
		KGSong[] songArray = getSongsByIdsArray(context, songIds);

		return addSongsToPlaylist(context, songArray, playlistId);

	}

	/**
	 * Adds the songs to playlist 3 with the same duplicate check and numbering as
	 * addSongsToPlaylist.
	 */
	public static int addSongsToDefaultPlaylist(Context context,
			KGSong[] songArray) {
		return addSongsToPlaylist(context, songArray, 3L);
	}

	/**
	 * Appends songs to a playlist through one bulkInsert on the provider, after dropping songs
	 * whose id is already in it. Each new row copies the song's columns, gets pinyin and digit
	 * names freshly computed from the file name, a play count of 0, and a playorder above the
	 * current maximum. Returns the number of rows the provider inserted, or 0 for empty input or
	 * when every song was already present.
	 */
	public static int addSongsToPlaylist(Context context, KGSong[] songArray,
			long playlistId) {

		// 值插入内容的总数
		int totalAddedSize = 0;

		// songArray内容为空查询不处理，直接返回0
		if (songArray == null || songArray.length <= 0) {
			AppLog.debugWithTag("KGDBOperation", "ListSelection null");
			return 0;
		}

		int len = songArray.length;
		boolean haveValidValue = false;
		ArrayList<KGSong> songList = new ArrayList<KGSong>();

		// 歌表中已经存在的歌曲不再添加到歌单中
		for (int i = 0; i < len; i++) {
			KGSong kgSong = songArray[i];

			// One query per song. The check is by song id, so two different song ids for the same
			// file are both added.
			if (!isSongInPlaylist(context, playlistId, kgSong.getId())) {
				songList.add(kgSong);
			}

		}

		len = songList.size();

		ContentValues[] valuesArray = new ContentValues[len];
		ContentResolver contentResolver = context.getContentResolver();

		// 读取歌单列表的最大歌曲号
		Cursor cursor = context.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI,
				new String[] { "max(kugou_playlist_songs.[playorder]) as playorder" },
				null, null, null);
		// The maximum is read over the whole playlist-songs table, not only this playlist, so new
		// orders sit above every playorder in the table.
		int maxPlayOrder = 0;

		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			maxPlayOrder = cursor.getInt(cursor
					.getColumnIndexOrThrow("playorder"));
		}
		cursor.close();
		// New rows start one past the maximum: with a maximum of 7 and three new songs, they get
		// 8, 9 and 10.
		maxPlayOrder += 1;

		for (int i = 0; i < len; i++) {
			KGSong song = songList.get(i);
			if (song == null) {
				continue;
			}

			haveValidValue = true;
			valuesArray[i] = new ContentValues();
			valuesArray[i].put("type", song.getType());
			valuesArray[i].put("hashValue", song.getHash());
			valuesArray[i].put("size", song.getFileSize());
			valuesArray[i].put("m4a_size", song.getQualityCode());
			valuesArray[i].put("bitrate", song.getBitrate());
			valuesArray[i].put("filePath", song.getFilePath());
			valuesArray[i].put("extName", song.getExtName());
			valuesArray[i].put("duration", song.getDuration());

			valuesArray[i].put("display_name", song.getFileName());
			valuesArray[i].put("artistName", song.getArtistName());
			valuesArray[i].put("trackName", song.getDisplayName());
			valuesArray[i].put("netType", song.getNetType());

			valuesArray[i].put("mvHashvalue", song.getMvHashValue());
			valuesArray[i].put("mvtrack", song.getMvTrack());
			valuesArray[i].put("mvtype", song.getMvType());
			// i indexes the filtered list, so orders are consecutive with no gaps for songs that
			// were skipped as already present.
			valuesArray[i].put("playorder", maxPlayOrder + i);
			valuesArray[i].put("songid", song.getId());
			valuesArray[i].put("playlistid", playlistId);
			valuesArray[i].put("mime_type", song.getMimeType());
			valuesArray[i].put("playCount", 0);

			String[] pinyin = PinyinUtil.toPinyinPair(song.getFileName());
			valuesArray[i].put("file_pinyin_name", pinyin[0]);
			valuesArray[i].put("file_pinyin_name_simple", pinyin[1]);

			String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
			String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
					.toCharArray());
			valuesArray[i].put("file_digit_name", digit_name);
			valuesArray[i].put("file_digit_name_simple", digit_name_simple);

		}

		// bulkInsert runs only when at least one row was built; otherwise the provider is not
		// called and 0 is returned.
		if (haveValidValue)
			totalAddedSize = contentResolver.bulkInsert(
					PlaylistSongsTable.CONTENT_URI, valuesArray);

		return totalAddedSize;
	}

	/**
	 * Copies size and m4a_size from each song row onto its playlist copies, on a database the
	 * caller opened and still owns. The result sums the rows updated per playlist entry, so a song
	 * in two playlists is updated twice and adds 4 (each pass updates both copies).
	 */
	public static int updatePlaylistSongSizes(SQLiteDatabase database) {

		Cursor cursor, cursor2;
		int ret = 0;

		cursor = database.query("kugou_playlist_songs",
				new String[] { "songid" }, null, null, null, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// The transaction opens only when there are playlist rows and wraps every per-row
				// update in one commit.
				database.beginTransaction();
				ContentValues values = new ContentValues();

				String columns[] = new String[] { "_id", "m4a_size", "size" };
				int songid;
				String whereClause;
				long size;
				int m4a_size;

				while (cursor.moveToNext()) {
					songid = cursor.getInt(cursor
							.getColumnIndexOrThrow("songid"));
					whereClause = "_id = " + songid;
					cursor2 = database.query("kugou_songs", columns,
							whereClause, null, null, null, null);

					if (cursor2 != null) {
						if (cursor2.getCount() > 0) {
							if (cursor2.moveToFirst()) {
								size = cursor2.getLong(cursor2
										.getColumnIndexOrThrow("size"));

								m4a_size = cursor2.getInt(cursor2
										.getColumnIndexOrThrow("m4a_size"));

								values.put("size", size);

								values.put("m4a_size", m4a_size);
								// Selects by songid rather than by the playlist row, so every
								// playlist copy of the song receives the same values.
								ret += database.update("kugou_playlist_songs",
										values, "songid = " + songid, null);
							}
						}
						cursor2.close();
					}

				}

				database.setTransactionSuccessful();
				database.endTransaction();

			}
			cursor.close();

		}

		return ret;
	}

	/**
	 * Sums size over playlist-song rows whose playlist has type 2, joining the playlists table
	 * under the alias letters; returns 0 when no cursor or row comes back.
	 */
	public static long getCustomPlaylistsSize() {
		long size = 0L;
		String sql = "SELECT sum(a.[size]) num FROM kugou_playlist_songs a,kugou_playlists letters "
				+ "WHERE a.[playlistid] = letters.[_id] "
				+ "AND letters.[type] = 2 ";
		Cursor cursor = KugouMediaProvider.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				size = cursor.getLong(0);
			}
			cursor.close();
		}

		return size;
	}

	/**
	 * Writes a download task as a new row and returns its id parsed from the inserted URI, or -1
	 * when the provider returns no URI. Task fields land in reused columns: type in classid,
	 * bitrate in ext1, status in ext2. queryDownloadsOrdered reads them back the same way, so the
	 * two methods must change together.
	 */
	public static long insertDownloadRecord(Context context, DownloadTask task) {

		ContentValues values = new ContentValues();
		values.put("filePath", task.getFilePath());
		values.put("fileName", task.getFileName());
		values.put("fileSize", task.getFileSize());
		values.put("mimeType", task.getMimeType());
		values.put("haveRead", task.getDownloadedSize());
		values.put("state", task.getState());
		values.put("key", task.getKey());
		values.put("classid", task.getType());
		values.put("ext1", task.getBitrate());
		values.put("ext2", task.getStatus());
		values.put("ext3", task.getExt3());

		Uri uri = context.getContentResolver().insert(
				DownloadsTable.CONTENT_URI, values);

		return (uri != null) ? ContentUris.parseId(uri) : -1;
	}

	/**
	 * Stores an AlbumInfo in the lyric-offset table, with name in path, timestamp in offset,
	 * artist in ext1 and cover in ext2; getAlbumInfo reverses this mapping. Returns the new row id
	 * parsed from the returned URI.
	 */
	public static long insertLyrOffset(Context context, AlbumInfo info) {

		ContentValues values = new ContentValues();
		values.put("path", info.getName());
		values.put("offset", info.getTimestamp());
		values.put("ext1", info.getArtist());
		values.put("ext2", info.getCover());

		Uri uri = context.getContentResolver().insert(
				LyrOffsetsTable.CONTENT_URI, values);

		return ContentUris.parseId(uri);
	}

	/**
	 * Stores a play record taken from the entity DownloadTask, using its fields as carriers.
	 * totalBytes goes to audioid, errorCode to type, downloadedBytes to position, startTime to
	 * duration, localPath, fileName and url to ext1 through ext3, and the two times to add_date
	 * and modified_date. cursorToPlayRecords reverses this. Returns the new id or -1.
	 */
	public static long insertPlayRecord(Context context, com.zaltatro.playerHD.entity.DownloadTask record) {

		ContentValues values = new ContentValues();
		values.put("audioid", record.getTotalBytes());
		values.put("type", record.getErrorCode());
		values.put("position", record.getDownloadedBytes());
		values.put("duration", record.getStartTime());
		values.put("ext1", record.getLocalPath());
		values.put("ext2", record.getFileName());
		values.put("ext3", record.getUrl());
		values.put("add_date", record.getCreateTime());
		values.put("modified_date", record.getUpdateTime());
		Uri uri = context.getContentResolver().insert(
				PlayRecordsTable.CONTENT_URI, values);

		return (uri != null) ? ContentUris.parseId(uri) : -1;
	}

	/**
	 * Builds the song-table values for a song, preferring an existing row. With a positive id from
	 * the application's findSongId cache, it returns that id with type 0 when a local copy exists
	 * (else 1), plus freshly computed pinyin and digit names. With a negative cached id, it looks
	 * up the hash in the database and returns the stored _id, type and pinyin names. Otherwise it
	 * returns a full new type-1 row without _id. Returns null for a null song.
	 */
	public static ContentValues buildSongValues(Context context, KGSong song) {

		ContentValues values = null;

		if (song == null)
			return values;

		String hashValue = song.getHash();
		String extName = song.getExtName();

		// A negative id means the cache has no entry. An id of exactly 0 skips both branches below
		// and ends in the full new-row values.
		long id = KugouApplicationHD.getInstance().findSongId(hashValue,
				extName);
		if (id < 0) {
			// Matches for marked songs are ordered by type ascending, so a type-0 row wins over a
			// type-1 row with the same hash; other songs take the first match by sorted_index.
			if (song.isMarked()) {
				if (!TextUtils.isEmpty(hashValue)) {

					String[] projection = new String[] { "_id", "type",
							"file_pinyin_name", "file_pinyin_name_simple" };

					// An empty hash skips the lookup entirely and leads to the new-row values.
					Cursor cursor = MediaStoreQuery.query(context,
							SongsTable.CONTENT_URI, projection,
							"hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE",
							new String[] { hashValue, String.valueOf(extName) },
							"type asc");
					if (cursor != null) {

						if (cursor.moveToFirst()) {
							values = new ContentValues();

							values.put("_id", cursor.getLong(cursor
									.getColumnIndexOrThrow("_id")));
							values.put("type", cursor.getInt(cursor
									.getColumnIndexOrThrow("type")));
							values.put("file_pinyin_name", cursor
									.getString(cursor
											.getColumnIndexOrThrow("file_pinyin_name")));
							values.put("file_pinyin_name_simple",
									cursor.getString(cursor
											.getColumnIndexOrThrow("file_pinyin_name_simple")));

						}
						cursor.close();
					}
				}
			} else {
				if (!TextUtils.isEmpty(hashValue)) {
					String[] projection = new String[] { "_id", "type",
							"file_pinyin_name", "file_pinyin_name_simple" };

					Cursor cursor = MediaStoreQuery.query(context,
							SongsTable.CONTENT_URI, projection,
							"hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE",
							new String[] { hashValue, String.valueOf(extName) },
							"sorted_index");

					if (cursor != null) {
						if (cursor.moveToFirst()) {
							values = new ContentValues();

							values.put("_id", cursor.getLong(cursor
									.getColumnIndexOrThrow("_id")));
							values.put("type", cursor.getInt(cursor
									.getColumnIndexOrThrow("type")));
							values.put("file_pinyin_name", cursor
									.getString(cursor
											.getColumnIndexOrThrow("file_pinyin_name")));
							values.put("file_pinyin_name_simple",
									cursor.getString(cursor
											.getColumnIndexOrThrow("file_pinyin_name_simple")));

						}
						cursor.close();
					}
				}
			}
		} else if (id > 0) {

			// The cached id is kept, but its type is rechecked against the database: a type-0 row
			// with this hash and extension gives type 0, otherwise 1.
			boolean hasLocal = hasSong(context, hashValue, extName);

			values = new ContentValues();
			values.put("_id", id);
			values.put("type", hasLocal ? 0 : 1);

			String[] pinyin = PinyinUtil.toPinyinPair(song.getFileName());
			values.put("file_pinyin_name", pinyin[0]);
			values.put("file_pinyin_name_simple", pinyin[1]);
			String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
			String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
					.toCharArray());
			values.put("file_digit_name", digit_name);
			values.put("file_digit_name_simple", digit_name_simple);
		}

		// Fallback when no id was resolved. Unlike the lookups above, it carries no _id, and its
		// type is 1.
		if (values == null) {
			values = new ContentValues();
			values.put("type", 1);
			values.put("hashValue", hashValue);
			values.put("size", song.getFileSize());
			values.put("bitrate", song.getBitrate());
			values.put("extName", extName);
			values.put("duration", song.getDuration());

			values.put("display_name", song.getFileName());
			values.put("artistName", song.getArtistName());
			values.put("trackName", song.getDisplayName());
			values.put("netType", song.getNetType());

			values.put("mvHashvalue", song.getMvHashValue());
			values.put("mvtrack", song.getMvTrack());
			values.put("mvtype", song.getMvType());

			values.put("error", 0);
			values.put("playCount", 0);
			values.put("filePath", song.getFilePath());
			AppLog.debugWithTag("test", "M4A_SIZE=" + song.getQualityCode());

			values.put("m4a_size", song.getQualityCode());

			String[] pinyin = PinyinUtil.toPinyinPair(song.getFileName());
			values.put("file_pinyin_name", pinyin[0]);
			values.put("file_pinyin_name_simple", pinyin[1]);
			String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
			String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
					.toCharArray());
			values.put("file_digit_name", digit_name);
			values.put("file_digit_name_simple", digit_name_simple);
		}

		return values;
	}

	/**
	 * Builds song values for a local media file found by scanning. The display name is split at
	 * its last dot into display_name and extName, and an "artist - title" name fills in missing
	 * tags; for "Singer - Title.mp3" with no tags, trackName becomes "Title" and artistName
	 * "Singer". The row gets type 0, the current time as add_date, and a sorted_index one below
	 * the present minimum so it lists first.
	 */
	public static ContentValues buildLocalSongValues(String displayName,
			String mediaTrackName, String albumName, String artistName,
			int duration, int size, int bitrate, String sourcePath) {

		// Read before the values are built; a minimum of -3 gives the new song sorted_index -4.
		float sortedIndex = getMinSortIndex();

		ContentValues values = new ContentValues();

		String fileName2 = "";

		int splitterPos = displayName.indexOf("-");
		int pos = displayName.lastIndexOf(".");
		// With no dot, or only a leading dot, neither display_name nor extName is set, and the
		// pinyin below is computed from an empty string.
		if (pos > 0) {
			fileName2 = displayName.substring(0, pos);

			values.put("display_name", fileName2);

			values.put("extName",
					displayName.substring(pos + 1, displayName.length()));
		}

		// A tag title that is empty or "<unknown>" is replaced from the name: the part after the
		// dash when a dash comes before the dot, else the name without extension, else the whole
		// name.
		String trackName = StringUtil.normalize(mediaTrackName);
		if (TextUtils.isEmpty(trackName) || "<unknown>".equals(trackName)) {
			if ((splitterPos > 0) && (pos > splitterPos)) {
				trackName = displayName.substring(splitterPos + 1, pos).trim();
			} else if (pos > 0) {
				trackName = displayName.substring(0, pos);
			} else {
				trackName = displayName;
			}
		}

		values.put("trackName", trackName);
		values.put("albumName", albumName);
		artistName = StringUtil.normalize(artistName);
		String artistName2 = null;
		// The artist is taken from the name only when the tag is empty or "<unknown>" and the name
		// has the dash form; otherwise the normalised tag is kept as it is, even when empty.
		if ((TextUtils.isEmpty(artistName) || "<unknown>".equals(artistName))
				&& (splitterPos > 0) && (pos > splitterPos)) {
			artistName2 = displayName.substring(0, splitterPos).trim();
		} else {
			artistName2 = artistName;
		}
		values.put("artistName", artistName2);
		values.put("duration", duration);
		values.put("bitrate", bitrate);
		values.put("filePath", sourcePath);
		values.put("parentPath", StringUtil.getParentPath(sourcePath));
		values.put("mime_type", MediaPathChecker.getMimeType(sourcePath));
		values.put("type", 0);
		values.put("add_date", System.currentTimeMillis());
		values.put("playCount", 0);
		// The float minimum is lowered by 1 and then cast, so a minimum of 2.5 gives 1.
		values.put("sorted_index", (int) (sortedIndex - 1));
		String[] pinyin = PinyinUtil.toPinyinPair(fileName2);
		values.put("file_pinyin_name", pinyin[0]);
		values.put("file_pinyin_name_simple", pinyin[1]);
		String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
		String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1].toCharArray());
		values.put("file_digit_name", digit_name);
		values.put("file_digit_name_simple", digit_name_simple);

		// For names ending in .m4a, checked case-insensitively, the file hash is computed and the
		// size goes to m4a_size; other files store their size in size and get no hash here.
		if (displayName.toLowerCase().endsWith(".m4a")) {
			values.put("hashValue", FileUtils.computeHash(sourcePath));
			values.put("m4a_size", size);
		} else {
			values.put("size", size);
		}

		values.put("is_delete", Boolean.FALSE);

		return values;
	}

	/**
	 * Creates a playlist row with the given name and type and returns the provider's URI for it;
	 * weight is stored only for type 2, and other types leave it unset.
	 */
	public static Uri insertPlaylist(Context context, String listname, int type,
			int weight) {
		ContentValues values = new ContentValues();
		values.put("name", listname);
		values.put("type", type);
		if (type == 2)
			values.put("weight", weight);

		Uri uri = context.getContentResolver().insert(
				PlaylistsTable.CONTENT_URI, values);

		return uri;

	}

	/**
	 * Builds grouped counts for the library browser. Type 1 groups local songs by artist, type 2
	 * by folder (parentPath), and type 3 by extension plus three mp3 bitrate bands; any other type
	 * returns null. Each RankedItem carries the group label and, as its rank, the number of songs
	 * in the group.
	 */
	public static ArrayList getRankedItems(Context context, int type, int order) {
		ArrayList items;
		switch (type) {
		case 1:
			// Artists are grouped case-insensitively, in the order chosen by queryGroupedColumn.
			items = queryGroupedColumn(order, "artistName", true);

			int len = items.size();
			// Moves the item whose trimmed label equals the fixed label constant to the end. The
			// break right after the move matters, because the for-each iterator would fail on its
			// next step once the list has changed.
			for (RankedItem ranked : (ArrayList<RankedItem>) items) {
				if (ranked.getLabel().trim()
						.equals("\u672a\u77e5\u6b4c\u624b")) {
					items.remove(ranked);
					items.add(ranked);
					len--;
					break;
				}
			}

			// len is the index the moved item now holds, or the list size when it was absent; with
			// 10 groups including it, len is 9. The value is written into the static
			// ArtistListActivity.selectedPosition.
			ArtistListActivity.selectedPosition = len;

			break;
		case 2:

			// Folders group by exact parentPath, without NOCASE.
			items = queryGroupedColumn(order, "parentPath", false);
			for (RankedItem ranked : (ArrayList<RankedItem>) items) {
				String name = ranked.getLabel();
				// Only the display name loses the external-storage prefix; the label keeps the
				// full path. With a root of /mnt/sdcard and the label /mnt/sdcard/Music, the name
				// becomes /Music.
				if (name.startsWith(StoragePaths.externalStorage)) {
					String[] parts = name.split(StoragePaths.externalStorage);
					if (parts.length > 1) {
						name = parts[1];
					} else {
						name = parts[0];
					}
				}
				ranked.setName(name);
			}

			break;
		case 3:
			// Counts local, not-deleted songs per extension, grouped case-insensitively with the
			// largest group first. mp3 groups are skipped below because mp3 is reported by bitrate
			// band instead.
			Cursor cursor = KugouMediaProvider
					.rawQuery("SELECT extName,COUNT(_id) AS a FROM kugou_songs"
							+ " WHERE ( is_delete=0 OR is_delete IS NULL )"
							+ " AND type=0"
							+ " GROUP BY extName COLLATE NOCASE"
							+ " ORDER BY a DESC;", null);
			if (cursor != null) {
				int count = cursor.getCount();

				items = new ArrayList(count + 2);
				RankedItem item;

				if (count > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < count; i++) {
						item = new RankedItem();
						String extName = cursor.getString(0);
						// The cursor must still advance when an mp3 group is skipped, or the next
						// pass would read the same row again.
						if (extName.trim().toLowerCase().equals("mp3")) {
							cursor.moveToNext();
							continue;
						}
						item.resetRank();
						item.setLabel(extName);

						item.setRank(cursor.getInt(1));

						items.add(item);
						cursor.moveToNext();
					}
				}

				cursor.close();

			} else {
				items = null;
			}

			// mp3比特率
			String bitratesql = "SELECT "
					+ "(CASE WHEN bitrate>0 AND bitrate<128 THEN 1 WHEN bitrate>=128 AND bitrate<320 THEN 2 WHEN bitrate>=320 THEN 3 end)"
					+ "f"
					+ ",COUNT(_id) AS a FROM kugou_songs"
					+ " WHERE ( is_delete=0 OR is_delete IS NULL )"
					+ " AND type=0"
					+ " AND extName='mp3' COLLATE NOCASE"
					+ " GROUP BY "
					+ "(CASE WHEN bitrate>0 AND bitrate<128 THEN 1 WHEN bitrate>=128 AND bitrate<320 THEN 2 WHEN bitrate>=320 THEN 3 end)"
					+ " COLLATE NOCASE" + ";";

			// Bitrate bands follow the CASE expression: 1 for 1..127, 2 for 128..319, and 3 for
			// 320 and up. So 96 falls in band 1, 128 in band 2 and 320 in band 3;
			// getSongsByQuality lists a band's songs using the same bounds.
			cursor = KugouMediaProvider.rawQuery(bitratesql, null);
			if (cursor != null) {
				int count = cursor.getCount();
				if (count > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < count; i++) {
						RankedItem item = new RankedItem();
						// Each band row gets its quality label from string resources;
						// getSongsByQuality compares against these same strings.
						int f = cursor.getInt(0);
						if (f == 1)
							item.setLabel(context.getResources().getString(
									R.string.mp3_low_quality));
						else if (f == 2)
							item.setLabel(context.getResources().getString(
									R.string.mp3_high_quality));
						else if (f == 3)
							item.setLabel(context.getResources().getString(
									R.string.mp3_highest_quality));
						item.resetRank();
						item.setRank(cursor.getInt(1));

						items.add(item);
						cursor.moveToNext();
					}

				}
				cursor.close();
			}

			// Extensions and bands together are sorted by RankedItem's natural order; a null list
			// falls back to the shared empty album list.
			if (items == null) {
				items = MediaStoreQuery.emptyAlbumList;
			} else {
				Collections.sort(items);
			}

			break;
		default:
			items = null;
			break;
		}
		return items;
	}

	/**
	 * Lists a playlist's songs, with ordering and a row cap spliced into the selection text. For
	 * playlist 5, order "playorder", limit "asc" and order_type 20, the selection is "playlistid=5
	 * order by playorder asc limit 20". limit is only used when an order is given, and an
	 * order_type above 0 sets the cap.
	 */
	public static ArrayList getPlaylistSongs(Context context, long playlistId,
			String order, String limit, int order_type) {

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("playlistid=").append(playlistId);

		if (order != null) {

			whereBuilder.append(" order by ");

			whereBuilder.append(order);

			if (limit != null) {
				whereBuilder.append(" ").append(limit);
			}

		}

		if (order_type > 0)
			whereBuilder.append(" limit " + order_type);

		// cursorToPlaylistSongsFull does not close the cursor, so it is closed here.
		Cursor cursor = MediaStoreQuery.query(context,
				PlaylistSongsTable.CONTENT_URI, PLAYLIST_SONG_PROJECTION,
				whereBuilder.toString(), null, null);

		ArrayList songList;

		if (cursor != null) {
			songList = cursorToPlaylistSongsFull(cursor, playlistId);

			cursor.close();
		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Turns playlist rows into TaskRecord objects by reusing its fields: type holds _id, label the
	 * name, retryCount list_id, priority version, errorCode weight, and position the song count.
	 * Each row costs one extra count query. The cursor is left open for the caller, and an empty
	 * or null cursor gives the shared empty list.
	 */
	public static ArrayList cursorToPlaylists(Context context, Cursor cursor) {
		ArrayList list;

		if (cursor != null && cursor.getCount() > 0) {
			int count = cursor.getCount();
			list = new ArrayList(count);
			TaskRecord taskRecord;
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				taskRecord = new TaskRecord();

				taskRecord.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				taskRecord.setLabel(cursor.getString(cursor
						.getColumnIndexOrThrow("name")));
				taskRecord.setRetryCount(cursor.getInt(cursor
						.getColumnIndexOrThrow("list_id")));
				taskRecord.setPriority(cursor.getInt(cursor
						.getColumnIndexOrThrow("version")));
				taskRecord.setErrorCode(cursor.getInt(cursor
						.getColumnIndexOrThrow("weight")));
				// The song count comes from countPlaylistSongs on the playlist's _id, stored in
				// type just above.
				taskRecord.setPosition(countPlaylistSongs(context,
						(long) taskRecord.getType()));

				list.add(taskRecord);
				cursor.moveToNext();
			}
		} else {
			list = EMPTY_ITEMS;
		}

		return list;

	}

	/**
	 * Searches songs by name, either in the library (playlistId 0) or within one playlist. A name
	 * containing Chinese characters is matched against display_name; any other name is matched
	 * against both pinyin columns, so the bound arguments are one or two copies of %name% ("abc"
	 * binds "%abc%" twice). Results are ordered by display_name.
	 */
	public static ArrayList searchSongs(Context context, String name,
			long playlistId, String filter) {
		StringBuilder whereBuilder = new StringBuilder();
		Uri uri;
		String[] projection;
		boolean hasYS = PinyinUtil.hasChineseChars(name);
		// Library search is limited to local rows that are not soft-deleted; playlist search has
		// no such filter.
		if (playlistId == 0) {
			whereBuilder.append("type=0");
			whereBuilder.append(" AND ");
			whereBuilder.append("(").append("is_delete=0").append(" OR ")
					.append("is_delete IS  NULL ").append(")");

			whereBuilder.append(" AND ");

			if (hasYS)
				whereBuilder.append("display_name LIKE ?");
			else {
				whereBuilder.append("(").append("file_pinyin_name LIKE?");

				whereBuilder.append(" OR ")
						.append("file_pinyin_name_simple LIKE?").append(")");
			}
			uri = SongsTable.CONTENT_URI;
			projection = KGDBOperation.SONG_PROJECTION;
		} else {
			whereBuilder.append("playlistid=").append(playlistId);

			whereBuilder.append(" AND ");
			if (hasYS)
				whereBuilder.append("display_name LIKE ?");
			else {
				whereBuilder.append("(").append("file_pinyin_name LIKE?")
						.append(" OR ").append("file_pinyin_name_simple LIKE?")
						.append(")");
			}
			// filter is a comma-separated id list spliced unbound into the IN clause; "3,7" gives
			// songid in (3,7).
			if (!TextUtils.isEmpty(filter)) {
				whereBuilder.append(" AND ");
				whereBuilder.append("songid in (" + filter + ")");
			}
			uri = PlaylistSongsTable.CONTENT_URI;
			projection = KGDBOperation.PLAYLIST_SONG_PROJECTION;
		}
		Cursor cursor;
		if (hasYS)
			cursor = context.getContentResolver().query(uri, projection,
					whereBuilder.toString(),
					new String[] { '%' + name + '%' }, "display_name");
		else
			cursor = context.getContentResolver().query(uri, projection,
					whereBuilder.toString(),
					new String[] { '%' + name + '%', '%' + name + '%' },
					"display_name");

		ArrayList songList;

		if (cursor != null) {

			songList = new ArrayList(cursor.getCount());

			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				// Library rows supply their own _id and playlist rows supply songid, so either way
				// the id refers to the songs table.
				song.setId((long) (playlistId == 0 ? cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")) : cursor.getInt(cursor
						.getColumnIndexOrThrow("songid"))));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));

				// Both projections used here contain m4a_size; the try only keeps a read failure
				// from stopping the row.
				try {
					song.setQualityCode(cursor.getInt(cursor
							.getColumnIndexOrThrow("m4a_size")));
				} catch (Exception e) {
				}

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPlaylistId((int) playlistId);
				songList.add(song);
				cursor.moveToNext();
			}
			cursor.close();

		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Converter for song-table cursors that accepts narrower projections: m4a_size and the pinyin
	 * and digit columns are read only when present. Every song gets playlist id 0, and the cursor
	 * is closed here; a null cursor gives the shared empty list.
	 */
	private static ArrayList cursorToSongs(Cursor cursor) {
		ArrayList songList;

		if (cursor != null) {
			songList = new ArrayList(cursor.getCount());

			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));

				// getColumnIndex returns -1 for a missing column, which this check uses to skip
				// the column instead of throwing.
				int column5 = cursor.getColumnIndex("m4a_size");
				if (column5 != -1)
					song.setQualityCode((int) cursor.getLong(column5));

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPlaylistId(0);

				column5 = cursor.getColumnIndex("file_pinyin_name");
				if (column5 != -1)
					song.setPinyinName(cursor.getString(column5));
				column5 = cursor.getColumnIndex("file_pinyin_name_simple");
				if (column5 != -1)
					song.setSimplePinyinName(cursor.getString(column5));
				column5 = cursor.getColumnIndex("file_digit_name");
				if (column5 != -1)
					song.setDigitName(cursor.getString(column5));
				column5 = cursor.getColumnIndex("file_digit_name_simple");
				if (column5 != -1)
					song.setDigitSimpleName(cursor.getString(column5));

				songList.add(song);
				cursor.moveToNext();
			}
			cursor.close();

		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Same mapping as cursorToSongs, except the caller chooses the playlist id stamped on each
	 * song (0 from querySongsBy, -1 from cursorToSongsDefault). Closes the cursor.
	 */
	private static ArrayList cursorToSongsWithPlaylist(Cursor cursor,
			int playlistId) {
		ArrayList songList;

		if (cursor != null) {
			songList = new ArrayList(cursor.getCount());

			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));

				int column5 = cursor.getColumnIndex("m4a_size");
				if (column5 != -1)
					song.setQualityCode((int) cursor.getLong(column5));

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPlaylistId(playlistId);

				column5 = cursor.getColumnIndex("file_pinyin_name");
				if (column5 != -1)
					song.setPinyinName(cursor.getString(column5));
				column5 = cursor.getColumnIndex("file_pinyin_name_simple");
				if (column5 != -1)
					song.setSimplePinyinName(cursor.getString(column5));
				column5 = cursor.getColumnIndex("file_digit_name");
				if (column5 != -1)
					song.setDigitName(cursor.getString(column5));
				column5 = cursor.getColumnIndex("file_digit_name_simple");
				if (column5 != -1)
					song.setDigitSimpleName(cursor.getString(column5));

				songList.add(song);
				cursor.moveToNext();
			}
			cursor.close();

		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Converter for playlist-song rows: the id comes from songid, playorder and fileid are kept,
	 * and the quality code is either the stored m4a size or an estimate. Closes the cursor.
	 */
	private static ArrayList cursorToPlaylistSongs(Cursor cursor,
			long playlistId) {
		ArrayList songList;

		if (cursor != null) {
			songList = new ArrayList(cursor.getCount());

			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("songid")));
				song.setPlayOrder(cursor.getInt(cursor
						.getColumnIndexOrThrow("playorder")));
				song.setFileId(cursor.getInt(cursor
						.getColumnIndexOrThrow("fileid")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));
				// Worked estimate: a duration of 180500 ms gives 180500/1000 = 180 under integer
				// division, times 32000, divided by 8, which is 720000 bytes; with no duration the
				// value is 1048576. A read failure in this block leaves file size or quality code
				// unset for that song.
				try {
					song.setFileSize(cursor.getLong(cursor
							.getColumnIndexOrThrow("size")));

					// 没有m4a大小时按时长以32kbps估算，时长也没有时取1MB
					if (cursor.getInt(cursor
							.getColumnIndexOrThrow("m4a_size")) > 0)
						song.setQualityCode(cursor.getInt(cursor
								.getColumnIndexOrThrow("m4a_size")));
					else if (song.getDuration() > 0)
						song.setQualityCode((int) (song.getDuration() / 1000
								* 32000 / 8));
					else
						song.setQualityCode(1024 * 1024);

				} catch (Exception e) {
				}
				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPlaylistId((int) playlistId);

				songList.add(song);
				cursor.moveToNext();
			}
			cursor.close();

		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Download rows matching the selection, in ascending id order; returns null when the provider
	 * gives no cursor.
	 */
	public static List queryDownloads(Context context, String selection,
			String[] selectionArgs) {

		return queryDownloadsOrdered(context, selection, selectionArgs, "_id");
	}

	/**
	 * Reads every column (null projection) and maps it into DownloadTask as the inverse of
	 * insertDownloadRecord: classid to type, ext1 to bitrate, ext2 to status. An empty cursor
	 * gives an empty list; only a missing cursor gives null.
	 */
	private static List queryDownloadsOrdered(Context context,
			String selection, String[] selectionArgs, String sortOrder) {

		List downloadList = null;

		Cursor cursor = context.getContentResolver().query(
				DownloadsTable.CONTENT_URI, null, selection, selectionArgs,
				sortOrder);

		if (cursor != null) {
			DownloadTask task;

			downloadList = new ArrayList(cursor.getCount());

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				task = new DownloadTask();

				task.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				task.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				task.setFileName(cursor.getString(cursor
						.getColumnIndexOrThrow("fileName")));
				task.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("fileSize")));
				task.setDownloadedSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("haveRead")));
				task.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mimeType")));
				task.setState(cursor.getInt(cursor
						.getColumnIndexOrThrow("state")));
				task.setKey(cursor.getString(cursor
						.getColumnIndexOrThrow("key")));
				task.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("classid")));
				task.setBitrate(cursor.getString(cursor
						.getColumnIndexOrThrow("ext1")));
				task.setStatus(cursor.getString(cursor
						.getColumnIndexOrThrow("ext2")));
				task.setExt3(cursor.getString(cursor
						.getColumnIndexOrThrow("ext3")));

				downloadList.add(task);
				cursor.moveToNext();
			}
			cursor.close();

		}

		return downloadList;
	}

	/**
	 * Queues, without running it, an update that sets fileid and playorder on the row of songId in
	 * playlistId; nothing changes until the caller applies the operations list as a batch.
	 */
	public static void addPlaylistSongOrderOp(long songId, int playlistId,
			int newFileId, int newPlayOrder, ArrayList operations) {

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ");
		whereBuilder.append("songid=").append(songId);

		ContentValues values = new ContentValues(2);
		values.put("fileid", newFileId);
		values.put("playorder", newPlayOrder);

		operations.add(ContentProviderOperation
				.newUpdate(PlaylistSongsTable.CONTENT_URI).withValues(values)
				.withSelection(whereBuilder.toString(), null).build());
	}

	/**
	 * Queues an update that selects the playlist row whose own _id equals newSongId and writes
	 * oldSongId into its songid column; the parameters work this way regardless of their names.
	 */
	public static void addSongIdUpdateOp(long newSongId,
			long oldSongId, int playlistId, ArrayList operations) {
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ");
		whereBuilder.append("_id=").append(newSongId);

		ContentValues values = new ContentValues();
		values.put("songid", oldSongId);

		operations.add(ContentProviderOperation
				.newUpdate(PlaylistSongsTable.CONTENT_URI).withValues(values)
				.withSelection(whereBuilder.toString(), null).build());
	}

	/**
	 * Queues a hashValue update for one song row addressed by the id in its URI; an empty hash
	 * adds no operation.
	 */
	public static void addHashUpdateOp(long songId, String hash,
			ArrayList operations) {
		if (TextUtils.isEmpty(hash)) {
			return;
		}

		Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI, songId);
		ContentValues values = new ContentValues();
		values.put("hashValue", hash);
		operations.add(ContentProviderOperation.newUpdate(uri).withValues(
				values).build());
	}

	/**
	 * Sets the offset of one lyric-offset row chosen by _id.
	 */
	public static void updateLyrOffset(Context context, int id, long ts) {
		ContentValues values = new ContentValues();

		values.put("offset", ts);

		String selection = "_id = " + id;
		context.getContentResolver().update(LyrOffsetsTable.CONTENT_URI,
				values, selection, null);
	}

	/**
	 * Stores remark as the offset of the channel row with this fmid. With a current song, it also
	 * snapshots that song into the channel row: hash, duration, names, quality code in value3 and
	 * file size in value2. getChannelList reads this back as the channel's history song. An fmid
	 * of 0 or an empty remark writes nothing. Synchronized on the class.
	 */
	public synchronized static void saveLyrOffset(Context context, int fmid,
			String remark, KGSong currentSong) {
		if (fmid == 0 || TextUtils.isEmpty(remark))
			return;
		if (currentSong == null) {
			ContentValues values = new ContentValues(1);
			values.put("offset", remark);
			String selection = "fmid=" + fmid;
			context.getContentResolver().update(
					ChannelListsTable.CONTENT_URI, values, selection, null);
		} else {
			ContentValues values = new ContentValues(1);
			values.put("offset", remark);
			values.put("hashvalue", currentSong.getHash());
			values.put("duration", currentSong.getDuration());
			values.put("extname", currentSong.getExtName());
			values.put("bitrate", currentSong.getBitrate());
			values.put("displayname", currentSong.getFileName());
			values.put("artistname", currentSong.getArtistName());
			values.put("trackname", currentSong.getDisplayName());
			values.put("value3", currentSong.getQualityCode());
			values.put("value2", currentSong.getFileSize());
			String selection = "fmid=" + fmid;
			context.getContentResolver().update(
					ChannelListsTable.CONTENT_URI, values, selection, null);
		}

	}

	/**
	 * Immediate form of addPlaylistSongOrderOp: the same selection and values, sent straight to
	 * the provider.
	 */
	public static void updatePlaylistSongOrder(Context context, long songId,
			int playlistId, int newFileId, int newPlayOrder) {
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ");
		whereBuilder.append("songid=").append(songId);

		ContentValues values = new ContentValues(2);
		values.put("fileid", newFileId);
		values.put("playorder", newPlayOrder);
		context.getContentResolver().update(PlaylistSongsTable.CONTENT_URI,
				values, whereBuilder.toString(), null);
	}

	/**
	 * Stores size and bitrate for every song row with this hash and extension, of any type. m4a
	 * files keep their size in m4a_size and everything else in size, matching
	 * buildLocalSongValues.
	 */
	public static void updateSongFileInfo(Context context, long size,
			int bitrate, String hash, String ext) {
		String selection = "hashValue = ? COLLATE NOCASE AND extName = ? COLLATE NOCASE";
		String[] selectionArgs = new String[] { hash, ext };
		ContentValues values = new ContentValues();
		if ("m4a".equalsIgnoreCase(ext)) {
			values.put("m4a_size", size);
		} else {
			values.put("size", size);
		}
		values.put("bitrate", bitrate);
		context.getContentResolver().update(SongsTable.CONTENT_URI, values,
				selection, selectionArgs);
	}

	/**
	 * Upserts a channel row keyed by fmid, which is taken from channel.getBitrate(). SongDetail
	 * fields carry the channel data: sourcePath is fmname, genre is imageurl, duration is fmtype,
	 * shareUrl is isnew, fileSize is classid and checksum is classname.
	 */
	public static void saveChannel(Context mContext, SongDetail channel) {

		String selection = "fmid =  " + channel.getBitrate();

		Cursor cursor = mContext.getContentResolver().query(
				ChannelListsTable.CONTENT_URI,
				new String[] { "fmid", "fmname", "imageurl" }, selection,
				null, "classid");

		// An existing row is updated in place and keeps its history value.
		if (cursor.getCount() > 0) {
			ContentValues values = new ContentValues();
			values.put("fmname", channel.getSourcePath());
			values.put("imageurl", channel.getGenre());
			values.put("fmtype", channel.getDuration());
			values.put("isnew", channel.getShareUrl());
			values.put("classid", channel.getFileSize());
			values.put("classname", channel.getChecksum());
			mContext.getContentResolver().update(
					ChannelListsTable.CONTENT_URI, values, selection, null);
		} else {
			// A new row starts with history 0, so getHistoryChannelIds leaves it out until
			// updateChannel assigns it a history number.
			ContentValues values = new ContentValues();
			values.put("fmid", channel.getBitrate());
			values.put("fmname", channel.getSourcePath());
			values.put("imageurl", channel.getGenre());
			values.put("fmtype", channel.getDuration());
			values.put("isnew", channel.getShareUrl());
			values.put("classid", channel.getFileSize());
			values.put("classname", channel.getChecksum());
			values.put("history", 0);
			mContext.getContentResolver().insert(ChannelListsTable.CONTENT_URI,
					values);

		}
		cursor.close();
	}

	/**
	 * Sets extName on one song row addressed by id.
	 */
	public static void updateExtName(Context context, String extName, long songId) {
		Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI, songId);
		ContentValues values = new ContentValues();
		values.put("extName", extName);
		context.getContentResolver().update(uri, values, null, null);
	}

	/**
	 * Sets extName on the copy of the song in one playlist; both ids are bound as strings.
	 */
	public static void updatePlaylistSongExt(Context context, String extName,
			long songId, long playListID) {
		ContentValues values = new ContentValues();
		values.put("extName", extName);
		context.getContentResolver().update(PlaylistSongsTable.CONTENT_URI,
				values, "songid=? AND playlistid=?",
				new String[] { "" + songId, "" + playListID });
	}

	/**
	 * Records a finished download as a local song and repoints playlist copies at it. If a row
	 * with this hash and extension already exists, the type-1 rows are converted through an
	 * update; otherwise a new row is inserted. Then every playlist row with the hash gets the same
	 * values and the song's id. An empty file name or path does nothing, and any exception is
	 * swallowed, leaving completed steps in place.
	 */
	public static void saveDownloadedSong(Context context, String hash,
			String extName, String fileName, String mediaTrackName,
			String albumName, String artistName, int duration, int size,
			int bitrate, String sourcePath) {
		float sortedIndex;
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(sourcePath)) {
			return;
		}
		// Looked up before the values are built; a row of any type counts, taking the first by
		// sorted_index.
		long songId = findSongId(context, hash, extName);

		try {
			sortedIndex = getMinSortIndex();

			ContentValues values = new ContentValues();

			String fileName2 = "";
			String displayName = fileName;
			int splitterPos = displayName.indexOf("-");
			int pos = displayName.lastIndexOf(".");
			if (pos > 0) {
				fileName2 = displayName.substring(0, pos);

				values.put("display_name", fileName2);

				values.put("extName",
						displayName.substring(pos + 1, displayName.length()));
			}
			String trackName = StringUtil.normalize(mediaTrackName);
			// A tag title that is empty, garbled according to StringUtil.isGarbled, or "<unknown>"
			// is replaced by the part after the dash, or by the whole file name including
			// extension when there is no dash form.
			if (TextUtils.isEmpty(trackName) || StringUtil.isGarbled(trackName)
					|| "<unknown>".equals(trackName)) {
				if ((splitterPos > 0) && (pos > splitterPos)) {
					trackName = displayName.substring(splitterPos + 1, pos)
							.trim();
				} else {
					trackName = displayName;
				}
			}

			values.put("trackName", trackName);
			values.put("albumName", albumName);
			artistName = StringUtil.normalize(artistName);
			String artistName2 = null;
			// The artist follows the same rule: it is replaced by the part before the dash only
			// when the tag is unusable and the name has the dash form.
			if ((TextUtils.isEmpty(artistName)
					|| StringUtil.isGarbled(artistName)
					|| "<unknown>".equals(artistName))
					&& (splitterPos > 0) && (pos > splitterPos)) {
				artistName2 = fileName.substring(0, splitterPos).trim();
			} else {
				artistName2 = artistName;
			}

			values.put("artistName", artistName2);
			values.put("duration", duration);

			// The size column is chosen from the extName argument, while the extName stored above
			// comes from the file name's suffix.
			if ("m4a".equalsIgnoreCase(extName))
				values.put("m4a_size", size);
			else
				values.put("size", size);

			values.put("bitrate", bitrate);
			values.put("filePath", sourcePath);
			values.put("parentPath", StringUtil.getParentPath(sourcePath));
			values.put("mime_type", MediaPathChecker.getMimeType(sourcePath));
			values.put("type", 0);
			values.put("add_date", System.currentTimeMillis());
			values.put("playCount", 0);
			values.put("sorted_index", (int) (sortedIndex - 1));
			// netType 3 and the hash are set here; getNetType3Songs lists local songs with this
			// netType value.
			values.put("netType", 3);
			values.put("hashValue", hash);
			values.put("is_delete", Boolean.FALSE);

			String[] pinyin = PinyinUtil.toPinyinPair(fileName2);
			values.put("file_pinyin_name", pinyin[0]);
			values.put("file_pinyin_name_simple", pinyin[1]);
			String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
			String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
					.toCharArray());
			values.put("file_digit_name", digit_name);
			values.put("file_digit_name_simple", digit_name_simple);

			// The update selects type=1 rows, so a row that is already local is not rewritten; a
			// matching type-1 row becomes type 0 with the downloaded file's path.
			if (songId > 0) {
				String selection = "hashValue = ?  COLLATE NOCASE  AND extName = ? COLLATE NOCASE  AND type=1";
				context.getContentResolver().update(
						SongsTable.CONTENT_URI,
						values,
						selection,
						new String[] { String.valueOf(hash),
								String.valueOf(extName) });
			} else {

				Uri songUri = context.getContentResolver().insert(
						SongsTable.CONTENT_URI, values);
				if (songUri != null)
					songId = ContentUris.parseId(songUri);
			}

			// sorted_index is dropped before the playlist update, and songid ties each copy to the
			// song row. The hash match ignores extension and playlist, so every copy with this
			// hash in any playlist is updated.
			values.remove("sorted_index");
			values.put("songid", songId);
			context.getContentResolver().update(PlaylistSongsTable.CONTENT_URI,
					values, "hashValue=? COLLATE NOCASE ",
					new String[] { hash });
		} catch (Exception e) {
		}

	}

	/**
	 * Gives every song in the list a song-table id, inserting a type-1 row for songs with no
	 * match. Lookup goes to the application's cache first, then to the database, where marked
	 * songs prefer a type-0 row and others take the first by sorted_index. Returns early for a
	 * null or empty list.
	 */
	public static void updateSongIds(Context context, ArrayList songList) {
		if (songList == null || songList.size() <= 0) {
			return;
		}

		KGSong song;
		long songId;
		// One ContentValues is reused and cleared before each insert, so no column carries over
		// from the previous song.
		ContentValues values = new ContentValues();

		Iterator itor = songList.iterator();

		while (itor.hasNext()) {
			song = (KGSong) itor.next();

			songId = KugouApplicationHD.getInstance().findSongId(
					song.getHash(), song.getExtName());

			if (songId < 0) {

				if (song.isMarked()) {
					songId = findSongIdOrdered(context, song.getHash(),
							song.getExtName());
				} else {
					songId = findSongId(context, song.getHash(),
							song.getExtName());

				}
			}

			// Any positive id from the cache or the database is used as it is, and no row is
			// written.
			if (songId > 0) {
				song.setId(songId);
				continue;
			}

			// New rows carry no filePath, unlike getOrInsertSongId, which also stores the path.
			values.clear();
			values.put("type", 1);
			values.put("hashValue", song.getHash());
			values.put("size", song.getFileSize());
			values.put("bitrate", song.getBitrate());
			values.put("extName", song.getExtName());
			values.put("duration", song.getDuration());

			values.put("display_name", song.getFileName());
			values.put("artistName", song.getArtistName());
			values.put("trackName", song.getDisplayName());
			values.put("netType", song.getNetType());

			values.put("mvHashvalue", song.getMvHashValue());
			values.put("mvtrack", song.getMvTrack());
			values.put("mvtype", song.getMvType());

			values.put("error", 0);
			values.put("playCount", 0);

			values.put("m4a_size", song.getQualityCode());

			long parseId = ContentUris.parseId(context.getContentResolver()
					.insert(SongsTable.CONTENT_URI, values));
			if (parseId > 0) {
				song.setId(parseId);
			}

		}

	}

	/**
	 * Smallest sorted_index among local, not-deleted songs, read as a float; 0 when no cursor or
	 * row comes back. Callers subtract 1 and cast to int to place a new song first.
	 */
	private static float getMinSortIndex() {
		float index = 0.0f;
		String sql = "SELECT MIN(kugou_songs.[sorted_index]) FROM kugou_songs"
				+ " WHERE type=0 AND (is_delete=0 OR is_delete IS  NULL )";

		Cursor cursor = KugouMediaProvider.rawQuery(sql, null);

		if (cursor != null) {
			int count = cursor.getCount();

			if (count > 0 && cursor.moveToFirst()) {
				index = cursor.getFloat(0);
			}

			cursor.close();
		}
		return index;
	}

	/**
	 * True when any playlist row links songid to playlistid; the rows of a full-projection query
	 * are counted.
	 */
	public static boolean isSongInPlaylist(Context context, long playlistid,
			long songid) {
		boolean ret = false;

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("songid=").append(songid);
		whereBuilder.append(" AND ");
		whereBuilder.append("playlistid=").append(playlistid);

		Cursor cursor = context.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI, null,
				whereBuilder.toString(), null, null);
		if (cursor != null) {
			ret = cursor.getCount() > 0;

			cursor.close();
		}

		return ret;
	}

	/**
	 * Moves a song to the top of a playlist: it gets playorder 0 through the provider, then each
	 * of the first size songs in songsToMove has its playorder raised by 1 through direct SQL.
	 * Moving C with songsToMove [A, B] and size 2 gives C 0 and raises A and B by one each.
	 * Returns true when every step ran; an exception returns false and keeps the earlier updates,
	 * since no transaction spans them.
	 */
	public static boolean moveSongToTop(Context context, Uri contentUri,
			long playlistId, ArrayList songsToMove, long songId, int size) {
		boolean ret = false;
		SQLiteDatabase database = null;

		try {

			// The database file is opened directly for the execSQL updates and closed in finally.
			database = context.openOrCreateDatabase(
					"ShoujiKugouMusic.db", 2, null);

			StringBuilder whereBuilder = new StringBuilder();
			whereBuilder.append("songid=").append(songId);
			whereBuilder.append(" AND ");
			whereBuilder.append("playlistid=").append(playlistId);

			ContentValues values = new ContentValues();
			values.put("playorder", 0);

			context.getContentResolver().update(contentUri, values,
					whereBuilder.toString(), null);

			StringBuilder sqlBuilder = null;

			for (int i = 0; i < size; i++) {
				sqlBuilder = new StringBuilder();
				sqlBuilder
						.append("update kugou_playlist_songs set playorder=playorder+1 where ");
				sqlBuilder.append("songid=").append(
						((KGSong) songsToMove.get(i)).getId());
				sqlBuilder.append(" AND ");
				sqlBuilder.append("playlistid=").append(playlistId);
				database.execSQL(sqlBuilder.toString());
			}

			ret = true;

		} catch (Exception e) {

		} finally {
			if (database != null) {
				database.close();
			}
		}

		return ret;
	}

	/**
	 * Places one item before all others by giving it the current minimum minus 1. In locallist
	 * mode, the minimum is taken over sorted_index of the whole table named by tableName, with no
	 * type or deletion filter, and the row is chosen by _id. In playlist mode, it is the minimum
	 * playorder of playlist -1, and the row is chosen by songid there. A minimum of 0 gives -1;
	 * any other mode, or an exception, returns false.
	 */
	public static boolean prependSortOrder(Context context, Uri contentUri,
			String tableName, String mode, long itemId) {
		boolean ret = false;

		try {

			if (mode.equals("locallist")) {

				float sortedIndex = 0.0f;
				Cursor cursor = KugouMediaProvider.rawQuery(
						"select min(sorted_index) from " + tableName, null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							sortedIndex = cursor.getFloat(0);
					}
					cursor.close();
				}

				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("_id=").append(itemId);

				ContentValues values = new ContentValues();
				values.put("sorted_index", (int) (sortedIndex - 1));

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);

			} else if (mode.equals("playlist")) {

				float playOrder = 0.0f;
				Cursor cursor = KugouMediaProvider.rawQuery(
						"select min(playorder) from " + tableName
								+ " where playlistid=-1", null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							playOrder = cursor.getFloat(0);
					}
					cursor.close();
				}

				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("songid=").append(itemId);
				whereBuilder.append(" AND ");
				whereBuilder.append("playlistid=-1");

				ContentValues values = new ContentValues();
				values.put("playorder", (int) (playOrder - 1));

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);
			} else {
				return false;
			}

			ret = true;

		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * Exchanges the order values of two items. In locallist mode it swaps sorted_index of two rows
	 * chosen by _id; in playlist mode it swaps the playorder of two songs in playlistId. An item
	 * with no row reads as 0, so the other item receives 0. Returns true after both updates, and
	 * false for a null cursor, an unknown mode or an exception.
	 */
	public static boolean swapSortOrder(Context context, Uri contentUri,
			String tableName, String mode, long playlistId, long songId1,
			long songId2) {

		try {

			if (mode.equals("locallist")) {

				float sortOrder1 = 0.0f;
				Cursor cursor = KugouMediaProvider.rawQuery(
						"select sorted_index from " + tableName
								+ " where _id=" + songId1, null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							sortOrder1 = cursor.getFloat(0);
					}
					cursor.close();
				} else {
					return false;
				}

				float sortOrder2 = 0.0f;
				cursor = KugouMediaProvider.rawQuery(
						"select sorted_index from " + tableName
								+ " where _id=" + songId2, null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							sortOrder2 = cursor.getFloat(0);
					}
					cursor.close();
				} else {
					return false;
				}

				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("_id=").append(songId1);

				ContentValues values = new ContentValues();
				// Each row receives the other's value exactly as it was read.
				values.put("sorted_index", sortOrder2);

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);

				whereBuilder = new StringBuilder();
				whereBuilder.append("_id=").append(songId2);

				values = new ContentValues();
				values.put("sorted_index", sortOrder1);

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);
				return true;

			} else if (mode.equals("playlist")) {

				float sortOrder1 = 0.0f;
				Cursor cursor = KugouMediaProvider.rawQuery(
						"select playorder from " + tableName
								+ " where songid=" + songId1
								+ " and playlistid=" + playlistId, null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							sortOrder1 = cursor.getFloat(0);
					}
					cursor.close();
				} else {
					return false;
				}

				float sortOrder2 = 0.0f;
				cursor = KugouMediaProvider.rawQuery(
						"select playorder from " + tableName
								+ " where songid=" + songId2
								+ " and playlistid=" + playlistId, null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							sortOrder2 = cursor.getFloat(0);
					}
					cursor.close();
				} else {
					return false;
				}

				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("songid=").append(songId1);
				whereBuilder.append(" AND ");
				whereBuilder.append("playlistid=").append(playlistId);

				ContentValues values = new ContentValues();
				values.put("playorder", sortOrder2);

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);

				whereBuilder = new StringBuilder();
				whereBuilder.append("songid=").append(songId2);
				whereBuilder.append(" AND ");
				whereBuilder.append("playlistid=").append(playlistId);

				values = new ContentValues();
				values.put("playorder", sortOrder1);

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);
				return true;
			}

		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * True when a type-0 row with this hash and extension exists, both compared
	 * case-insensitively; false for an empty hash.
	 */
	public static boolean hasSong(Context context, String hash, String extName) {
		boolean result = false;

		if (TextUtils.isEmpty(hash)) {
			return result;
		}

		Cursor cursor = MediaStoreQuery.query(context,
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				"hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE AND type = '0' COLLATE NOCASE",
				new String[] { hash, String.valueOf(extName) }, "type asc");
		if (cursor.getCount() > 0) {
			result = true;
			cursor.close();
		} else {
			cursor.close();
		}

		return result;
	}

	/**
	 * Builds playlist-song rows for playlistId from songs, one per element in the same order.
	 * Pinyin and digit names are copied from the song objects rather than recomputed, and fileid
	 * and playorder also come from the song, so callers must set them. savePlayQueue overrides
	 * playorder afterwards. m4a_size is not copied.
	 */
	public static ContentValues[] buildPlaylistSongValues(List songs,
			long playlistId) {

		ContentValues[] valuesArray = new ContentValues[songs.size()];
		for (int i = 0; i < songs.size(); i++) {
			ContentValues values = new ContentValues();
			KGSong song = (KGSong) songs.get(i);
			values.put("type", song.getType());
			values.put("hashValue", song.getHash());
			values.put("size", song.getFileSize());
			values.put("bitrate", song.getBitrate());
			values.put("extName", song.getExtName());
			values.put("duration", song.getDuration());

			values.put("display_name", song.getFileName());
			values.put("file_pinyin_name", song.getPinyinName());
			values.put("file_pinyin_name_simple", song.getSimplePinyinName());
			values.put("file_digit_name", song.getDigitName());
			values.put("file_digit_name_simple", song.getDigitSimpleName());

			values.put("artistName", song.getArtistName());
			values.put("trackName", song.getDisplayName());
			values.put("netType", song.getNetType());

			values.put("mvHashvalue", song.getMvHashValue());
			values.put("mvtrack", song.getMvTrack());
			values.put("mvtype", song.getMvType());
			values.put("songid", song.getId());
			values.put("playlistid", playlistId);
			values.put("mime_type", song.getMimeType());
			values.put("playCount", 0);
			values.put("fileid", song.getFileId());
			values.put("playorder", song.getPlayOrder());

			valuesArray[i] = values;
		}
		return valuesArray;

	}

	/**
	 * All rows of a playlist as an array ordered by add_date; the converter leaves the cursor
	 * open, so it is closed here.
	 */
	public static KGSong[] getPlaylistSongArray(Context context, long playlistId) {
		String whereClause;
		whereClause = "playlistid=" + playlistId;
		String sortBy = "add_date";
		Cursor cursor = MediaStoreQuery.query(context,
				PlaylistSongsTable.CONTENT_URI, PLAYLIST_SONG_PROJECTION,
				whereClause, null, sortBy);

		KGSong[] songs;

		if (cursor != null) {
			songs = cursorToSongArrayForPlaylist(cursor, playlistId);
			cursor.close();
		} else {
			songs = AppConstants.EMPTY_SONGS;
		}

		return songs;
	}

	/**
	 * Renames the artist on every playlist copy of the song, across all playlists;
	 * updateSongArtist changes the song row itself.
	 */
	public static int updatePlaylistSongArtist(Context context, long songid,
			String name) {
		int ret = 0;

		String whereBuilder = "songid = " + songid;

		ContentValues values = new ContentValues();
		values.put("artistName", name);

		ret = context.getContentResolver().update(
				PlaylistSongsTable.CONTENT_URI, values, whereBuilder, null);

		return ret;
	}

	/**
	 * Updates a channel's fields and stamps it with the next history number, which is the current
	 * maximum history plus 1 (a maximum of 4 gives 5). getHistoryChannelIds orders by history
	 * descending, so the channel most recently passed here comes first. Returns the rows updated;
	 * a channel with no row is not inserted.
	 */
	public static int updateChannel(Context mContext, SongDetail channel) {
		int length = 0;
		String selection = "fmid =  " + channel.getBitrate();

		ContentValues values = new ContentValues();
		values.put("fmname", channel.getSourcePath());
		values.put("imageurl", channel.getGenre());
		values.put("fmtype", channel.getDuration());
		values.put("isnew", channel.getShareUrl());
		values.put("classid", channel.getFileSize());
		values.put("classname", channel.getChecksum());
		Cursor cursor = mContext.getContentResolver().query(
				ChannelListsTable.CONTENT_URI,
				new String[] { "max(kugou_channellists.[history]) as history" },
				null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				length = cursor.getInt(cursor.getColumnIndexOrThrow("history"));
				AppLog.debugWithTag("kugou", "max=" + length);
			}
			cursor.close();
		}
		length++;
		values.put("history", length);
		int row = mContext.getContentResolver().update(
				ChannelListsTable.CONTENT_URI, values, selection, null);

		return row;
	}

	/**
	 * Soft-deletes the given songs by setting is_delete to 1, in chunks of 500 ids joined with
	 * "or", and returns the total rows updated.
	 */
	public static int markSongsDeleted(Context mContext, ArrayList songs) {

		if (songs == null || songs.size() == 0) {
			return 0;
		}

		int ret = 0;

		String where;
		int size = songs.size();

		// 每次最多处理500条
		int count = (size % 500 == 0) ? size / 500 : size / 500 + 1;

		// The chunk count rounds up: 1200 songs give 3 chunks of 500, 500 and 200, and the inner
		// loop stops adding ids once i reaches size.
		for (int j = 0; j < count; j++) {
			StringBuffer whereBuf = new StringBuffer();
			for (int i = j * 500 + 0; i < (j + 1) * 500; i++) {
				if (i < size) {
					whereBuf.append(String.valueOf("_id"));
					whereBuf.append(" = ");
					whereBuf.append(String.valueOf(((KGSong) songs.get(i))
							.getId()));
					whereBuf.append(" or ");
				}
			}
			ContentValues values = new ContentValues();
			values.put("is_delete", 1);
			// Each chunk's clause ends in " or "; deleting from length-4 to length-1 removes " or"
			// and keeps the final space, so "_id = 3 or _id = 9 or " becomes "_id = 3 or _id = 9
			// ".
			if (whereBuf.length() > 4) {
				whereBuf.delete(whereBuf.length() - 4, whereBuf.length() - 1);
			}
			where = whereBuf.toString();
			ret += mContext.getContentResolver().update(
					SongsTable.CONTENT_URI, values, where, null);
		}
		return ret;
	}

	/**
	 * Adds songs loaded by id to a playlist in one bulkInsert, skipping null songs and songs
	 * already in it. playorder is the playlist's current row count plus the song's index in the
	 * loaded array, so skipped songs leave gaps: with 4 rows present and the second of three songs
	 * skipped, the other two get 4 and 6. Returns the provider's insert count, or 0 when no song
	 * was new.
	 */
	public static int bulkAddSongsToPlaylist(Context context, long[] songIds,
			long playlistId) {
		// 值插入内容的总数
		int totalAddedSize = 0;
		// Songs come back ordered by pinyin name, and that order sets the playorder sequence.
		KGSong[] songArray = getSongsByIdsArray(context, songIds);

		// songArray内容为空查询不处理，直接返回0
		if (songArray == null || songArray.length <= 0) {
			AppLog.debugWithTag("KGDBOperation", "ListSelection null");
			return 0;
		}

		int len = songArray.length;
		boolean haveValidValue = false;

		ContentValues[] valuesArray = new ContentValues[len];

		ContentResolver contentResolver = context.getContentResolver();

		String whereClause = "playlistid=" + playlistId
				+ " order by playorder asc";

		String[] projection = new String[] { "count(*)" };

		// A count(*) of this playlist's rows, not its largest playorder, is the base for new
		// orders.
		Cursor cursor = contentResolver.query(PlaylistSongsTable.CONTENT_URI,
				projection, "playlistid=" + playlistId, null, null);
		cursor.moveToFirst();
		int base = cursor.getInt(0);
		cursor.close();

		for (int i = 0; i < len; i++) {
			KGSong song = songArray[i];

			// 歌表中已经存在的歌曲不再添加到歌单中
			if (song == null || isSongInPlaylist(context, playlistId, song.getId())) {
				continue;
			}

			haveValidValue = true;
			valuesArray[i] = new ContentValues();
			valuesArray[i].put("type", song.getType());
			valuesArray[i].put("hashValue", song.getHash());
			valuesArray[i].put("size", song.getFileSize());
			valuesArray[i].put("m4a_size", song.getQualityCode());
			valuesArray[i].put("bitrate", song.getBitrate());
			valuesArray[i].put("extName", song.getExtName());
			valuesArray[i].put("duration", song.getDuration());

			valuesArray[i].put("display_name", song.getFileName());
			valuesArray[i].put("artistName", song.getArtistName());
			valuesArray[i].put("trackName", song.getDisplayName());
			valuesArray[i].put("netType", song.getNetType());

			valuesArray[i].put("mvHashvalue", song.getMvHashValue());
			valuesArray[i].put("mvtrack", song.getMvTrack());
			valuesArray[i].put("mvtype", song.getMvType());
			valuesArray[i].put("playorder", base + i);
			valuesArray[i].put("songid", song.getId());
			valuesArray[i].put("playlistid", playlistId);
			valuesArray[i].put("mime_type", song.getMimeType());
			valuesArray[i].put("playCount", 0);
			valuesArray[i].put("file_pinyin_name", song.getPinyinName());
			valuesArray[i].put("file_pinyin_name_simple",
					song.getSimplePinyinName());
			valuesArray[i].put("file_digit_name", song.getDigitName());
			valuesArray[i].put("file_digit_name_simple",
					song.getDigitSimpleName());

		}

		if (haveValidValue)
			totalAddedSize = contentResolver.bulkInsert(
					PlaylistSongsTable.CONTENT_URI, valuesArray);

		return totalAddedSize;
	}

	/**
	 * Returns the song-table id for a song, inserting a type-1 row when none exists; returns -1
	 * for a null song or a failed insert. Lookup goes to the application's cache first, then to
	 * the database, where marked songs prefer a type-0 row.
	 */
	public static long getOrInsertSongId(Context context, KGSong song) {
		long nSongId = -1;

		if (song == null) {
			return nSongId;
		}

		String hashValue = song.getHash();
		String extName = song.getExtName();

		nSongId = KugouApplicationHD.getInstance().findSongId(hashValue,
				extName);

		// A non-negative cached id skips the database; an id of 0 is still treated as missing
		// below.
		if (nSongId < 0) {
			if (song.isMarked()) {

				nSongId = findSongIdOrdered(context, hashValue, extName);
			} else {

				nSongId = findSongId(context, hashValue, extName);

			}
		}

		// 本地表中没有操作的歌曲数据，新增
		if (nSongId <= 0) {
			ContentValues values = new ContentValues();

			values.put("type", 1);
			values.put("hashValue", hashValue);
			values.put("size", song.getFileSize());
			values.put("bitrate", song.getBitrate());
			values.put("extName", extName);
			values.put("duration", song.getDuration());
			values.put("display_name", song.getFileName());
			String artistName = song.getArtistName();
			SongTitleParser.getInstance(context);
			// The artist parsed from the file name wins over the song's own artist whenever it is
			// not empty; getInstance is called with the context first, and its return value is not
			// used.
			String artist = SongTitleParser.getArtistName(song.getFileName());
			values.put("artistName", TextUtils.isEmpty(artist) ? artistName : artist);
			values.put("trackName", song.getDisplayName());
			values.put("netType", song.getNetType());
			values.put("mvHashvalue", song.getMvHashValue());
			values.put("mvtrack", song.getMvTrack());
			values.put("mvtype", song.getMvType());
			values.put("error", 0);
			values.put("playCount", 0);

			values.put("filePath", song.getFilePath());
			values.put("m4a_size", song.getQualityCode());
			Uri uri = context.getContentResolver().insert(SongsTable.CONTENT_URI,
					values);
			if (uri != null)
				nSongId = ContentUris.parseId(uri);
			else
				nSongId = -1;
		}

		return nSongId;
	}

	/**
	 * Returns the playlist row's own _id (not songid) for the first row in the playlist with this
	 * hash, compared exactly; -1 when none matches.
	 */
	public static long getPlaylistSongId(Context context, String hash,
			int playlistId) {
		long id = -1;

		String selection = "playlistid=" + playlistId + " AND hashValue=?";

		Cursor cursor = context.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI,
				new String[] { "_id", "songid" }, selection,
				new String[] { String.valueOf(hash) }, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		}

		return id;
	}

	/**
	 * First type-0 row with exactly this path, by sorted_index, or null.
	 */
	public static KGSong getSongByPath(Context context, String mPath) {
		KGSong song = null;

		String selection = "type=0 AND filePath=?";
		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, SONG_PROJECTION, selection,
				new String[] { mPath }, "sorted_index");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				song = cursorToSong(cursor);
			}
			cursor.close();
		}

		return song;
	}

	/**
	 * Builds the alphabetical index for the library. Songs sorted by PinyinComparator are cut into
	 * sections by the first letter of their pinyin name. songList1 holds the songs in section
	 * order; songList2 holds the same songs with a placeholder song before each section whose
	 * display name is the letter; indexMap maps each letter to its placeholder's position in
	 * songList2. Songs before the first a-z initial go into a final "#" section.
	 */
	public static ResultBundle getSongsGroupedByInitial(Context context) {
		ResultBundle rb = new ResultBundle();
		ArrayList songs = getSongsSortedByPinyin(context);
		HashMap indexMap = new HashMap();

		// The empty case returns before the clear() below, which matters because an empty result
		// can be the shared EMPTY_SONG_LIST.
		if (songs.size() == 0) {
			rb.setSongs(songs);
			rb.setAlbums(songs);
			rb.setIndexMap(indexMap);
			return rb;
		}
		Collections.sort(songs, new PinyinComparator(context));

		ArrayList songList1 = new ArrayList(songs.size());
		ArrayList songList2 = new ArrayList(songs.size());

		// sectionStart is where the open section begins in songs, or -1 before any letter.
		// nSpecialCharPos ends up as the number of songs ahead of the first letter initial, or as
		// all songs when none has one.
		int sectionStart = -1, nSpecialCharPos = 0;

		String initial;
		String pinyinName;

		// 按拼音首字母分组，每组前插入一个只带字母的占位歌曲；非字母开头的歌曲放在最后的"#"组
		for (int i = 0; i < songs.size(); i++) {

			pinyinName = ((KGSong) songs.get(i)).getPinyinName();
			if (!TextUtils.isEmpty(pinyinName))
				initial = pinyinName.substring(0, 1);
			else
				initial = "";
			// Only lowercase a-z counts as a letter; an uppercase or digit initial, or an empty
			// pinyin name, is treated as a special character.
			if (initial.matches("[a-z]")) {
				// Set once, at the first letter song: its index equals the number of
				// special-character songs sorted before it.
				if (indexMap.size() == 0)
					nSpecialCharPos = i;
				if (!indexMap.containsKey(initial)) {
					if (sectionStart != -1) {
						// A new letter closes the previous section and copies its songs into both
						// lists; special-character songs that sort between letters stay in
						// whichever section they fall in.
						songList1.addAll(songs.subList(sectionStart, i));
						songList2.addAll(songs.subList(sectionStart, i));
					}
					indexMap.put(initial, songList2.size());

					KGSong dummySong = new KGSong();
					dummySong.setDisplayName(initial);
					songList2.add(dummySong);
					sectionStart = i;

				}
			}

		}

		// Worked example: songs with initials 1, a, a, b give songList2 [a-header, a1, a2,
		// b-header, b1, #-header, 1x], indexMap a to 0, b to 3 and # to 5, and songList1 [a1, a2,
		// b1, 1x].
		if (sectionStart != -1) {
			songList1.addAll(songs.subList(sectionStart, songs.size()));
			songList2.addAll(songs.subList(sectionStart, songs.size()));
		} else
			nSpecialCharPos = songs.size();
		// The "#" header is added only when songs follow it.
		if (nSpecialCharPos > 0) {
			indexMap.put("#", songList2.size());
			KGSong dummySong = new KGSong();
			dummySong.setDisplayName("#");
			songList2.add(dummySong);
		}

		songList1.addAll(songs.subList(0, nSpecialCharPos));
		songList2.addAll(songs.subList(0, nSpecialCharPos));

		// The source list is emptied and every list is trimmed to release spare capacity before
		// the bundle is filled.
		songs.clear();
		songs.trimToSize();
		songList1.trimToSize();
		songList2.trimToSize();
		rb.setSongs(songList1);
		rb.setIndexMap(indexMap);
		rb.setAlbums(songList2);

		return rb;

	}

	/**
	 * Returns the offset text stored on the channel row with fmid id, or an empty string when no
	 * row matches.
	 */
	public static String getLyrOffset(Context mContext, int id) {

		String offset;
		String selection = "fmid = " + id;

		Cursor cursor = mContext.getContentResolver().query(
				ChannelListsTable.CONTENT_URI, new String[] { "offset" },
				selection, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			offset = cursor.getString(cursor.getColumnIndexOrThrow("offset"));
		} else {
			offset = "";
		}
		cursor.close();

		return offset;
	}

	/**
	 * Local, not-deleted songs that have a non-empty hash or the audio/mpeg mime type. A row with
	 * a NULL hash fails hash != '' in SQL, so it qualifies only through its mime type. Only the
	 * identity, name, path, hash, mime and extension fields are filled.
	 */
	public static ArrayList getPlayableSongs() {
		String sql = "SELECT s.* FROM kugou_songs AS s WHERE (s.hashValue != '' OR s.mime_type = 'audio/mpeg') AND s.type=0 AND (s.is_delete=0 OR s.is_delete IS NULL)";
		ArrayList songs;
		Cursor cursor = KugouMediaProvider.rawQuery(sql, null);

		if (cursor != null) {
			int count = cursor.getCount();

			songs = new ArrayList(count);
			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndexOrThrow("extName")));

				songs.add(song);
				cursor.moveToNext();
			}
			cursor.close();

		} else {
			songs = EMPTY_SONG_LIST;
		}

		return songs;
	}

	/**
	 * Playlist songs in ascending playorder, with the ORDER BY written into the selection;
	 * cursorToPlaylistSongs closes the cursor and fills in quality-code estimates.
	 */
	public static ArrayList getPlaylistSongsOrdered(Context context,
			long playlistId) {
		String whereClause = "playlistid=" + playlistId
				+ " order by playorder asc";
		ArrayList songList = cursorToPlaylistSongs(MediaStoreQuery.query(
				context, PlaylistSongsTable.CONTENT_URI,
				PLAYLIST_SONG_PROJECTION, whereClause, null, null), playlistId);

		return songList;
	}

	// 读取歌曲的同时把sorted_index重排为连续的序号
	private static ArrayList cursorToSongsAndFixOrder(Context context,
			Cursor cursor) {
		ArrayList songList;

		if (cursor != null) {
			songList = new ArrayList(0);

			KGSong song;

			ContentValues values = new ContentValues();

			// Renumbering queues one update per song whose stored sorted_index differs from its
			// row position and applies them in a single batch after the cursor is read. Stored
			// indexes -3, -2, 5 become 0, 1, 2 with three updates; 0, 1, 2 produce none.
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			cursor.moveToFirst();

			int index = 0;
			int id;

			Uri uri = null;

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

				song.setId((long) id);
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));

				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				songList.add(song);

				// index counts rows in the cursor's order, so the stored sequence becomes 0 to n-1
				// in the order the query returned.
				int sorted = cursor.getInt(cursor.getColumnIndex("sorted_index"));
				if (sorted != index) {
					uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI, id);
					values.put("sorted_index", index);
					ops.add(ContentProviderOperation.newUpdate(uri)
							.withValues(values).build());
				}

				cursor.moveToNext();
				index++;
			}

			cursor.close();

			// Batch failures are only logged; the returned list is the same either way.
			try {
				context.getContentResolver().applyBatch("kugoumediahd", ops);
			} catch (RemoteException e) {
				AppLog.debug(e.getMessage());
			} catch (OperationApplicationException e) {
				AppLog.debug(e.getMessage());
			}
		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Counts local, not-deleted songs for each distinct value of columnName. order 1 sorts groups
	 * by the column with LOCALIZED collation; any other value sorts by count, largest first. For
	 * artistName, case-insensitive with order 0, the SQL is SELECT artistName,COUNT(_id) AS a ...
	 * GROUP BY artistName COLLATE NOCASE ORDER BY a DESC. A null cursor gives the shared empty
	 * album list.
	 */
	private static ArrayList queryGroupedColumn(int order, String columnName,
			boolean isCaseInsensitive) {
		ArrayList items;

		String order_str = (order == 1) ? " ORDER BY " + columnName
				+ " COLLATE LOCALIZED ASC" : " ORDER BY a DESC";

		StringBuilder sqlBuilder = new StringBuilder();

		// 只统计本地歌曲
		sqlBuilder.append("SELECT ").append(columnName).append(",COUNT(")
				.append("_id").append(") AS a FROM ").append("kugou_songs")
				.append(" WHERE ")
				.append("( is_delete=0 OR is_delete IS NULL )")
				.append(" AND ").append("type=0");

		sqlBuilder.append(" GROUP BY ").append(columnName);

		// With NOCASE, spellings that differ only in case fall into one group, and the label is
		// the value SQLite returns for that group.
		if (isCaseInsensitive) {
			sqlBuilder.append(" COLLATE NOCASE");
		}

		sqlBuilder.append(order_str).append(";");

		Cursor cursor = KugouMediaProvider.rawQuery(sqlBuilder.toString(), null);

		if (cursor != null) {
			int length = cursor.getCount();

			items = new ArrayList(length);
			RankedItem item;

			if (length > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < length; i++) {
					item = new RankedItem();
					item.resetRank();
					item.setLabel(cursor.getString(0));

					item.setRank(cursor.getInt(1));

					items.add(item);
					cursor.moveToNext();
				}
			}

			cursor.close();

		} else {
			items = MediaStoreQuery.emptyAlbumList;
		}

		return items;
	}

	/**
	 * Local, not-deleted songs whose column equals value. order 0 sorts newest added first, 1 by
	 * display_name with LOCALIZED collation, 2 by play count descending, and any other value by
	 * sorted_index. Only the name order compares column and value case-insensitively through
	 * LOWER. The column name is spliced into the SQL, so callers pass fixed column names.
	 */
	private static ArrayList querySongsBy(Context mContext, String column,
			String value, int order) {
		ArrayList songs;

		if (column == null || TextUtils.isEmpty(column))
			return EMPTY_SONG_LIST;

		String order_str;

		switch (order) {
		case 0:
			order_str = "add_date DESC";
			break;
		case 1:
			order_str = "display_name COLLATE LOCALIZED ASC";
			break;
		case 2:
			order_str = "playCount DESC";
			break;
		default:
			order_str = "sorted_index";
			break;
		}

		String whereClause = (order != 1) ? "type=0 AND " + column
				+ "=? AND ( is_delete=0 OR is_delete IS NULL )"
				: "type=0 AND LOWER(" + column
						+ ")=LOWER(?) AND ( is_delete=0 OR is_delete IS NULL )";
		Cursor cursor = MediaStoreQuery.query(mContext,
				SongsTable.CONTENT_URI, SONG_PROJECTION, whereClause,
				new String[] { value }, order_str);

		songs = cursorToSongsWithPlaylist(cursor, 0);

		cursor.close();

		return songs;
	}

	/**
	 * Songs whose _id is in ids, ordered by sorted_index rather than by the order of ids; ids {4,
	 * 9} produce "_id in (4,9)". Null or empty ids return the shared empty list.
	 */
	public static ArrayList getSongsByIds(Context context, long[] ids) {

		ArrayList songList;

		if (ids == null || ids.length <= 0) {

			return EMPTY_SONG_LIST;
		}

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("(");

		int len = ids.length;

		for (int i = 0; i < len; i++) {
			whereBuilder.append(ids[i]).append(",");
		}

		// Drops the trailing comma left by the loop before the closing parenthesis is added.
		whereBuilder.deleteCharAt(whereBuilder.length() - 1);
		whereBuilder.append(")");

		String whereClause = "_id in " + whereBuilder.toString();
		String sortBy = null;

		if (TextUtils.isEmpty(sortBy)) {
			sortBy = "sorted_index";
		}

		Cursor cursor = MediaStoreQuery.query(context,
				SongsTable.CONTENT_URI, SONG_PROJECTION, whereClause, null,
				sortBy);

		songList = cursorToSongsDefault(cursor);
		cursor.close();

		return songList;
	}

	/**
	 * Song list in which every song carries playlist id -1.
	 */
	private static ArrayList cursorToSongsDefault(Cursor cursor) {
		return cursorToSongsWithPlaylist(cursor, -1);
	}

	/**
	 * Like cursorToPlaylistSongs, but keeps the stored m4a_size with no estimate and also reads
	 * the pinyin and digit columns, which must therefore be in the projection. It does not close
	 * the cursor; callers do.
	 */
	private static ArrayList cursorToPlaylistSongsFull(Cursor cursor,
			long playlistId) {
		ArrayList songList;

		if (cursor != null) {
			songList = new ArrayList(cursor.getCount());

			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("songid")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));
				try {
					song.setQualityCode(cursor.getInt(cursor
							.getColumnIndexOrThrow("m4a_size")));
				} catch (Exception e) {
				}

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));

				song.setFileId(cursor.getInt(cursor
						.getColumnIndexOrThrow("fileid")));
				song.setPlayOrder(cursor.getInt(cursor
						.getColumnIndexOrThrow("playorder")));

				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPlaylistId((int) playlistId);

				song.setPinyinName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name")));
				song.setSimplePinyinName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name_simple")));
				song.setDigitName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_digit_name")));
				song.setDigitSimpleName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_digit_name_simple")));

				songList.add(song);
				cursor.moveToNext();
			}

		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Saves the playback position of one play record, chosen by _id.
	 */
	public static void updatePlayRecordPosition(Context context, long id,
			long position) {
		ContentValues values = new ContentValues();

		values.put("position", position);
		String whereClause = "_id = " + id;
		context.getContentResolver().update(PlayRecordsTable.CONTENT_URI,
				values, whereClause, null);
	}

	/**
	 * Moves the song at index to the bottom: it gets playorder equal to the list size minus 1, and
	 * every later song in songList goes down by 1. For 5 songs and index 1, the moved song gets 4
	 * and the songs at 2, 3 and 4 each drop by one. Returns false on an exception and keeps the
	 * updates already made.
	 */
	public static boolean moveSongDownInPlaylist(Context context, Uri uri2,
			long playlistId, ArrayList songList, long songId, int index) {
		boolean ret = false;
		SQLiteDatabase database = null;

		try {
			database = context.openOrCreateDatabase(
					"ShoujiKugouMusic.db", 2, null);

			StringBuilder whereBuilder = new StringBuilder();
			whereBuilder.append("songid=").append(songId);
			whereBuilder.append(" AND ");
			whereBuilder.append("playlistid=").append(playlistId);

			ContentValues values = new ContentValues();
			values.put("playorder", songList.size() - 1);

			context.getContentResolver().update(uri2, values,
					whereBuilder.toString(), null);

			StringBuilder sqlBuilder = null;

			for (int i = index + 1; i < songList.size(); i++) {
				sqlBuilder = new StringBuilder();
				sqlBuilder
						.append("update kugou_playlist_songs set playorder=playorder-1 where ");
				sqlBuilder.append("songid=").append(
						((KGSong) songList.get(i)).getId());
				sqlBuilder.append(" AND ");
				sqlBuilder.append("playlistid=").append(playlistId);
				database.execSQL(sqlBuilder.toString());
			}

			ret = true;

		} catch (Exception e) {

		} finally {
			if (database != null) {
				database.close();
			}
		}

		return ret;

	}

	/**
	 * Mirror of prependSortOrder that places the item last, at the current maximum plus 1; a
	 * maximum of 7 gives 8. Unknown modes and exceptions return false.
	 */
	public static boolean appendSortOrder(Context context, Uri contentUri,
			String tableName, String mode, long itemId) {

		boolean ret = false;

		try {

			if (mode.equals("locallist")) {

				float sortedIndex = 0.0f;
				Cursor cursor = KugouMediaProvider.rawQuery(
						"select max(sorted_index) from " + tableName, null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							sortedIndex = cursor.getFloat(0);
					}
					cursor.close();
				}

				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("_id=").append(itemId);

				ContentValues values = new ContentValues();
				values.put("sorted_index", (int) (sortedIndex + 1));

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);

				ret = true;

			} else if (mode.equals("playlist")) {

				float playOrder = 0.0f;
				Cursor cursor = KugouMediaProvider.rawQuery(
						"select max(playorder) from " + tableName
								+ " where playlistid=-1", null);
				if (cursor != null) {

					int count = cursor.getCount();

					if (count > 0) {
						if (cursor.moveToFirst())
							playOrder = cursor.getFloat(0);
					}
					cursor.close();
				}

				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("songid=").append(itemId);
				whereBuilder.append(" AND ");
				whereBuilder.append("playlistid=-1");

				ContentValues values = new ContentValues();
				values.put("playorder", (int) (playOrder + 1));

				context.getContentResolver().update(contentUri, values,
						whereBuilder.toString(), null);

				ret = true;
			}

		} catch (Exception e) {

		}

		return ret;

	}

	/**
	 * Updates the download row with the task's key from the task's fields and returns whether any
	 * row changed; no row is inserted when the key is unknown, and the key itself is not
	 * rewritten.
	 */
	public static boolean updateDownloadRecord(Context context, DownloadTask task) {

		ContentValues values = new ContentValues();
		values.put("filePath", task.getFilePath());
		values.put("fileName", task.getFileName());
		values.put("fileSize", task.getFileSize());
		values.put("mimeType", task.getMimeType());
		values.put("haveRead", task.getDownloadedSize());
		values.put("state", task.getState());
		values.put("classid", task.getType());
		values.put("ext1", task.getBitrate());
		// The stored status decides whether ext2 may change. A stored 2 or 3 is kept, and a stored
		// null is kept too, since ext2 is then not put; only a missing row or another stored
		// number lets the task's status through.
		DownloadTask existTask = getDownloadByKey(context, task.getKey());

		// 已有记录的ext2为2或3时不覆盖
		if (existTask != null) {
			if (existTask.getStatus() != null) {
				int ext2 = Integer.parseInt(existTask.getStatus());
				if (ext2 != 2 && ext2 != 3) {
					values.put("ext2", task.getStatus());
				}
			}
		} else {
			values.put("ext2", task.getStatus());
		}
		values.put("ext3", task.getExt3());

		String selection = "key = ? ";
		String[] selectionArgs = new String[] { task.getKey() };
		int count = context.getContentResolver().update(
				DownloadsTable.CONTENT_URI, values, selection, selectionArgs);
		return (count > 0);
	}

	/**
	 * Checks the first type-0 row for this hash and extension. Returns true when its file exists;
	 * when the file is gone, the row's file info is cleared through clearSongFileInfo and false is
	 * returned. Also returns false for an empty hash or when no row matches.
	 */
	public static boolean removeMissingFile(Context mContext, String hash,
			String extName) {
		long songId = -1;
		boolean ret = false;
		if (TextUtils.isEmpty(hash)) {
			return ret;
		}
		String selection = "hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE  AND type=0";
		Cursor cursor = MediaStoreQuery.query(mContext,
				SongsTable.CONTENT_URI, SONG_PROJECTION, selection,
				new String[] { hash, String.valueOf(extName) }, "sorted_index");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				songId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				String filePath = cursor.getString(cursor
						.getColumnIndexOrThrow("filePath"));
				if (!FileUtils.exists(filePath)) {
					clearSongFileInfo(mContext, songId);
					ret = false;
				} else {

					ret = true;
				}

			}
			cursor.close();
		}

		return ret;
	}

	/**
	 * Recomputes both digit-name columns from the stored pinyin names for every song row and its
	 * playlist copies, on a database the caller opened and still owns. result[0] counts song rows
	 * updated and result[1] playlist rows; songs with a null pinyin column are skipped.
	 */
	public static int[] updateDigitNames(SQLiteDatabase database) {
		int[] result = new int[2];
		Cursor cursor;
		String pinyinName;
		String[] projection = new String[] { "_id", "file_pinyin_name",
				"file_pinyin_name_simple" };

		cursor = database.query("kugou_songs", projection, null, null, null,
				null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// One transaction wraps all the updates and is opened only when there are songs.
				database.beginTransaction();
				ContentValues values = new ContentValues();
				ContentValues values2 = new ContentValues();

				int songid;
				String whereClause, whereClause2;
				String pinyinNameSimple, digit_name, digit_name_simple;
				while (cursor.moveToNext()) {
					songid = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					whereClause = "_id = " + songid;
					whereClause2 = "songid = " + songid;

					pinyinName = cursor.getString(cursor
							.getColumnIndexOrThrow("file_pinyin_name"));

					pinyinNameSimple = cursor.getString(cursor
							.getColumnIndexOrThrow("file_pinyin_name_simple"));

					if (pinyinName != null && pinyinNameSimple != null) {
						digit_name = PinyinUtil.toT9Keys(pinyinName
								.toCharArray());
						digit_name_simple = PinyinUtil.toT9Keys(pinyinNameSimple
								.toCharArray());
						values.put("file_digit_name", digit_name);
						values.put("file_digit_name_simple", digit_name_simple);

						values2.put("file_digit_name", digit_name);
						values2.put("file_digit_name_simple", digit_name_simple);
						result[0] += database.update("kugou_songs", values,
								whereClause, null);
						result[1] += database.update("kugou_playlist_songs",
								values2, whereClause2, null);
					}

				}

				database.setTransactionSuccessful();
				database.endTransaction();

			}
			cursor.close();

		}

		return result;

	}

	/**
	 * Deletes every row of the playlist and returns the count; the playlist row itself stays.
	 */
	public static int deletePlaylistSongs(Context context, long playlistId) {
		int count;

		String whereClause = "playlistid = " + playlistId;
		count = context.getContentResolver().delete(
				PlaylistSongsTable.CONTENT_URI, whereClause, null);

		return count;
	}

	/**
	 * Deletes the given songs from one playlist with a single IN clause. Returns the number
	 * removed only when it equals the number of ids; otherwise it returns 0 while the deletion
	 * still stands. Ids {3, 5, 7} with only two present delete two rows and return 0, and a
	 * repeated id also yields 0.
	 */
	public static int removeSongsFromPlaylist(Context context, long[] songIds,
			long playlistId) {
		int deleted = 0;

		if (songIds == null || songIds.length <= 0) {
			AppLog.debugWithTag("KGDBOperation", "ListSelection null");
			return 0;
		}

		int len = songIds.length;

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ");
		whereBuilder.append("songid IN (");

		for (int i = 0; i < len; i++) {
			whereBuilder.append(songIds[i]).append(",");
		}

		whereBuilder.deleteCharAt(whereBuilder.length() - 1);
		whereBuilder.append(")");

		deleted = context.getContentResolver().delete(
				PlaylistSongsTable.CONTENT_URI, whereBuilder.toString(), null);

		if (deleted != len) {
			deleted = 0;
		}

		return deleted;
	}

	/**
	 * First song row matching a caller-built selection, by sorted_index, or null; the clause is
	 * used as given.
	 */
	public static KGSong getFirstSongWhere(Context context, String whereClause) {
		KGSong song = null;

		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, SONG_PROJECTION, whereClause, null,
				"sorted_index");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				song = cursorToSong(cursor);
			}
			cursor.close();
		}

		return song;
	}

	/**
	 * First type-0 row with this hash and extension, both compared case-insensitively, by
	 * sorted_index; null for an empty hash or no match.
	 */
	public static KGSong getSongByHash(Context mContext, String hashValue,
			String extName) {
		KGSong song = null;
		if (TextUtils.isEmpty(hashValue)) {
			return song;
		}

		String selection = "hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE  AND type=0";
		Cursor cursor = MediaStoreQuery.query(mContext,
				SongsTable.CONTENT_URI, SONG_PROJECTION, selection,
				new String[] { hashValue, String.valueOf(extName) },
				"sorted_index");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				song = cursorToSong(cursor);
			}
			cursor.close();
		}

		return song;
	}

	/**
	 * Channel classes for a filter list: a fixed first entry with code 0, followed by one entry
	 * per distinct classid.
	 */
	public static ArrayList getChannelClasses() {
		ArrayList list = new ArrayList(0);
		CodeLabel label = new CodeLabel();
		label.setCode(0);
		label.setLabel("全部");
		list.add(label);
		String sql = "select classid,classname from kugou_channellists group by classid";
		Cursor c = KugouMediaProvider.rawQuery(sql, null);
		if (c != null && c.getCount() > 0) {
			// The cursor is walked from the last row back to the first, so the classes appear in
			// the reverse of the query's order.
			c.moveToLast();
			do {
				label = new CodeLabel();
				label.setCode(c.getInt(c.getColumnIndexOrThrow("classid")));
				label.setLabel(c.getString(c.getColumnIndexOrThrow("classname")));
				list.add(label);
			} while (c.moveToPrevious());

		}
		c.close();
		return list;
	}

	/**
	 * Local, not-deleted songs ordered by file_pinyin_name; cursorToSongs closes the cursor.
	 */
	public static ArrayList getSongsSortedByPinyin(Context context) {

		StringBuilder whereClause = new StringBuilder();
		whereClause.append("type=0");
		whereClause.append(" AND ").append("(").append("is_delete=0")
				.append(" OR ").append("is_delete IS  NULL ").append(")");

		String sortOrder = "file_pinyin_name";

		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				whereClause.toString(), null, sortOrder);

		return cursorToSongs(cursor);
	}

	/**
	 * Play records from today (type 1) or from earlier days (any other type). Dates compare by
	 * calendar day in UTC: add_date is stored in milliseconds and divided by 1000 for the
	 * unixepoch modifier, and the current time is turned into a date the same way.
	 */
	public static ArrayList getRecentPlayRecords(Context context, int type) {
		StringBuilder selection = new StringBuilder();
		selection.append("date(add_date/1000,'unixepoch')");
		long time = System.currentTimeMillis();
		if (type == 1) {
			selection.append("=");
		} else {
			selection.append("<");
		}
		selection.append("date(" + time / 1000L + ",'unixepoch')");

		Cursor cursor = context.getContentResolver().query(
				PlayRecordsTable.CONTENT_URI, null, selection.toString(), null,
				"_id");

		return cursorToPlayRecords(cursor);
	}

	/**
	 * Playlist songs, optionally ordered by playorder with sortOrder as the direction, such as
	 * "asc" or "desc"; a null sortOrder adds no ordering.
	 */
	public static ArrayList getPlaylistSongsSorted(Context context,
			long playlistId, String sortOrder) {

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("playlistid=").append(playlistId);

		if (sortOrder != null) {

			whereBuilder.append(" order by ");

			whereBuilder.append("playorder");
			whereBuilder.append(" ").append(sortOrder);

		}

		Cursor cursor = MediaStoreQuery.query(context,
				PlaylistSongsTable.CONTENT_URI, PLAYLIST_SONG_PROJECTION,
				whereBuilder.toString(), null, null);

		ArrayList songList;

		if (cursor != null) {
			songList = cursorToPlaylistSongsFull(cursor, playlistId);

			cursor.close();
		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;
	}

	/**
	 * Maps a quality label back to songs: the three mp3 band labels select bitrate ranges that
	 * match the bands counted in getRankedItems, and any other value is treated as an extension
	 * name.
	 */
	public static ArrayList getSongsByQuality(Context mContext, String quality,
			int order) {

		ArrayList result;

		if (quality.equals(mContext.getResources().getString(
				R.string.mp3_low_quality))) {
			result = getMp3SongsByBitrate(mContext,
					"bitrate>0 AND bitrate<128", order);
		} else if (quality.equals(mContext.getResources().getString(
				R.string.mp3_high_quality))) {
			result = getMp3SongsByBitrate(mContext,
					"bitrate>=128 AND bitrate<320", order);
		} else if (quality.equals(mContext.getResources().getString(
				R.string.mp3_highest_quality))) {
			result = getMp3SongsByBitrate(mContext, "bitrate>=320", order);
		} else
			result = querySongsBy(mContext, "extName", quality, order);

		return result;
	}

	/**
	 * Deletes every channel row whose fmid is not among the given channels, building "fmid != 1
	 * and fmid != 2" from each channel's getBitrate().
	 */
	public static void deleteChannels(Context context, ArrayList channels) {

		StringBuilder whereBuilder = new StringBuilder();
		for (int i = 0; i < channels.size(); i++) {
			whereBuilder.append("fmid != ")
					.append(((SongDetail) channels.get(i)).getBitrate())
					.append(" and ");
		}
		// Strips the trailing " and ", which is 5 characters.
		whereBuilder.delete(whereBuilder.length() - 5, whereBuilder.length());
		String whereClause = whereBuilder.toString();
		context.getContentResolver().delete(ChannelListsTable.CONTENT_URI,
				whereClause, null);
	}

	/**
	 * Writes the song's names and recomputed pinyin and digit names to the song row and to its
	 * copies in every playlist.
	 */
	public static boolean updateSongInfo(Context context, KGSong song) {

		boolean ret = false;

		String whereClause = "_id=  " + song.getId();

		Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI,
				song.getId());

		ContentValues values = new ContentValues();

		values.put("display_name", song.getFileName());
		values.put("trackName", song.getDisplayName());
		values.put("artistName", song.getArtistName());

		String[] pinyin = PinyinUtil.toPinyinPair(song.getFileName());
		values.put("file_pinyin_name", pinyin[0]);
		values.put("file_pinyin_name_simple", pinyin[1]);
		String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
		String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1].toCharArray());
		values.put("file_digit_name", digit_name);
		values.put("file_digit_name_simple", digit_name_simple);

		String whereClause2 = "songid = " + song.getId();

		ContentValues values2 = new ContentValues();

		values2.put("display_name", song.getFileName());
		values2.put("trackName", song.getDisplayName());
		values2.put("artistName", song.getArtistName());

		String[] pinyin2 = PinyinUtil.toPinyinPair(song.getFileName());
		values2.put("file_pinyin_name", pinyin2[0]);
		values2.put("file_pinyin_name_simple", pinyin2[1]);
		String digit_name2 = PinyinUtil.toT9Keys(pinyin2[0].toCharArray());
		String digit_name_simple2 = PinyinUtil
				.toT9Keys(pinyin2[1].toCharArray());
		values2.put("file_digit_name", digit_name2);
		values2.put("file_digit_name_simple", digit_name_simple2);

		// The playlist copies are updated first; their count is only logged, and the result
		// reflects the song-row update alone.
		int row2 = context.getContentResolver().update(
				PlaylistSongsTable.CONTENT_URI, values2, whereClause2, null);

		int row = context.getContentResolver().update(uri, values, whereClause,
				null);

		AppLog.debugWithTag("songinfo", "row1=" + row2 + ",row2=" + row);
		ret = row > 0;

		return ret;
	}

	/**
	 * Deletes download rows whose _id is in ids, for example "_id in (4,9) "; true when at least
	 * one row was removed, false for null or empty ids.
	 */
	public static boolean deleteDownloads(Context context, long[] ids) {
		boolean ret = false;

		if (ids == null || ids.length == 0) {
			return ret;
		}

		StringBuilder whereBuilder = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			whereBuilder.append(ids[i] + ",");
		}

		whereBuilder.deleteCharAt(whereBuilder.length() - 1);

		String whereClause = "_id in (" + whereBuilder.toString() + ") ";
		int row = context.getContentResolver().delete(
				DownloadsTable.CONTENT_URI, whereClause, null);
		if (row > 0) {
			ret = true;

		}
		return ret;
	}

	/**
	 * Song-table cursor to array; the pinyin and digit columns are required and m4a_size is
	 * optional. Closes the cursor; a null cursor gives the shared empty song array.
	 */
	private static KGSong[] cursorToSongArray(Cursor cursor) {
		KGSong[] songs;

		if (cursor != null) {
			songs = new KGSong[cursor.getCount()];

			KGSong song;

			cursor.moveToFirst();

			int i = 0;

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));
				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));

				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPinyinName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name")));
				song.setSimplePinyinName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name_simple")));
				song.setDigitName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_digit_name")));
				song.setDigitSimpleName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_digit_name_simple")));

				int column5 = cursor.getColumnIndex("m4a_size");
				if (column5 != -1)
					song.setQualityCode((int) cursor.getLong(column5));

				songs[i++] = song;
				cursor.moveToNext();
			}
			cursor.close();

		} else {
			songs = AppConstants.EMPTY_SONGS;
		}

		return songs;
	}

	/**
	 * Playlist-row cursor to array, with songid as the id and fileid and playorder kept; it does
	 * not close the cursor.
	 */
	private static KGSong[] cursorToSongArrayForPlaylist(Cursor cursor,
			long playlistId) {
		KGSong[] songs;

		if (cursor != null) {
			songs = new KGSong[cursor.getCount()];

			KGSong song;

			cursor.moveToFirst();

			int i = 0;

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("songid")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow("size")));
				try {
					song.setQualityCode(cursor.getInt(cursor
							.getColumnIndexOrThrow("m4a_size")));
				} catch (Exception e) {
				}

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));
				song.setFileId(cursor.getInt(cursor
						.getColumnIndexOrThrow("fileid")));
				song.setPlayOrder(cursor.getInt(cursor
						.getColumnIndexOrThrow("playorder")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));
				song.setPlaylistId((int) playlistId);

				song.setPinyinName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name")));
				song.setSimplePinyinName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_pinyin_name_simple")));
				song.setDigitName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_digit_name")));
				song.setDigitSimpleName(cursor.getString(cursor
						.getColumnIndexOrThrow("file_digit_name_simple")));

				songs[i++] = song;
				cursor.moveToNext();
			}

		} else {
			songs = AppConstants.EMPTY_SONGS;
		}

		return songs;
	}

	/**
	 * Deletes a playlist row by id; its song rows are deleted only when exactly one playlist row
	 * was removed. Returns the playlist delete count.
	 */
	public static int deletePlaylist(Context context, long id) {

		int ret;

		Uri uri = ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, id);

		ret = context.getContentResolver().delete(uri, null, null);

		if (ret == 1) {
			deletePlaylistSongs(context, id);
		}

		return ret;
	}

	/**
	 * Immediate form of addHashUpdateOp: sets hashValue on one song row and returns the count, or
	 * 0 for an empty hash.
	 */
	public static int updateSongHash(Context context, long songId, String hash) {
		int count = 0;

		if (TextUtils.isEmpty(hash)) {
			return count;
		}

		Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI, songId);
		ContentValues values = new ContentValues();
		values.put("hashValue", hash);
		count = context.getContentResolver().update(uri, values, null, null);

		return count;
	}

	/**
	 * Returns the bulkInsert count when the song is newly added to playlist 2, or the update count
	 * when only modified_date was refreshed.
	 */
	public static int addToFavoritePlaylist(Context context, KGSong song) {
		int ret = 0;
		// 歌曲不在歌单2中时新增，已在时只更新修改时间
		if (!isSongInPlaylist(context, 2L, song.getId())) {

			ret = addSongToPlaylist(context, song, 2L);
		} else {
			ContentValues values = new ContentValues(1);
			values.put("modified_date", System.currentTimeMillis());
			StringBuilder whereBuilder = new StringBuilder();
			whereBuilder.append("playlistid=2");
			whereBuilder.append(" AND ");
			whereBuilder.append("songid=").append(song.getId());
			ret = context.getContentResolver().update(
					PlaylistSongsTable.CONTENT_URI, values,
					whereBuilder.toString(), null);
		}

		return ret;
	}

	/**
	 * Deletes every song row with exactly this path, whatever its type or deletion flag.
	 */
	public static int deleteSongByPath(Context context, String filepath) {

		return context.getContentResolver().delete(SongsTable.CONTENT_URI,
				"filePath =?", new String[] { filepath });

	}

	/**
	 * Inserts scanned files into the songs table in one transaction on the directly opened
	 * database file, skipping any path already present. Returns the row id of the last insert, or
	 * 0 after an exception, which rolls every insert back.
	 */
	public static int insertScannedSongs(Context mContext, ArrayList songItems) {

		float sortedIndex;

		int insertIndex = 0;

		SQLiteDatabase database = mContext.openOrCreateDatabase(
				"ShoujiKugouMusic.db", 2, null);
		database.beginTransaction();
		try {

			// Starts at 0 and goes down by one for each inserted song, so the first new song gets
			// -1 and the next -2, regardless of the indexes already in the table; skipped paths do
			// not use up a number.
			sortedIndex = 0.0f;

			ContentValues values = new ContentValues();
			KGSong song;

			Iterator it_i = songItems.iterator();
			while (it_i.hasNext()) {
				song = (KGSong) it_i.next();
				StringBuilder whereBuilder = new StringBuilder();
				whereBuilder.append("filePath=?");
				Cursor cursor = database.query("kugou_songs",
						new String[] { "_id" }, whereBuilder.toString(),
						new String[] { song.getFilePath() }, null, null, null);
				// Existing rows with the exact path are left untouched, including soft-deleted
				// ones.
				if (cursor.getCount() > 0) {
					cursor.close();
					continue;
				}
				cursor.close();
				values.put("display_name", song.getFileName());
				String displayName = song.getFileName() + "."
						+ song.getExtName();
				// Same title and artist split as insertPlaylistSongs: "Singer - Title" with
				// extension mp3 gives track "Title" and artist "Singer", and a name without the
				// dash form takes the unknown-artist string.
				int splitterPos = displayName.indexOf("-");
				int pos;
				String fileName;
				pos = displayName.lastIndexOf(".");
				if ((splitterPos > 0) && (pos > splitterPos)) {
					fileName = displayName.substring(splitterPos + 1, pos)
							.trim();
				} else {
					fileName = displayName;
				}
				String artistName = "";
				if ((splitterPos > 0) && (pos > splitterPos)) {
					artistName = displayName.substring(0, splitterPos).trim();
				} else {
					artistName = mContext.getResources().getString(
							R.string.unknown_artist_name);
				}
				values.put("trackName", fileName);
				values.put("artistName", artistName);
				values.put("albumName", song.getAlbumName());
				values.put("duration", song.getDuration());
				values.put("size", song.getFileSize());
				values.put("m4a_size", song.getQualityCode());
				values.put("bitrate", song.getBitrate());
				values.put("filePath", song.getFilePath());
				values.put("parentPath",
						StringUtil.getParentPath(song.getFilePath()));
				values.put("mime_type",
						MediaPathChecker.getMimeType(song.getFilePath()));
				values.put("type", 0);

				values.put("add_date", System.currentTimeMillis());
				values.put("playCount", 0);

				values.put("hashValue",
						FileUtils.computeHash(song.getFilePath()));
				values.put("is_delete", Boolean.FALSE);
				sortedIndex--;
				values.put("sorted_index", (int) sortedIndex);
				values.put("extName", song.getExtName());
				String[] pinyin = PinyinUtil.toPinyinPair(song.getFileName());
				values.put("file_pinyin_name", pinyin[0]);
				values.put("file_pinyin_name_simple", pinyin[1]);
				String digit_name = PinyinUtil.toT9Keys(pinyin[0]
						.toCharArray());
				String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
						.toCharArray());
				values.put("file_digit_name", digit_name);
				values.put("file_digit_name_simple", digit_name_simple);
				insertIndex = (int) database.insert("kugou_songs", null,
						values);

			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			return 0;
		} finally {
			database.endTransaction();
			database.close();
		}

		return insertIndex;

	}

	/**
	 * First song row of any type with this hash and extension, compared case-insensitively, by
	 * sorted_index; -1 for an empty hash or no match.
	 */
	private static long findSongId(Context context, String hashValue,
			String extName) {
		long songId = -1;

		if (TextUtils.isEmpty(hashValue)) {
			return songId;
		}
		Cursor cursor = MediaStoreQuery.query(context,
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				"hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE",
				new String[] { hashValue, String.valueOf(extName) },
				"sorted_index");

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				songId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

			}

			cursor.close();
		}

		return songId;
	}

	/**
	 * Reads the row at the cursor's current position without moving or closing the cursor. mvtype
	 * and playCount are read with getColumnIndexOrThrow, so the projection must include them, as
	 * SONG_PROJECTION does.
	 */
	private static KGSong cursorToSong(Cursor cursor) {
		KGSong song;

		song = new KGSong();

		song.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		song.setSid(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
		song.setTrackName(cursor.getString(cursor
				.getColumnIndexOrThrow("trackName")));
		song.setAlbumName(cursor.getString(cursor
				.getColumnIndexOrThrow("albumName")));
		song.setArtistName(cursor.getString(cursor
				.getColumnIndexOrThrow("artistName")));

		song.setDuration(cursor.getLong(cursor
				.getColumnIndexOrThrow("duration")));
		song.setDisplayName(cursor.getString(cursor
				.getColumnIndexOrThrow("display_name")));
		song.setFilePath(cursor.getString(cursor
				.getColumnIndexOrThrow("filePath")));
		song.setHash(cursor.getString(cursor
				.getColumnIndexOrThrow("hashValue")));
		song.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
		song.setNetType(cursor.getInt(cursor.getColumnIndexOrThrow("netType")));
		song.setMimeType(cursor.getString(cursor
				.getColumnIndexOrThrow("mime_type")));
		song.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
		song.setExtName(cursor.getString(cursor
				.getColumnIndexOrThrow("extName")));

		song.setMvHashValue(cursor.getString(cursor
				.getColumnIndexOrThrow("mvHashvalue")));
		song.setMvTrack(cursor.getInt(cursor.getColumnIndexOrThrow("mvtrack")));
		song.setMvType(cursor.getInt(cursor.getColumnIndexOrThrow("mvtype")));
		song.setBitrateQuality(cursor.getInt(cursor
				.getColumnIndexOrThrow("bitrate")));
		song.setPlayCount(cursor.getInt(cursor
				.getColumnIndexOrThrow("playCount")));

		int column5 = cursor.getColumnIndex("m4a_size");
		if (column5 != -1)
			song.setQualityCode((int) cursor.getLong(column5));

		return song;
	}

	/**
	 * A playlist's type-1 rows in playorder; the converter leaves the cursor open, so it is closed
	 * here.
	 */
	public static ArrayList getPlaylistSongsByType(Context context,
			int playlistId) {
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ").append("type=1");

		Cursor cursor = context.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI, PLAYLIST_SONG_PROJECTION,
				whereBuilder.toString(), null, "playorder");

		ArrayList songList = cursorToPlaylistSongsFull(cursor, playlistId);
		cursor.close();
		return songList;
	}

	/**
	 * Local songs by artist, compared exactly except under name order, where the match is
	 * case-insensitive; the order codes are those of querySongsBy.
	 */
	public static ArrayList getSongsByArtist(Context context, String artistName,
			int sortOrder) {
		return querySongsBy(context, "artistName", artistName, sortOrder);
	}

	/**
	 * Local, not-deleted songs sorted by display_name, returned as an array that includes the
	 * pinyin fields.
	 */
	public static KGSong[] getAllSongsSortedByDisplayName(Context context) {
		StringBuilder whereClause = new StringBuilder();
		whereClause.append("type=0");
		whereClause.append(" AND ").append("(").append("is_delete=0")
				.append(" OR ").append("is_delete IS  NULL ").append(")");

		String sortOrder = "display_name";

		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				whereClause.toString(), null, sortOrder);

		return cursorToSongArray(cursor);
	}

	/**
	 * Array form of getSongsByIds ordered by file_pinyin_name, so ids {9, 4} come back in name
	 * order, not input order.
	 */
	private static KGSong[] getSongsByIdsArray(Context context, long[] ids) {
		KGSong[] songList;

		if (ids == null || ids.length <= 0) {
			return AppConstants.EMPTY_SONGS;
		}

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("(");

		int len = ids.length;

		for (int i = 0; i < len; i++) {
			whereBuilder.append(ids[i]).append(",");
		}

		whereBuilder.deleteCharAt(whereBuilder.length() - 1);
		whereBuilder.append(")");

		String whereClause = "_id in " + whereBuilder.toString();
		String sortBy = "file_pinyin_name";

		Cursor cursor = MediaStoreQuery.query(context,
				SongsTable.CONTENT_URI, SONG_PROJECTION, whereClause, null,
				sortBy);

		if (cursor != null) {

			songList = cursorToSongArray(cursor);
			cursor.close();
		} else {

			songList = AppConstants.EMPTY_SONGS;
		}

		return songList;
	}

	/**
	 * Number of type-1 rows in the playlist, counted from a full-projection cursor.
	 */
	public static int countPendingInPlaylist(Context mContext, int playlistId) {
		int ret = 0;
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("playlistid=").append(playlistId);
		whereBuilder.append(" AND ").append("type=1");

		Cursor cursor = mContext.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI, PLAYLIST_SONG_PROJECTION,
				whereBuilder.toString(), null, null);
		if (cursor != null) {
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}

	/**
	 * Number of rows in the playlist; cursorToPlaylists and getPlaylists store this in
	 * TaskRecord.position.
	 */
	public static int countPlaylistSongs(Context context, long playlistId) {
		int count = 0;

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("playlistid=").append(playlistId);

		Cursor cursor = context.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI,
				new String[] { "_id", "songid" }, whereBuilder.toString(),
				null, null);
		if (cursor != null) {

			count = cursor.getCount();

			cursor.close();
		}

		return count;
	}

	/**
	 * Like findSongId, but orders matches by type ascending, so a type-0 row is chosen over a
	 * type-1 row with the same hash and extension.
	 */
	private static long findSongIdOrdered(Context context, String hashValue,
			String extName) {
		long songId = -1;

		if (TextUtils.isEmpty(hashValue)) {
			return songId;
		}
		Cursor cursor = MediaStoreQuery.query(context,
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				"hashValue = ? COLLATE NOCASE  AND extName = ? COLLATE NOCASE",
				new String[] { hashValue, String.valueOf(extName) },
				"type asc");

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				songId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

			} else {
				songId = -1;
			}

			cursor.close();
		} else {
			songId = -1;
		}

		return songId;
	}

	/**
	 * Local songs in one folder, matched on the full parentPath string.
	 */
	public static ArrayList getSongsByParentPath(Context context, String path,
			int sortOrder) {
		return querySongsBy(context, "parentPath", path, sortOrder);
	}

	/**
	 * Reverse of insertPlayRecord, except that the row's _id goes into status; an empty or null
	 * cursor gives an empty list.
	 */
	private static ArrayList cursorToPlayRecords(Cursor cursor) {
		ArrayList list = new ArrayList();
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				com.zaltatro.playerHD.entity.DownloadTask record = new com.zaltatro.playerHD.entity.DownloadTask();
				record.setStatus(cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));

				record.setTotalBytes(cursor.getLong(cursor
						.getColumnIndexOrThrow("audioid")));
				record.setErrorCode(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				record.setDownloadedBytes(cursor.getLong(cursor
						.getColumnIndexOrThrow("position")));
				record.setStartTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				record.setLocalPath(cursor.getString(cursor
						.getColumnIndexOrThrow("ext1")));
				record.setFileName(cursor.getString(cursor
						.getColumnIndexOrThrow("ext2")));
				record.setUrl(cursor.getString(cursor
						.getColumnIndexOrThrow("ext3")));
				record.setCreateTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("add_date")));
				record.setUpdateTime(cursor.getLong(cursor
						.getColumnIndexOrThrow("modified_date")));
				list.add(record);

				cursor.moveToNext();
			}
			cursor.close();

		}

		return list;
	}

	/**
	 * ids is a comma-separated list spliced into the IN clause, for example "1,5".
	 */
	public static void deletePlayRecords(Context context, String ids) {
		String whereClause = "_id in (" + ids + ")";
		context.getContentResolver().delete(PlayRecordsTable.CONTENT_URI,
				whereClause, null);
	}

	/**
	 * Recomputes pinyin and digit names from each song's file name and applies all updates as one
	 * provider batch; failures are only logged.
	 */
	public static void updatePinyinNames(Context context, ArrayList songList) {
		ContentValues values = new ContentValues();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < songList.size(); i++) {
			Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI,
					((KGSong) songList.get(i)).getId());
			String[] pinyin = PinyinUtil.toPinyinPair(((KGSong) songList.get(i))
					.getFileName());
			values.put("file_pinyin_name", pinyin[0]);
			values.put("file_pinyin_name_simple", pinyin[1]);
			String digit_name = PinyinUtil.toT9Keys(pinyin[0].toCharArray());
			String digit_name_simple = PinyinUtil.toT9Keys(pinyin[1]
					.toCharArray());
			values.put("file_digit_name", digit_name);
			values.put("file_digit_name_simple", digit_name_simple);
			operations.add(ContentProviderOperation.newUpdate(uri)
					.withValues(values).build());
		}
		try {
			context.getContentResolver().applyBatch("kugoumediahd", operations);
		} catch (RemoteException e) {
			AppLog.debug(e.getMessage());
		} catch (OperationApplicationException e) {
			AppLog.debug(e.getMessage());
		}

	}

	/**
	 * Hashes of local, not-deleted songs with a non-null hash, lowercased and trimmed for
	 * comparison; null when the query gives no cursor. Duplicates are kept.
	 */
	public static String[] getAllHashes(Context context) {
		String[] hashes = null;

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("type=0");
		whereBuilder.append(" AND ").append("hashValue IS NOT  NULL ");
		whereBuilder.append(" AND ").append("(").append("is_delete=0")
				.append(" OR ").append("is_delete IS  NULL ").append(")");

		String[] projection = new String[] { "hashValue" };

		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, projection, whereBuilder.toString(),
				null, null);

		if (cursor != null) {

			int i = 0;
			hashes = new String[cursor.getCount()];

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				hashes[i++] = cursor
						.getString(cursor.getColumnIndexOrThrow("hashValue"))
						.toLowerCase().trim();

				cursor.moveToNext();
			}

			cursor.close();

		}

		return hashes;
	}

	/**
	 * count(*) of local, not-deleted songs.
	 */
	public static int countLocalSongs(Context context) {
		int count = 0;

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("type=0");

		whereBuilder.append(" AND ").append("(is_delete=0").append(" OR ")
				.append("is_delete IS  NULL)");

		count = countRows(context, SongsTable.CONTENT_URI,
				whereBuilder.toString());

		return count;
	}

	/**
	 * fileid of the first row in the playlist with this hash, compared exactly; -1 when none
	 * matches.
	 */
	public static int getPlaylistFileId(Context mContext, String hash,
			int playlistId) {
		int fileId = -1;
		String selection = "hashValue=? AND playlistid=" + playlistId;

		Cursor cursor = mContext.getContentResolver().query(
				PlaylistSongsTable.CONTENT_URI, new String[] { "fileid" },
				selection, new String[] { String.valueOf(hash) }, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			fileId = cursor.getInt(0);
		}
		cursor.close();
		return fileId;
	}

	/**
	 * Resets netType to 0 for the listed songs with a single update whose clause joins "_id = n"
	 * terms with "or"; unlike markSongsDeleted, it does not split the ids into chunks.
	 */
	public static int clearNetTypes(Context mContext, ArrayList songList) {
		String where;
		if (songList == null || songList.size() == 0) {
			return 0;
		}
		Iterator it_i = songList.iterator();
		StringBuffer whereBuf = new StringBuffer();
		while (it_i.hasNext()) {
			KGSong song = (KGSong) it_i.next();
			whereBuf.append(String.valueOf("_id"));
			whereBuf.append(" = ");
			whereBuf.append(String.valueOf(song.getId()));
			whereBuf.append(" or ");
		}

		ContentValues values = new ContentValues();
		values.put("netType", 0);
		if (whereBuf.length() > 4) {
			// Removes " or" from the trailing " or ", leaving a space at the end.
			whereBuf.delete(whereBuf.length() - 4, whereBuf.length() - 1);
		}
		where = whereBuf.toString();
		int ret = mContext.getContentResolver().update(SongsTable.CONTENT_URI,
				values, where, null);

		return ret;
	}

	/**
	 * Song by primary key, or null for a non-positive id or when no row exists.
	 */
	public static KGSong getSongById(Context context, long songId) {
		KGSong song = null;
		if (songId <= 0) {
			return song;
		}
		Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI, songId);
		Cursor cursor = context.getContentResolver().query(uri,
				SONG_PROJECTION, null, null, "sorted_index");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				song = cursorToSong(cursor);
			}
			cursor.close();
		}

		return song;
	}

	/**
	 * True when any song row has exactly this path, regardless of type or deletion flag; false for
	 * an empty path.
	 */
	public static boolean existsByFilePath(Context mContext, String filePath) {
		boolean ret = false;
		if (TextUtils.isEmpty(filePath)) {
			return ret;
		}
		String selection = "filePath = ?";
		Cursor cursor = MediaStoreQuery.query(mContext,
				SongsTable.CONTENT_URI, SONG_PROJECTION, selection,
				new String[] { filePath }, "sorted_index");
		if (cursor != null) {
			ret = cursor.moveToFirst();
			cursor.close();
		}
		return ret;
	}

	/**
	 * Returns {_id, list_id, version} for the first playlist with this list_id; when none matches,
	 * the result is {0, list_playlistId, 0}.
	 */
	public static int[] getPlaylistIdAndVersion(Context context,
			int list_playlistId) {
		int[] result = new int[3];
		result[1] = list_playlistId;

		StringBuilder sb = new StringBuilder();

		sb.append("list_id=").append(list_playlistId);
		Cursor cursor = context.getContentResolver().query(
				PlaylistsTable.CONTENT_URI, new String[] { "_id", "version" },
				sb.toString(), null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					result[0] = cursor.getInt(0);
					result[2] = cursor.getInt(1);
				}
			}
			cursor.close();

		}

		return result;
	}

	/**
	 * Playlist by id, built through cursorToPlaylists so the record includes the song count; null
	 * when absent.
	 */
	public static TaskRecord getPlaylistById(Context context, int id) {
		TaskRecord taskRecord;
		ArrayList list;

		Cursor cursor = context.getContentResolver().query(
				ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, id),
				PLAYLIST_PROJECTION, null, null, null);

		if (cursor != null) {

			if (cursor.getCount() > 0) {
				list = cursorToPlaylists(context, cursor);
			} else {
				list = null;
			}
			cursor.close();
		} else {
			list = null;
		}

		taskRecord = list != null && list.size() > 0 ? (TaskRecord) list.get(0) : null;

		return taskRecord;
	}

	/**
	 * Returns the first APN label only when the mobile network is connected and its extra info
	 * equals that label case-insensitively; otherwise, and after any exception, returns the second
	 * label. Synchronized on the class.
	 */
	public synchronized static String getApnType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo networkInfo = cm
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo != null && networkInfo.isConnected()
						&& "cmwap".equalsIgnoreCase(networkInfo.getExtraInfo())) {
					return "cmwap";
				}

			}

		} catch (Exception e) {
		}

		return "cmnet";
	}

	/**
	 * Local songs with netType 3, the value that saveDownloadedSong and setSongNetType3 write. The
	 * query requires is_delete = 0 exactly, so rows with a NULL is_delete are left out, unlike the
	 * other library queries. Default order is sorted_index.
	 */
	public static ArrayList getNetType3Songs(Context context, String orderBy) {

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("type").append(" = ").append(0).append(" and ")
				.append("netType").append(" = ").append(3).append(" and ")
				.append("is_delete").append(" = 0");

		if (TextUtils.isEmpty(orderBy)) {
			orderBy = "sorted_index";
		}

		Cursor cursor = MediaStoreQuery.query(context,
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				whereBuilder.toString(), null, orderBy);

		ArrayList songList = cursorToSongsWithPlaylist(cursor, 0);
		cursor.close();

		return songList;
	}

	/**
	 * Local mp3 songs (extension compared case-insensitively) whose bitrate matches the band
	 * fragment, with order codes as in querySongsBy; this query has no is_delete condition.
	 */
	private static ArrayList getMp3SongsByBitrate(Context mContext,
			String selection, int order) {

		ArrayList songs;

		if (selection == null || TextUtils.isEmpty(selection))
			return EMPTY_SONG_LIST;

		String order_str;

		switch (order) {
		case 0:
			order_str = "add_date DESC";
			break;
		case 1:
			order_str = "display_name COLLATE LOCALIZED ASC";
			break;
		case 2:
			order_str = "playCount DESC";
			break;
		default:
			order_str = "sorted_index";
			break;
		}

		String whereClause = "type=0 AND extName='mp3' COLLATE NOCASE AND " + selection;
		Cursor cursor = MediaStoreQuery.query(mContext,
				SongsTable.CONTENT_URI, SONG_PROJECTION, whereClause, null,
				order_str);

		songs = cursorToSongsDefault(cursor);

		cursor.close();

		return songs;
	}

	/**
	 * Writes sorted_index 0, 1, 2, and so on in list order through one batch, so the stored order
	 * matches the list.
	 */
	private static void updateSortOrders(Context context, ArrayList songList) {
		int sortedIndex = 0;

		ContentValues values = new ContentValues();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		for (int i = 0; i < songList.size(); i++) {

			Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI,
					((KGSong) songList.get(i)).getId());

			values.put("sorted_index", sortedIndex);
			sortedIndex++;
			operations.add(ContentProviderOperation.newUpdate(uri)
					.withValues(values).build());
		}
		try {
			context.getContentResolver().applyBatch("kugoumediahd", operations);
		} catch (RemoteException e) {
			AppLog.debug(e.getMessage());
		} catch (OperationApplicationException e) {
			AppLog.debug(e.getMessage());
		}

	}

	/**
	 * Sets netType 3 on one song row; true when a row changed.
	 */
	public static boolean setSongNetType3(Context context, long id) {

		String whereClause = "_id =  " + id;

		ContentValues values = new ContentValues();
		values.put("netType", 3);

		int count = context.getContentResolver().update(
				SongsTable.CONTENT_URI, values, whereClause, null);
		return count > 0;
	}

	/**
	 * Soft delete: sets is_delete to 1, which the library queries exclude; purgeDeletedSongs later
	 * removes such rows for good.
	 */
	public static int markSongDeleted(Context mContext, long id) {

		ContentValues values = new ContentValues();
		values.put("is_delete", 1);
		String whereClause = "_id = " + id;
		int row = mContext.getContentResolver().update(
				SongsTable.CONTENT_URI, values, whereClause, null);
		return row;
	}

	/**
	 * Channel by fmid, filling only fmid, fmname and imageurl, carried in bitrate, sourcePath and
	 * genre; null when absent.
	 */
	public static SongDetail getChannelById(Context mContext, int id) {
		SongDetail channel = null;
		String[] projection = new String[] { "fmid", "fmname", "imageurl" };
		String selection = "fmid = " + id;

		Cursor cursor = mContext.getContentResolver().query(
				ChannelListsTable.CONTENT_URI, projection, selection, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				channel = new SongDetail();
				channel.setBitrate(cursor.getInt(cursor
						.getColumnIndexOrThrow("fmid")));
				channel.setSourcePath(cursor.getString(cursor
						.getColumnIndexOrThrow("fmname")));
				channel.setGenre(cursor.getString(cursor
						.getColumnIndexOrThrow("imageurl")));
				cursor.close();
			} else {
				cursor.close();

			}
		}

		return channel;
	}

	/**
	 * Soft-deletes each local song whose file no longer exists, then hard-deletes every song row
	 * flagged is_delete=1, including rows flagged earlier elsewhere.
	 */
	public static void purgeDeletedSongs(Context context) {
		ArrayList songs = getSongsSortedByPinyin(context);
		for (int i = 0, size = songs.size(); i < size; i++) {
			if (!FileUtils.exists(((KGSong) songs.get(i)).getFilePath())) {

				// The id is cast through int before being widened back to long.
				markSongDeleted(context,
						(long) (int) ((KGSong) songs.get(i)).getId());

			}
		}
		context.getContentResolver().delete(SongsTable.CONTENT_URI,
				"is_delete=1", null);
	}

	/**
	 * Resets the offset of the lyric row for this path to 0.
	 */
	public static void clearLyrOffset(Context mContext, String uri) {
		ContentValues values = new ContentValues();
		values.put("offset", 0L);
		String selection = "path = ? ";
		String[] selectionArgs = new String[] { uri };
		mContext.getContentResolver().update(LyrOffsetsTable.CONTENT_URI,
				values, selection, selectionArgs);
	}

	/**
	 * Deletes a song's file, its download rows and then its song row; returns 1 when the song
	 * existed, else 0. When the song belongs to a playlist with list_id above 0, its file info is
	 * cleared first, and this order matters: clearing empties filePath, so the delete by the old
	 * path below no longer matches, and the row survives as a type-1 entry for that playlist.
	 */
	public static int deleteSongAndFile(Context context, long songId) {
		KGSong song = getSongById(context, songId);

		if (song != null) {
			String path = song.getFilePath();
			FileUtils.deleteFile(path);

			deleteDownloadByPath(context, path);

			// 歌曲还在带list_id的歌单中时只清除文件信息
			boolean hasCustomList = false;
			Cursor cursor = KugouMediaProvider
					.rawQuery("select p._id from kugou_playlist_songs pm,kugou_playlists p where p._id=pm.playlistid AND p.list_id>0 AND pm.songid = "
							+ songId, null);
			if (cursor != null) {
				hasCustomList = cursor.getCount() > 0;
				cursor.close();
			}

			if (hasCustomList) {
				clearSongFileInfo(context, songId);
			}
			deleteSongByPath(context, song.getFilePath());
			return 1;
		}

		return 0;

	}

	/**
	 * Reads the lyric-offset row for a path back into AlbumInfo, reversing insertLyrOffset and
	 * putting _id in count; null when absent.
	 */
	public static AlbumInfo getAlbumInfo(Context mContext, String path) {
		AlbumInfo info = null;
		String selection = "path = ? ";
		String[] selectionArgs = new String[] { path };
		Cursor cursor = mContext.getContentResolver().query(
				LyrOffsetsTable.CONTENT_URI, null, selection, selectionArgs,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				info = new AlbumInfo();
				info.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
				info.setName(cursor.getString(cursor
						.getColumnIndexOrThrow("path")));
				info.setTimestamp(cursor.getLong(cursor
						.getColumnIndexOrThrow("offset")));
				info.setArtist(cursor.getString(cursor
						.getColumnIndexOrThrow("ext1")));
				info.setCover(cursor.getString(cursor
						.getColumnIndexOrThrow("ext2")));
			}
			cursor.close();

		}
		return info;
	}

	/**
	 * Playlists as TaskRecord objects with song counts. Type 1 lists rows with create_type 2 and
	 * type 1 in id order; type 2 queries the rows with type 2.
	 */
	public static ArrayList getPlaylists(Context context, int type) {
		ArrayList list = null;
		Cursor cursor = null;
		StringBuilder whereBuilder = new StringBuilder();

		if (type == 1) {
			whereBuilder.append("create_type=2").append(" AND ")
					.append("type=1");

			cursor = MediaStoreQuery.query(context,
					PlaylistsTable.CONTENT_URI, PLAYLIST_PROJECTION,
					whereBuilder.toString(), null, "_id");

		} else if (type == 2) {
			whereBuilder.append("type=2").append(" AND ").append("list_id>0");

			cursor = context.getContentResolver().query(
					PlaylistsTable.CONTENT_URI, PLAYLIST_PROJECTION, "type=2",
					null, null);
		}

		TaskRecord taskRecord;
		list = new ArrayList();
		if (cursor != null && cursor.getCount() > 0) {

			int count = cursor.getCount();

			cursor.moveToFirst();

			for (int i = 0; i < count; i++) {
				taskRecord = new TaskRecord();

				taskRecord.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				taskRecord.setLabel(cursor.getString(cursor
						.getColumnIndexOrThrow("name")));
				taskRecord.setRetryCount(cursor.getInt(cursor
						.getColumnIndexOrThrow("list_id")));
				taskRecord.setPriority(cursor.getInt(cursor
						.getColumnIndexOrThrow("version")));
				taskRecord.setErrorCode(cursor.getInt(cursor
						.getColumnIndexOrThrow("weight")));
				taskRecord.setPosition(countPlaylistSongs(context,
						(long) taskRecord.getType()));

				list.add(taskRecord);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;

	}

	/**
	 * Deletes song rows whose parentPath equals any of the filter paths, with each path bound;
	 * when there are no filter paths, nothing is deleted.
	 */
	public static void deleteSongsByFilterPaths(Context context) {

		List filterPaths = AppUtils.getFilterPaths(context);

		StringBuilder whereBuilder = new StringBuilder();
		String[] paths = new String[filterPaths.size()];

		for (int i = 0; i < filterPaths.size(); i++) {
			whereBuilder.append("parentPath = ? OR ");
			paths[i] = (String) filterPaths.get(i);
		}

		if (whereBuilder.length() > 0) {
			// Removing " OR" from the end leaves "parentPath = ? OR parentPath = ? " for two
			// paths.
			whereBuilder.delete(whereBuilder.length() - 4,
					whereBuilder.length() - 1);

			context.getContentResolver().delete(SongsTable.CONTENT_URI,
					whereBuilder.toString(), paths);
		}

	}

	/**
	 * First download row with this key, or null.
	 */
	public static DownloadTask getDownloadByKey(Context mContext, String key) {
		List list = queryDownloads(mContext, "key = ? ", new String[] { key });
		return list != null && list.size() > 0 ? (DownloadTask) list.get(0)
				: null;
	}

	/**
	 * Single playlist record by _id, without the song count that cursorToPlaylists adds.
	 */
	public static TaskRecord getPlaylistRecord(Context context, int id) {

		TaskRecord record = null;

		String whereClause = "_id=" + id;

		Cursor cursor = context.getContentResolver().query(
				PlaylistsTable.CONTENT_URI, PLAYLIST_PROJECTION, whereClause,
				null, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			record = new TaskRecord();

			record.setType(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			record.setLabel(cursor.getString(cursor
					.getColumnIndexOrThrow("name")));
			record.setRetryCount(cursor.getInt(cursor
					.getColumnIndexOrThrow("list_id")));
			record.setPriority(cursor.getInt(cursor
					.getColumnIndexOrThrow("version")));
			record.setErrorCode(cursor.getInt(cursor
					.getColumnIndexOrThrow("weight")));
		}
		cursor.close();
		return record;
	}

	/**
	 * Type-2 playlists as TaskRecord objects with song counts; returns null rather than an empty
	 * list when there are none.
	 */
	public static ArrayList getCustomPlaylists(Context mContext) {
		ArrayList list = null;
		Cursor cursor = null;
		String selection = "type=?";
		String[] selectionArgs = new String[] { String.valueOf(2) };
		cursor = mContext.getContentResolver().query(
				PlaylistsTable.CONTENT_URI, PLAYLIST_PROJECTION, selection,
				selectionArgs, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				list = cursorToPlaylists(mContext, cursor);
			}
			cursor.close();
		}
		return list != null && list.size() > 0 ? list : null;
	}

	/**
	 * Turns a song into a row with no local file, in both the song row and its playlist copies:
	 * type 1, empty paths, netType 0, zeroed album and artist ids, and not deleted. hashValue and
	 * the names are kept, so hash lookups still find it.
	 */
	public static void clearSongFileInfo(Context context, long songId) {
		ContentValues values = new ContentValues();
		values.put("sid", 0);
		values.put("type", 1);
		values.put("album_id", 0);
		values.put("albumName", "");
		values.put("artist_id", 0);
		values.put("filePath", "");
		values.put("parentPath", "");
		values.put("netType", 0);
		values.put("is_delete", Boolean.FALSE);
		String whereClause1 = "_id = " + songId;
		String whereClause2 = "songid = " + songId;
		context.getContentResolver().update(PlaylistSongsTable.CONTENT_URI,
				values, whereClause2, null);
		context.getContentResolver().update(SongsTable.CONTENT_URI, values,
				whereClause1, null);
	}

	/**
	 * Every channel row ordered by classid, each with one history song rebuilt from the snapshot
	 * columns that saveLyrOffset writes.
	 */
	public static ArrayList getChannelList(Context context) {
		ArrayList list = new ArrayList();
		Cursor cursor = context.getContentResolver().query(
				ChannelListsTable.CONTENT_URI, null, null, null, "classid");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				SongDetail channel = new SongDetail();
				channel.setBitrate(cursor.getInt(cursor
						.getColumnIndexOrThrow("fmid")));
				channel.setSourcePath(cursor.getString(cursor
						.getColumnIndexOrThrow("fmname")));
				channel.setFileSize(cursor.getInt(cursor
						.getColumnIndexOrThrow("classid")));
				channel.setChecksum(cursor.getString(cursor
						.getColumnIndexOrThrow("classname")));
				channel.setDuration(cursor.getInt(cursor
						.getColumnIndexOrThrow("fmtype")));
				channel.setGenre(cursor.getString(cursor
						.getColumnIndexOrThrow("imageurl")));
				channel.setRemark(cursor.getString(cursor
						.getColumnIndexOrThrow("offset")));
				channel.setPlayCount(cursor.getInt(cursor
						.getColumnIndexOrThrow("fmorder")));
				channel.setRating(cursor.getInt(cursor
						.getColumnIndexOrThrow("history")));
				channel.setQualityUnused(0);
				// priority holds the total row count, which is the same for every channel.
				channel.setPriority(cursor.getCount());
				KGSong song = new KGSong();
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("displayname")));
				song.setDuration((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("duration")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashvalue")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackname")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistname")));
				// value3 and value2 are parsed from text; a null or non-numeric value3 leaves both
				// the quality code and the file size unset, because the exception ends the block.
				try {
					song.setQualityCode(Integer.valueOf(
							cursor.getString(cursor
									.getColumnIndexOrThrow("value3")))
							.intValue());
					song.setFileSize((long) Integer.valueOf(
							cursor.getString(cursor
									.getColumnIndexOrThrow("value2")))
							.intValue());
				} catch (Exception e) {
				}
				song.setType(1);
				channel.getHistory().add(song);
				list.add(channel);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;

	}

	/**
	 * Deletes every download row with exactly this path.
	 */
	public static void deleteDownloadByPath(Context mContext, String path) {
		mContext.getContentResolver().delete(DownloadsTable.CONTENT_URI,
				"filePath = ? ", new String[] { path });
	}

	/**
	 * Deletes a download row by its bound id; true when a row was removed.
	 */
	public static boolean deleteDownloadById(Context mContext, long id) {
		boolean ds = false;
		AppLog.debug("deleteDownloadFile-->id=" + id);
		String selection = "_id = ? ";
		String[] selectionArgs = new String[] { String.valueOf(id) };
		ds = mContext.getContentResolver().delete(DownloadsTable.CONTENT_URI,
				selection, selectionArgs) > 0;
		return ds;
	}

	/**
	 * Returns {_id, version} of the first playlist with this list_id, or {-1, -1}.
	 */
	public static int[] getPlaylistIdAndVersionByListId(Context context,
			int listId) {

		int[] result = new int[] { -1, -1 };
		StringBuilder sb = new StringBuilder();

		sb.append("list_id=").append(listId);
		Cursor cursor = context.getContentResolver().query(
				PlaylistsTable.CONTENT_URI, new String[] { "_id", "version" },
				sb.toString(), null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result[0] = cursor.getInt(0);
				result[1] = cursor.getInt(1);
			}
			cursor.close();

		}

		return result;
	}

	/**
	 * fmids of channels with a non-zero history number, highest first, which puts the channel most
	 * recently passed to updateChannel first.
	 */
	public static ArrayList getHistoryChannelIds(Context mContext) {
		ArrayList list = new ArrayList();
		Cursor cursor = mContext.getContentResolver().query(
				ChannelListsTable.CONTENT_URI,
				new String[] { "fmid", "history" }, "history != 0 ", null,
				"history desc");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					list.add(cursor.getInt(cursor.getColumnIndexOrThrow("fmid")));
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Loads local songs in one of the querySongsBy orders and rewrites sorted_index so the stored
	 * order matches what was loaded: name order goes through updateSortOrders after a rotation,
	 * and the other orders go through the renumbering song converter.
	 */
	private static ArrayList getSongsSorted(Context context, int order) {
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("type=0");
		whereBuilder.append(" AND ").append("(").append("is_delete=0")
				.append(" OR ").append("is_delete IS  NULL ").append(")");

		String sortOrder;

		switch (order) {
		case 0:
			sortOrder = "add_date DESC";
			break;
		case 1:
			sortOrder = "display_name COLLATE LOCALIZED ASC";
			break;
		case 2:
			sortOrder = "playCount DESC";
			break;
		default:
			sortOrder = "sorted_index";
			break;
		}

		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, SONG_PROJECTION,
				whereBuilder.toString(), null, sortOrder);

		ArrayList list;

		if (order == 1) {
			// 按名称排序时从第一首汉字开头的歌曲起排，之前的歌曲移到末尾
			list = cursorToSongsDefault(cursor);
			ArrayList list2 = new ArrayList(0);
			int i = 0, size = list.size();
			boolean hasChinese = false;
			// Finds the first song whose file name starts with a character in U+4E00..U+9FA5. For
			// names X1, C1, C2, where C1 is the first such song, the result is C1, C2, X1; without
			// such a song the order is unchanged.
			for (i = 0; i < size; i++) {
				if (((KGSong) list.get(i)).getFileName().substring(0, 1)
						.matches("[\\u4E00-\\u9FA5]")) {
					hasChinese = true;
					break;
				}
			}

			if (hasChinese) {
				list2.addAll(list.subList(i, list.size()));
				list2.addAll(list.subList(0, i));
			} else {
				list2.addAll(list.subList(0, list.size()));
			}

			list = list2;
			updateSortOrders(context, list);

		} else {
			list = cursorToSongsAndFixOrder(context, cursor);
		}

		return list;
	}

	/**
	 * Reads the play count and writes it back plus one, so 4 becomes 5; a missing row reads as 0,
	 * and the update then matches nothing.
	 */
	public static void incrementPlayCount(Context context, long songId) {
		Uri uri = ContentUris.withAppendedId(SongsTable.CONTENT_URI, songId);

		int count;

		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "playCount" }, null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		} else {
			count = 0;
		}

		cursor.close();

		ContentValues values = new ContentValues();

		count++;

		values.put("playCount", count);

		context.getContentResolver().update(uri, values, null, null);
	}

	/**
	 * count(*) of type-2 playlists.
	 */
	public static int countCustomPlaylists(Context mContext) {
		int ret = 0;

		StringBuilder whereBuilder = new StringBuilder();

		whereBuilder.append("type=").append(String.valueOf(2));

		ret = countRows(mContext, PlaylistsTable.CONTENT_URI,
				whereBuilder.toString());

		return ret;
	}

	/**
	 * Reads the songs of playlist qid from a second database file opened by name, joining its
	 * playlist map on audio_id and ordering by the map's add_date; every song gets playlist id -1.
	 */
	public static ArrayList getSongsFromKugouMusicDb(Context context, long qid) {

		SQLiteDatabase db;
		ArrayList songs;
		Cursor cursor;

		String mSql = "select kugou_songs.* from kugou_songs join kugou_playlist_audio_map on(kugou_playlist_audio_map.audio_id=kugou_songs._id) where kugou_playlist_audio_map.playlist_id=? order by kugou_playlist_audio_map.add_date  ";

		db = context.openOrCreateDatabase("KugouMusic.db", 1, null);

		cursor = db.rawQuery(mSql, new String[] { String.valueOf(qid) });

		if (cursor != null) {

			songs = cursorToSongsDefault(cursor);

			cursor.close();
			db.close();
		} else {
			db.close();

			songs = EMPTY_SONG_LIST;
		}

		return songs;

	}

	/**
	 * count(*) of playlists with create_type 2 and type 1.
	 */
	public static int countPlaylistsType1(Context mContext) {
		int count = 0;
		StringBuilder sb = new StringBuilder();

		sb.append("create_type=2 AND type=").append(String.valueOf(1));

		count = countRows(mContext, PlaylistsTable.CONTENT_URI, sb.toString());

		return count;
	}

	/**
	 * Sum of song counts over playlists with create_type 2 and type 1, using one count query per
	 * playlist.
	 */
	public static int countAllCreatedPlaylistSongs(Context context) {
		int ret = 0;

		String whereClause = "create_type=2" + " AND " + "type=1";

		String[] projection = PLAYLIST_PROJECTION;

		Cursor cursor = MediaStoreQuery.query(context,
				PlaylistsTable.CONTENT_URI, projection, whereClause, null,
				"_id");

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				do {
					ret += countPlaylistSongs(context,
							cursor.getLong(cursor.getColumnIndex("_id")));
				} while (cursor.moveToNext());

			}

			cursor.close();
		}

		return ret;
	}

	/**
	 * Sum of song counts over type-2 playlists; 0 when there are none, because getCustomPlaylists
	 * then returns null.
	 */
	public static int sumPositions(Context context) {
		ArrayList record = getCustomPlaylists(context);
		if (record != null) {
			Iterator it = record.iterator();
			int sum = 0;
			while (it.hasNext()) {
				TaskRecord taskRecord = (TaskRecord) it.next();
				sum += taskRecord.getPosition();
			}
			return sum;
		}
		return 0;
	}

	/**
	 * Order code 0: newest added first.
	 */
	public static ArrayList getSongsByDateAdded(Context context) {
		return getSongsSorted(context, 0);
	}

	/**
	 * Order code 1: name order with the rotation that puts the first Chinese-initial song first.
	 */
	public static ArrayList getSongsByName(Context context) {
		return getSongsSorted(context, 1);
	}

	/**
	 * Order code 2: most played first.
	 */
	public static ArrayList getSongsByPlayCount(Context context) {
		return getSongsSorted(context, 2);
	}

	/**
	 * Next weight for a new playlist: the largest weight plus 1, so 3 gives 4; with no readable
	 * row, it is 1.
	 */
	public static int getNextPlaylistWeight(Context context) {
		int ret;
		Cursor cursor = context.getContentResolver().query(
				PlaylistsTable.CONTENT_URI,
				new String[] { "max(kugou_playlists.[weight]) as weight" },
				null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			ret = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
			AppLog.debugWithTag("kugou", "max=" + ret);
		} else {
			ret = 0;
		}
		cursor.close();
		ret++;
		return ret;
	}

	/**
	 * Reads local, not-deleted songs from the second database file in add_date order, with the
	 * ORDER BY written into the selection; every song gets playlist id -1.
	 */
	public static ArrayList getLocalSongsFromKugouMusicDb(Context context) {

		SQLiteDatabase db = context.openOrCreateDatabase("KugouMusic.db", 2,
				null);

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("type=0").append(" AND ").append("(")
				.append("is_delete=0").append(" OR ")
				.append("is_delete IS  NULL ").append(")")
				.append(" order by add_date asc");

		Cursor cursor = db.query("kugou_songs", SONG_SIMPLE_PROJECTION,
				whereBuilder.toString(), null, null, null, null);

		ArrayList songList;

		if (cursor != null) {
			songList = new ArrayList(cursor.getCount());

			KGSong song;

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				song = new KGSong();

				song.setId((long) cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				song.setSid(cursor.getInt(cursor
						.getColumnIndexOrThrow("sid")));
				song.setTrackName(cursor.getString(cursor
						.getColumnIndexOrThrow("trackName")));
				song.setAlbumName(cursor.getString(cursor
						.getColumnIndexOrThrow("albumName")));
				song.setArtistName(cursor.getString(cursor
						.getColumnIndexOrThrow("artistName")));

				song.setDuration(cursor.getLong(cursor
						.getColumnIndexOrThrow("duration")));
				song.setDisplayName(cursor.getString(cursor
						.getColumnIndexOrThrow("display_name")));
				song.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow("filePath")));
				song.setHash(cursor.getString(cursor
						.getColumnIndexOrThrow("hashValue")));
				song.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("type")));
				song.setNetType(cursor.getInt(cursor
						.getColumnIndexOrThrow("netType")));
				song.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow("mime_type")));
				song.setExtName(cursor.getString(cursor
						.getColumnIndex("extName")));

				// m4a歌曲的size列存放的是m4a大小
				if ("m4a".equalsIgnoreCase(song.getExtName())) {
					song.setQualityCode((int) cursor.getLong(cursor
							.getColumnIndexOrThrow("size")));
				} else {
					song.setFileSize(cursor.getLong(cursor
							.getColumnIndexOrThrow("size")));
				}

				song.setMvHashValue(cursor.getString(cursor
						.getColumnIndexOrThrow("mvHashvalue")));
				song.setHasMv(song.getMvHashValue() != null);
				song.setMvTrack(cursor.getInt(cursor
						.getColumnIndexOrThrow("mvtrack")));
				song.setBitrateQuality(cursor.getInt(cursor
						.getColumnIndexOrThrow("bitrate")));

				song.setPlaylistId(-1);

				songList.add(song);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();

		} else {
			songList = EMPTY_SONG_LIST;
		}

		return songList;

	}

	/**
	 * Playlists with create_type 2 and type 1 from the second database file, filling only _id and
	 * name in each TaskRecord.
	 */
	public static ArrayList getPlaylistsFromKugouMusicDb(Context context) {

		SQLiteDatabase db = context.openOrCreateDatabase("KugouMusic.db", 2,
				null);

		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append("create_type=2").append(" AND ").append("type=1");

		Cursor cursor = db.query("kugou_playlists", PLAYLIST_NAME_PROJECTION,
				whereBuilder.toString(), null, null, null, null);

		ArrayList playlists = new ArrayList();
		if (cursor != null && cursor.getCount() > 0) {

			int count = cursor.getCount();

			cursor.moveToFirst();

			for (int i = 0; i < count; i++) {
				TaskRecord taskRecord = new TaskRecord();

				taskRecord.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow("_id")));
				taskRecord.setLabel(cursor.getString(cursor
						.getColumnIndexOrThrow("name")));

				playlists.add(taskRecord);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return playlists;
	}

	/**
	 * Number of distinct folders among local, not-deleted songs, using "distinct parentPath" as
	 * the projection so that each row is one folder.
	 */
	public static int countDistinctParentPaths(Context context) {
		int count;

		String[] projection = new String[] { "distinct parentPath" };
		StringBuilder whereClause = new StringBuilder();
		whereClause.append("type = 0");
		whereClause.append(" AND ")
				.append("(is_delete = 0 OR is_delete IS NULL)");

		String sortOrder = "sorted_index";

		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, projection, whereClause.toString(),
				null, sortOrder);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		} else {
			count = 0;
		}

		return count;
	}

	/**
	 * Downloads in progress: classid 1, ext2 2 or 3, and a filePath ending in the temp suffix,
	 * ordered by add_date. The suffix is spliced unbound into the LIKE pattern.
	 */
	public static ArrayList getTemporarySongs(Context mContext) {
		String whereClause = "filePath like '%" + StoragePaths.tempSuffix
				+ "' ";
		String mine = "ext2 in (2,3) and classid = 1 and ";
		whereClause = mine + whereClause;

		return (ArrayList) queryDownloadsOrdered(mContext, whereClause, null,
				"add_date");

	}

	/**
	 * Same filter as getTemporarySongs, returning the count(*) value, or 0 when there is no cursor
	 * or row.
	 */
	public static int countTemporarySongs(Context mContext) {
		String whereClause = "filePath like '%" + StoragePaths.tempSuffix
				+ "' ";
		String mine = "ext2 in (2,3) and classid = 1 and ";
		whereClause = mine + whereClause;
		String[] projection = new String[] { " count(*) " };
		int count;
		Cursor cursor = mContext.getContentResolver().query(
				DownloadsTable.CONTENT_URI, projection, whereClause, null,
				"_id");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			} else {
				count = 0;
			}
			cursor.close();
		} else {
			count = 0;
		}
		return count;
	}

	// 本地歌曲表中该路径的歌曲是否已被标记删除
	public static boolean isMarkedDeleted(Context context, String filePath) {
		boolean ret = false;

		// The flag is bound as the string "1"; any row with exactly this path counts, whatever its
		// type.
		Cursor cursor = context.getContentResolver().query(
				SongsTable.CONTENT_URI, new String[] { "_id" },
				"filePath=? AND is_delete=?", new String[] { filePath, "1" },
				null);
		if (cursor != null) {
			ret = cursor.getCount() > 0;
			cursor.close();
		}

		return ret;
	}

	// 从云端歌单中移除歌曲后，删除它在所有云端歌单（type 2）中的记录
	public static int deleteCloudSong(Context context, long songId) {
		// The subquery limits deletion to playlists of type 2, so copies of the song in other
		// playlists stay.
		return context.getContentResolver().delete(
				PlaylistSongsTable.CONTENT_URI,
				"songid=? AND playlistid IN (SELECT _id FROM kugou_playlists WHERE type=?)",
				new String[] { String.valueOf(songId), "2" });
	}

	// 电台的播放队列保存为歌单-1中的歌曲，按队列顺序编号
	public static int savePlayQueue(Context context, KGSong[] queue) {
		// The old queue is cleared first, so an empty or null queue leaves playlist -1 empty.
		deletePlaylistSongs(context, -1L);

		if (queue == null || queue.length <= 0) {
			return 0;
		}

		ArrayList songs = new ArrayList(queue.length);
		for (int i = 0; i < queue.length; i++) {
			if (queue[i] != null) {
				songs.add(queue[i]);
			}
		}

		ContentValues[] valuesArray = buildPlaylistSongValues(songs, -1L);
		// Null entries were already dropped, so orders run 0, 1, 2 over the remaining songs: [A,
		// null, B] gives A 0 and B 1.
		for (int i = 0; i < valuesArray.length; i++) {
			valuesArray[i].put("playorder", i);
		}

		return context.getContentResolver().bulkInsert(
				PlaylistSongsTable.CONTENT_URI, valuesArray);
	}

}
