package com.zaltatro.playerHD.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.PinyinUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 音乐数据库的ContentProvider，authority为kugoumediahd
 * 
 * 每个表有一个列表URI和一个带"/#"的单行URI；batchsongs和batchplaylistsongs是歌曲表和歌单歌曲表的批量URI。
 * selection原样交给SQLite，调用方会把"order by"和"limit"写在selection里。
 */
public class KugouMediaProvider extends ContentProvider {

	public static final String AUTHORITY = "kugoumediahd";

	/**
	 * getTable maps each match code to its table, and isItemUri lists the codes whose URI ends in
	 * a row id, so a new code needs an entry in both.
	 */
	private static final int SONGS = 1;
	private static final int SONG_ID = 2;
	private static final int BATCH_SONGS = 3;
	private static final int PLAYLISTS = 4;
	private static final int PLAYLIST_ID = 5;
	private static final int PLAYLIST_SONGS = 6;
	private static final int PLAYLIST_SONG_ID = 7;
	private static final int BATCH_PLAYLIST_SONGS = 8;
	private static final int DOWNLOADS = 9;
	private static final int DOWNLOAD_ID = 10;
	private static final int CHANNEL_LISTS = 11;
	private static final int CHANNEL_LIST_ID = 12;
	private static final int LYR_OFFSETS = 13;
	private static final int LYR_OFFSET_ID = 14;
	private static final int PLAY_RECORDS = 15;
	private static final int PLAY_RECORD_ID = 16;

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// The "#" pattern matches only a numeric last segment: songs/42 gives SONG_ID and
		// ContentUris.parseId later reads 42, while songs/abc matches nothing and matchUri throws.
		uriMatcher.addURI(AUTHORITY, "songs", SONGS);
		uriMatcher.addURI(AUTHORITY, "songs/#", SONG_ID);
		// batchsongs and batchplaylistsongs resolve to the same tables as songs and playlistsongs
		// and are list URIs, so every method here handles them like those two.
		uriMatcher.addURI(AUTHORITY, "batchsongs", BATCH_SONGS);
		uriMatcher.addURI(AUTHORITY, "playlists", PLAYLISTS);
		uriMatcher.addURI(AUTHORITY, "playlists/#", PLAYLIST_ID);
		uriMatcher.addURI(AUTHORITY, "playlistsongs", PLAYLIST_SONGS);
		uriMatcher.addURI(AUTHORITY, "playlistsongs/#", PLAYLIST_SONG_ID);
		uriMatcher.addURI(AUTHORITY, "batchplaylistsongs", BATCH_PLAYLIST_SONGS);
		uriMatcher.addURI(AUTHORITY, "downloads", DOWNLOADS);
		uriMatcher.addURI(AUTHORITY, "downloads/#", DOWNLOAD_ID);
		uriMatcher.addURI(AUTHORITY, "channellists", CHANNEL_LISTS);
		uriMatcher.addURI(AUTHORITY, "channellists/#", CHANNEL_LIST_ID);
		uriMatcher.addURI(AUTHORITY, "lyroffsets", LYR_OFFSETS);
		uriMatcher.addURI(AUTHORITY, "lyroffsets/#", LYR_OFFSET_ID);
		uriMatcher.addURI(AUTHORITY, "playrecords", PLAY_RECORDS);
		uriMatcher.addURI(AUTHORITY, "playrecords/#", PLAY_RECORD_ID);
	}

	/**
	 * 所有Provider实例和静态方法共用的数据库辅助类
	 */
	private static MediaDatabaseHelper databaseHelper;

	@Override
	public boolean onCreate() {
		// This takes the class lock, the same lock the static synchronized getDatabase holds, so
		// the helper is not replaced while getDatabase is reading or creating it.
		synchronized (KugouMediaProvider.class) {
			databaseHelper = new MediaDatabaseHelper(getContext());
		}
		return true;
	}

	private static synchronized SQLiteDatabase getDatabase() {
		// When no helper exists yet, one is built from the application context; if that context is
		// null too, getDatabase returns null.
		if (databaseHelper == null) {
			Context context = KugouApplicationHD.getContext();
			if (context == null) {
				return null;
			}
			databaseHelper = new MediaDatabaseHelper(context);
		}
		return databaseHelper.getWritableDatabase();
	}

	/**
	 * 直接在音乐数据库上执行查询语句
	 * 
	 * @return 查询结果，数据库不可用时为null
	 */
	public static Cursor rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase database = getDatabase();
		if (database == null) {
			return null;
		}
		return database.rawQuery(sql, selectionArgs);
	}

	/**
	 * 新建数据库时写入默认数据：给三个内置歌单（我喜欢、最近本地播放、最近网络播放）
	 * 依次排好权重和版本号，新建的歌单排在它们之后
	 */
	static void createDefaultData(SQLiteDatabase db, Context context) {
		// Built-in playlists (create_type 1) are read in _id order and get weights counting up
		// from 1 and version 0, so three built-in lists get weights 1, 2 and 3. The ContentValues
		// object is reused because both keys are overwritten on every pass.
		Cursor cursor = db.query("kugou_playlists", new String[] { "_id" },
				"create_type=?", new String[] { "1" }, null, null, "_id");
		if (cursor != null) {
			int weight = 0;
			ContentValues values = new ContentValues(2);
			while (cursor.moveToNext()) {
				weight++;
				values.put("weight", weight);
				values.put("version", 0);
				db.update("kugou_playlists", values, "_id=?",
						new String[] { String.valueOf(cursor.getLong(0)) });
			}
			cursor.close();
		}
	}

	/**
	 * 版本1的数据库没有歌单表：建歌单表、歌单歌曲表及其触发器，并插入三个内置歌单
	 */
	static void createPlaylistTables(SQLiteDatabase db) {
		// The CHECK rejects an empty playlist name, so an insert with name "" fails, and
		// SQLiteDatabase.insert reports that by returning -1.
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
				+ "modified_date INTEGER"
				+ ");");

		// Deleting a row from kugou_songs or kugou_playlists also removes the kugou_playlist_songs
		// rows whose songid or playlistid equals the deleted _id.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS kgsong_delete"
				+ " DELETE ON kugou_songs BEGIN DELETE from "
				+ "kugou_playlist_songs where songid=old._id;END;");
		db.execSQL("CREATE TRIGGER IF NOT EXISTS kgplaylist_delete"
				+ " DELETE ON kugou_playlists BEGIN DELETE from "
				+ "kugou_playlist_songs where playlistid=old._id;END;");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_playlist_songs_filepath_hashvalue ON kugou_playlist_songs"
				+ " ( filePath, hashValue );");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_playlist_songs_songid_playlistid ON kugou_playlist_songs"
				+ " ( songid, playlistid );");

		// Built-in playlists are inserted only when none with create_type 1 exist, so running this
		// again on a database that already has them adds nothing.
		Cursor cursor = db.query("kugou_playlists", new String[] { "_id" },
				"create_type=?", new String[] { "1" }, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		Context context = KugouApplicationHD.getContext();
		// Without an application context the names can't be read from resources, so the built-in
		// lists are not created.
		if (count == 0 && context != null) {
			int[] names = { R.string.default_playlist_name, R.string.menu_recent,
					R.string.netlisten_playlist_name };
			for (int i = 0; i < names.length; i++) {
				ContentValues values = new ContentValues(5);
				values.put("name", context.getString(names[i]));
				values.put("type", Integer.valueOf(1));
				values.put("create_type", Integer.valueOf(1));
				values.put("add_date", System.currentTimeMillis());
				values.put("modified_date", System.currentTimeMillis());
				db.insert("kugou_playlists", "name", values);
			}
			// This runs after all three inserts so that the weights cover the new rows in _id
			// order.
			createDefaultData(db, context);
		}
	}

	/**
	 * 版本1、2的数据库：给歌曲表和歌单歌曲表补上播放所需的列（文件大小、m4a大小、MV信息、比特率等）
	 */
	static void addPlaySongColumns(SQLiteDatabase db) {
		// Each pair is a column name followed by its SQL type. Every column goes into both the
		// songs table and the playlist-songs table, while fileid and playorder are added only to
		// the latter.
		String[][] columns = { { "size", "INTEGER" }, { "m4a_size", "INTEGER" },
				{ "duration", "INTEGER" }, { "hashValue", "TEXT" },
				{ "m4aUrl", "TEXT" }, { "mvHashvalue", "TEXT" },
				{ "mvtrack", "INTEGER" }, { "mvtype", "INTEGER" },
				{ "bitrate", "INTEGER" }, { "extName", "TEXT" },
				{ "netType", "INTEGER" }, { "is_delete", "BOOLEAN" } };
		for (int i = 0; i < columns.length; i++) {
			addColumn(db, "kugou_songs", columns[i][0], columns[i][1]);
			addColumn(db, "kugou_playlist_songs", columns[i][0], columns[i][1]);
		}
		addColumn(db, "kugou_playlist_songs", "fileid", "INTEGER");
		addColumn(db, "kugou_playlist_songs", "playorder", "INTEGER");
	}

	/**
	 * 版本4之前的数据库：补上排序列和拼音列，并按文件名生成拼音；数字名由KGDBOperation.updateDigitNames随后生成
	 */
	static void addSortColumns(SQLiteDatabase db) {
		String[] pinyinColumns = { "file_pinyin_name", "file_pinyin_name_simple",
				"file_digit_name", "file_digit_name_simple" };
		addColumn(db, "kugou_songs", "sorted_index", "FLOAT");
		for (int i = 0; i < pinyinColumns.length; i++) {
			addColumn(db, "kugou_songs", pinyinColumns[i], "TEXT");
			addColumn(db, "kugou_playlist_songs", pinyinColumns[i], "TEXT");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS kugou_lyr_offsets ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "path TEXT,"
				+ "offset INTEGER,"
				+ "ext1 TEXT,"
				+ "ext2 TEXT,"
				+ "add_date INTEGER,"
				+ "modified_date INTEGER"
				+ ");");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_lyroffset_path ON kugou_lyr_offsets"
				+ " ( path );");

		// Only songs get a sorted_index; playlist songs get just the two pinyin names.
		fillPinyinNames(db, "kugou_songs", true);
		fillPinyinNames(db, "kugou_playlist_songs", false);
	}

	private static void fillPinyinNames(SQLiteDatabase db, String table,
			boolean sorted) {
		// Only rows whose file_pinyin_name is still null are read, so rows filled earlier keep
		// their values, and sorted_index counts from 0 over the remaining rows in _id order.
		Cursor cursor = db.query(table, new String[] { "_id", "display_name" },
				"file_pinyin_name IS NULL", null, null, null, "_id");
		if (cursor == null) {
			return;
		}
		// One ContentValues object is reused for every row. When sorted is false it never holds
		// sorted_index, so each update writes only the two pinyin columns.
		ContentValues values = new ContentValues(3);
		int index = 0;
		while (cursor.moveToNext()) {
			String name = cursor.getString(1);
			// A null display name is treated as "". Element 0 of the result goes to
			// file_pinyin_name and element 1 to file_pinyin_name_simple.
			String[] pinyin = PinyinUtil.toPinyinPair(name == null ? "" : name);
			values.put("file_pinyin_name", pinyin[0]);
			values.put("file_pinyin_name_simple", pinyin[1]);
			if (sorted) {
				// 已有歌曲按原顺序排在新扫描的歌曲（负序号）之后
				values.put("sorted_index", index++);
			}
			db.update(table, values, "_id=?",
					new String[] { String.valueOf(cursor.getLong(0)) });
		}
		cursor.close();
	}

	private static void addColumn(SQLiteDatabase db, String table,
			String column, String type) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		boolean exists = false;
		if (cursor != null) {
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
					exists = true;
					break;
				}
			}
			cursor.close();
		}
		// ALTER TABLE ADD COLUMN fails on a column that already exists, hence the check. Existing
		// rows get NULL in the new column.
		if (!exists) {
			db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " "
					+ type);
		}
	}

	private static String getTable(int match) {
		switch (match) {
		case SONGS:
		case SONG_ID:
		case BATCH_SONGS:
			return "kugou_songs";
		case PLAYLISTS:
		case PLAYLIST_ID:
			return "kugou_playlists";
		case PLAYLIST_SONGS:
		case PLAYLIST_SONG_ID:
		case BATCH_PLAYLIST_SONGS:
			return "kugou_playlist_songs";
		case DOWNLOADS:
		case DOWNLOAD_ID:
			return "kugou_download";
		case CHANNEL_LISTS:
		case CHANNEL_LIST_ID:
			return "kugou_channellists";
		case LYR_OFFSETS:
		case LYR_OFFSET_ID:
			return "kugou_lyr_offsets";
		case PLAY_RECORDS:
		case PLAY_RECORD_ID:
			return "kugou_play_record";
		default:
			// matchUri has already thrown for NO_MATCH, so null is returned here only for a code
			// that has no case in this switch.
			return null;
		}
	}

	private static boolean isItemUri(int match) {
		return match == SONG_ID || match == PLAYLIST_ID
				|| match == PLAYLIST_SONG_ID || match == DOWNLOAD_ID
				|| match == CHANNEL_LIST_ID || match == LYR_OFFSET_ID
				|| match == PLAY_RECORD_ID;
	}

	private static int matchUri(Uri uri) {
		int match = uriMatcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	/**
	 * 单行URI把"_id=?"加在调用方的条件前；列表URI的selection原样使用
	 */
	private static String whereWithId(Uri uri, int match, String selection) {
		// Example: songs/7 with the selection "is_delete=0" gives "_id=7 AND (is_delete=0)". The
		// parentheses keep an OR in the caller's selection from escaping the id condition.
		if (!isItemUri(match)) {
			return selection;
		}
		String where = "_id=" + ContentUris.parseId(uri);
		if (!TextUtils.isEmpty(selection)) {
			where = where + " AND (" + selection + ")";
		}
		return where;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int match = matchUri(uri);
		// The id is written into the text, so selectionArgs bind only the placeholders in the
		// caller's selection, and sortOrder is passed through unchanged.
		return getDatabase().query(getTable(match), projection,
				whereWithId(uri, match, selection), selectionArgs, null, null,
				sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		int match = matchUri(uri);
		String table = getTable(match);
		if (isItemUri(match)) {
			// For example, playlists/3 gives "vnd.android.cursor.item/vnd.kugou.kugou_playlists",
			// and playlists gives the ".dir" form of the same type.
			return "vnd.android.cursor.item/vnd.kugou." + table;
		}
		return "vnd.android.cursor.dir/vnd.kugou." + table;
	}

	/**
	 * 插入一行；没有给出的添加时间和修改时间取当前时间，歌单的create_type默认是2（用户创建）
	 */
	private static long insertRow(SQLiteDatabase database, int match,
			ContentValues initialValues) {
		// The values are copied so that the defaults added below never appear in the caller's
		// object.
		ContentValues values = initialValues != null ? new ContentValues(
				initialValues) : new ContentValues();
		long now = System.currentTimeMillis();
		if (!values.containsKey("add_date")) {
			values.put("add_date", now);
		}
		if (!values.containsKey("modified_date")) {
			values.put("modified_date", now);
		}
		// Only the PLAYLISTS URI gets the create_type default of 2; createPlaylistTables writes
		// the built-in lists with 1 directly.
		if (match == PLAYLISTS && !values.containsKey("create_type")) {
			values.put("create_type", 2);
		}
		return database.insert(getTable(match), null, values);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = matchUri(uri);
		// A row URI already names an _id, so inserting through one is refused.
		if (isItemUri(match)) {
			throw new IllegalArgumentException("Cannot insert into URI " + uri);
		}
		long rowId = insertRow(getDatabase(), match, values);
		// A failed insert, such as an empty playlist name, gives -1, and the caller gets null
		// rather than a URI ending in -1.
		if (rowId < 0) {
			return null;
		}
		// For example, an insert through playlists that creates row 9 returns playlists/9.
		return ContentUris.withAppendedId(uri, rowId);
	}

	/**
	 * 在一个事务中插入多行，数组中的null元素跳过
	 * 
	 * @return 插入成功的行数
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
		int match = matchUri(uri);
		if (isItemUri(match)) {
			throw new IllegalArgumentException("Cannot insert into URI " + uri);
		}
		int count = 0;
		// A null array returns 0 before any transaction starts.
		if (valuesArray == null) {
			return count;
		}
		SQLiteDatabase database = getDatabase();
		database.beginTransaction();
		try {
			for (int i = 0; i < valuesArray.length; i++) {
				if (valuesArray[i] == null) {
					continue;
				}
				// A row that insert rejects with -1 is just left out of the count, and the other
				// rows still commit.
				if (insertRow(database, match, valuesArray[i]) >= 0) {
					count++;
				}
			}
			// The transaction commits only if this line is reached; an exception from any row
			// skips it, and endTransaction then rolls back every row of the call.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int match = matchUri(uri);
		// For a row URI the _id condition is added, so the caller's selection can only narrow the
		// update to that one row.
		return getDatabase().update(getTable(match), values,
				whereWithId(uri, match, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = matchUri(uri);
		return getDatabase().delete(getTable(match),
				whereWithId(uri, match, selection), selectionArgs);
	}

	/**
	 * 一批操作在一个事务中执行，任何一个失败则全部回滚
	 */
	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase database = getDatabase();
		database.beginTransaction();
		try {
			// Each operation calls back into this provider's insert, update or delete. These use
			// the same SQLiteDatabase from getDatabase, so their writes fall inside this
			// transaction.
			ContentProviderResult[] results = super.applyBatch(operations);
			database.setTransactionSuccessful();
			return results;
		} finally {
			database.endTransaction();
		}
	}
}
