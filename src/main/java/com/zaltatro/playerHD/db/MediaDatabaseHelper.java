/*
 * Builds and migrates the media database through SQLiteOpenHelper. On a new database, onCreate
 * creates seven tables, two delete triggers that clear playlist-song rows, and four indexes. It
 * then inserts three default playlists named from string resources, and finally passes the
 * database to createDefaultData. On an older file, onUpgrade runs the schema steps for each
 * version gap. onDowngrade is empty, which replaces the base class's default of throwing, so a
 * newer file opens unchanged.
 */
package com.zaltatro.playerHD.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.playerHDyy.R;

/**
 * 数据库操作的辅助类，继承了SQLiteOpenHelper，重载了它的相关函数
 * 
 *
 */
final class MediaDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Kept because onCreate runs later, on the first getWritableDatabase or getReadableDatabase
	 * call, and needs it for string resources and createDefaultData.
	 */
	private Context context;
	
	public MediaDatabaseHelper(Context context) {
		// Version 4 is the schema this code builds; opening a file with a lower version calls
		// onUpgrade with that number, so raising it needs a matching step there. No CursorFactory
		// is given, so default cursors are used.
		super(context, "ShoujiKugouMusic.db", null, 4);
		this.context = context;
	}

	/**
	 * 创建数据库时执行建表操作并插入默认播放列表数据
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
		// Song library table; the playlist-songs table below repeats these columns, except
		// sorted_index, and adds playlistid, songid, fileid and playorder.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_songs ("
				+ "_id INTEGER PRIMARY KEY," 
				+ "sid INTEGER," 
				+ "type INTEGER," 
				+ "display_name TEXT," 
				+ "trackName TEXT," 
				+ "albumName TEXT," 
				+ "album_id INTEGER," 
				+ "track_id INTEGER," 
				+ "artistName TEXT," 
				+ "genre TEXT," 
				+ "artist_id INTEGER," 
				+ "size INTEGER," 
				+ "m4a_size INTEGER," 
				+ "duration INTEGER,"
				+ "hashValue TEXT,"
				+ "m4aUrl TEXT,"
				+ "mvHashvalue TEXT,"
				+ "mvtrack INTEGER,"
				+ "mvtype INTEGER,"
				+ "bitrate INTEGER,"
				+ "extName TEXT," 
				+ "filePath TEXT," 
				+ "parentPath TEXT," 
				+ "error INTEGER," 
				+ "netType INTEGER," 
				+ "playCount INTEGER," 
				+ "mime_type TEXT," 
				+ "alphabet CHAR(1),"
				+ "is_delete BOOLEAN,"
				+ "add_date INTEGER," 
				+ "modified_date INTEGER," 
				+ "sorted_index FLOAT," 
				+ "file_pinyin_name TEXT," 
				+ "file_pinyin_name_simple TEXT," 
				+ "file_digit_name TEXT," 
				+ "file_digit_name_simple TEXT"
				+ ");");
		
		// The CHECK rejects an empty-string name, but a NULL name still passes, as SQLite treats a
		// NULL check result as satisfied. list_id becomes 0 when an insert omits it, as the
		// default rows below do.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlists (" 
				+ "_id INTEGER PRIMARY KEY," 
				+ "name TEXT CHECK( name != '' )," 
				+ "type INTEGER," 
				+ "create_type INTEGER," 
				+ "list_id INTEGER DEFAULT 0," 
				+ "weight INTEGER," 
				+ "version INTEGER," 
				+ "add_date INTEGER," 
				+ "modified_date INTEGER"
				+ ");");
		
		// Eight text columns carry the same empty-string CHECK. The CHAR(n) sizes only give TEXT
		// affinity; SQLite neither cuts nor rejects longer values.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_channellists ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "fmid INTEGER,"
				+ "fmname TEXT CHECK( fmname != '' ),"
				+ "classid INTEGER,"
				+ "classname TEXT CHECK( classname != '' ),"
				+ "history INTEGER,"
				+ "fmtype INTEGER,"
				+ "isnew TEXT CHECK( isnew != '' ),"
				+ "imageurl TEXT CHECK( imageurl != '' ),"
				+ "offset TEXT CHECK( offset != '' ),"
				+ "fmorder INTEGER,"
				+ "hashvalue CHAR(32),"
				+ "m4aurl TEXT,"
				+ "displayname CHAR(256),"
				+ "trackname CHAR(256),"
				+ "artistname CHAR(100),"
				+ "extname CHAR(10),"
				+ "duration INTEGER,"
				+ "bitrate INTEGER,"
				+ "value1 TEXT CHECK( value1 != '' ),"
				+ "value2 TEXT CHECK( value2 != '' ),"
				+ "value3 TEXT CHECK( value3 != '' ),"
				+ "add_date INTEGER,"
				+ "modified_date INTEGER"
				+ ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_play_record (" 
				+ "_id INTEGER PRIMARY KEY," 
				+ "audioid INTEGER," 
				+ "type INTEGER," 
				+ "position INTEGER," 
				+ "duration INTEGER," 
				+ "ext1 TEXT," 
				+ "ext2 TEXT," 
				+ "ext3 TEXT," 
				+ "add_date INTEGER," 
				+ "modified_date INTEGER"
				+ ");");
		
		// songid and playlistid tie each row to a song and a playlist; both triggers below delete
		// rows by matching one of them.
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_playlist_songs ("
				+ "_id INTEGER PRIMARY KEY," 
				+ "sid INTEGER," 
				+ "type INTEGER," 
				+ "display_name TEXT," 
				+ "trackName TEXT," 
				+ "albumName TEXT," 
				+ "album_id INTEGER," 
				+ "track_id INTEGER," 
				+ "artistName TEXT," 
				+ "genre TEXT," 
				+ "artist_id INTEGER," 
				+ "size INTEGER," 
				+ "m4a_size INTEGER," 
				+ "duration INTEGER,"
				+ "hashValue TEXT,"
				+ "m4aUrl TEXT,"
				+ "mvHashvalue TEXT,"
				+ "mvtrack INTEGER,"
				+ "mvtype INTEGER,"
				+ "bitrate INTEGER,"
				+ "extName TEXT," 
				+ "filePath TEXT," 
				+ "parentPath TEXT," 
				+ "error INTEGER," 
				+ "netType INTEGER," 
				+ "playCount INTEGER," 
				+ "mime_type TEXT," 
				+ "alphabet CHAR(1),"
				+ "is_delete BOOLEAN,"
				+ "playlistid INTEGER,"
				+ "songid INTEGER,"
				+ "fileid INTEGER,"
				+ "playorder INTEGER,"
				+ "add_date INTEGER," 
				+ "modified_date INTEGER," 
				+ "file_pinyin_name TEXT," 
				+ "file_pinyin_name_simple TEXT," 
				+ "file_digit_name TEXT," 
				+ "file_digit_name_simple TEXT"
				+ ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_lyr_offsets ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "path TEXT,"
				+ "offset INTEGER,"
				+ "ext1 TEXT,"
				+ "ext2 TEXT,"
				+ "add_date INTEGER,"
				+ "modified_date INTEGER"
				+ ");");		
		
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_download (" 
				+ "_id INTEGER PRIMARY KEY," 
				+ "key TEXT," 
				+ "filePath TEXT," 
				+ "fileName TEXT," 
				+ "fileSize INTEGER," 
				+ "haveRead INTEGER," 
				+ "mimeType TEXT," 
				+ "state INTEGER," 
				+ "classid INTEGER," 
				+ "ext1 TEXT," 
				+ "ext2 TEXT," 
				+ "ext3 TEXT," 
				+ "ext4 TEXT," 
				+ "ext5 TEXT," 
				+ "add_date INTEGER," 
				+ "modified_date INTEGER"
				+ ");");
				
		//创建触发器和索引
		db.execSQL("CREATE TRIGGER kgsong_delete"
				+ " DELETE ON kugou_songs BEGIN DELETE from "
				+ "kugou_playlist_songs where songid=old._id;END;");
		
		// Deleting a playlist deletes every playlist-songs row whose playlistid equals its _id, as
		// the trigger above does for songid. Triggers and indexes lack IF NOT EXISTS, so they rely
		// on onCreate running only on a database with no version yet.
		db.execSQL("CREATE TRIGGER kgplaylist_delete" + 
				" DELETE ON kugou_playlists BEGIN DELETE from " + 
				"kugou_playlist_songs where playlistid=old._id;END;");
		
		// A composite index serves filters on filePath, or on filePath with hashValue; a filter on
		// hashValue alone cannot use it, as hashValue is not the leading column.
		db.execSQL("CREATE INDEX idx_kugou_songs_filepath_hashvalue ON kugou_songs"
				+ " ( filePath, hashValue, sorted_index );");

		db.execSQL("CREATE INDEX idx_playlist_songs_filepath_hashvalue ON kugou_playlist_songs"
				+ " ( filePath, hashValue );");

		// Serves lookups by songid, or by songid with playlistid.
		db.execSQL("CREATE INDEX idx_playlist_songs_songid_playlistid ON kugou_playlist_songs"
				+ " ( songid, playlistid );");
		
		db.execSQL("CREATE INDEX idx_lyroffset_path ON kugou_lyr_offsets"
				+ " ( path );");
		
		//插入默认播放列表数据
		ContentValues cv[] = new ContentValues[3];
		// Each default playlist gets a resource name, type 1 and create_type 1. The 5 sizes the
		// map for its five puts. The two currentTimeMillis calls may differ by a millisecond.
		cv[0] = new ContentValues(5);
		cv[0].put("name", context.getString(R.string.default_playlist_name));
		cv[0].put("type", Integer.valueOf(1));
		cv[0].put("create_type", Integer.valueOf(1));
		cv[0].put("add_date", System.currentTimeMillis());
		cv[0].put("modified_date", System.currentTimeMillis());
		
		cv[1] = new ContentValues(5);
		cv[1].put("name", context.getString(R.string.menu_recent));
		cv[1].put("type", Integer.valueOf(1));
		cv[1].put("create_type", Integer.valueOf(1));
		cv[1].put("add_date", System.currentTimeMillis());
		cv[1].put("modified_date", System.currentTimeMillis());
		
		cv[2] = new ContentValues(5);
		cv[2].put("name", context.getString(R.string.netlisten_playlist_name));
		cv[2].put("type", Integer.valueOf(1));
		cv[2].put("create_type", Integer.valueOf(1));
		cv[2].put("add_date", System.currentTimeMillis());
		cv[2].put("modified_date", System.currentTimeMillis());
		
		// On a fresh table these rows get _id 1, 2 and 3 in this order. insert returns -1 rather
		// than throwing when a row fails, for example on an empty resource name, and onCreate goes
		// on. "name" is used only if the values are empty.
		db.insert("kugou_playlists", "name", cv[0]);
		db.insert("kugou_playlists", "name", cv[1]);
		db.insert("kugou_playlists", "name", cv[2]);
		
		// Runs last, once every table and default playlist exists.
		KugouMediaProvider.createDefaultData(db, context);
	}
	
	/*
	 * 数据库降级时不做处理
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}

	/*
	 * 根据旧版本号升级数据库
	 */	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Old version 1 gets the playlist tables and the play-song columns, and version 2 only the
		// columns; both then recompute playlist song sizes. Example: 2 to 4 runs
		// addPlaySongColumns, updatePlaylistSongSizes, addSortColumns, updateDigitNames, in that
		// order.
		if(oldVersion == 1){
			KugouMediaProvider.createPlaylistTables(db);
			KugouMediaProvider.addPlaySongColumns(db);
			KGDBOperation.updatePlaylistSongSizes(db);
			
		}else if(oldVersion == 2){
			KugouMediaProvider.addPlaySongColumns(db);
			KGDBOperation.updatePlaylistSongSizes(db);
		}
		
		// Runs for old versions 1, 2 and 3, after any step above. SQLiteOpenHelper runs onUpgrade
		// in a transaction, so an exception rolls back every step and keeps the old version.
		if(oldVersion < 4){
			KugouMediaProvider.addSortColumns(db);
			KGDBOperation.updateDigitNames(db);
		}
	}
}
