/*
 * Turns local audio files into song rows. readTags takes title, artist, album and duration from
 * the system media store when it has a row for the path, otherwise from the file itself, and
 * always reads the bitrate from the file. scanFile(path, useFilter) only queues rows in
 * pendingSongs; finishScan bulk-inserts the whole queue and empties it, so queued rows reach the
 * table only through finishScan. Downloaded files are saved at once instead, and scanFile(path)
 * opens a system media scanner connection for one path at a time under scanLock, which stopScan
 * closes.
 */
package com.zaltatro.playerHD.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.SongsTable;

import java.io.File;
import java.util.ArrayList;

/**
 * 歌曲扫描器：读取音频文件的标签，生成本地歌曲记录，扫描结束时一次写入歌曲表；
 * 也负责把文件交给系统媒体库扫描。
 */
public final class KGSongScanner {

	/**
	 * 开启过滤时，时长短于此值（毫秒）的歌曲不导入
	 */
	private static final int MIN_DURATION = 60 * 1000;

	private static KGSongScanner instance;

	/**
	 * 保护mediaScannerConnection和scanPath
	 */
	final Object scanLock = new Object();
	MediaScannerConnection mediaScannerConnection;
	String scanPath;

	private final Context context;

	/**
	 * 已扫描、等待finishScan写入数据库的歌曲记录
	 */
	private final ArrayList<ContentValues> pendingSongs = new ArrayList<ContentValues>();

	private KGSongScanner(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context, so the single scanner does not hold on to an activity.
	 */
	public static synchronized KGSongScanner getInstance(Context context) {
		if (instance == null) {
			instance = new KGSongScanner(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 扫描一个本地音频文件，生成的记录在finishScan时写入
	 * 
	 * @param path 文件路径
	 * @param useFilter 是否过滤时长过短的歌曲
	 * @return 1 成功；0 文件不可读、被过滤或已在等待写入
	 */
	public int scanFile(String path, boolean useFilter) {
		File file = new File(path);
		if (!file.isFile() || !file.canRead()) {
			return 0;
		}
		// 本次扫描已扫到、尚未写入数据库的文件算作已扫描（目录与其子目录都会被遍历）
		synchronized (pendingSongs) {
			// The duplicate check walks the whole queue, so each call costs time in proportion to
			// the songs queued so far.
			for (ContentValues pending : pendingSongs) {
				if (path.equals(pending.getAsString("filePath"))) {
					return 0;
				}
			}
		}
		SongTags tags = readTags(path, file.length());
		// 时长未知的歌曲无法判断长短，不过滤
		if (useFilter && tags.duration > 0 && tags.duration < MIN_DURATION) {
			return 0;
		}
		ContentValues values = KGDBOperation.buildLocalSongValues(file.getName(),
				tags.title, tags.album, tags.artist, tags.duration,
				(int) file.length(), tags.bitrate, path);
		synchronized (pendingSongs) {
			// 同一次扫描的歌曲都排在已有歌曲之前，并按扫描顺序依次向前
			Integer sortedIndex = values.getAsInteger("sorted_index");
			// If the built row had sorted_index 100 each time, the first queued song keeps 100,
			// the second gets 99 and the third 98.
			if (sortedIndex != null) {
				values.put("sorted_index", sortedIndex.intValue() - pendingSongs.size());
			}
			pendingSongs.add(values);
		}
		return 1;
	}

	/**
	 * 让系统媒体库扫描这个文件，不写歌曲表
	 */
	public void scanFile(String path) {
		synchronized (scanLock) {
			if (mediaScannerConnection != null) {
				// Only the latest path keeps a connection; an earlier one is dropped before its
				// replacement is made.
				mediaScannerConnection.disconnect();
			}
			// scanPath changes under the same lock as the connection, so the two always belong
			// together.
			scanPath = path;
			mediaScannerConnection = new MediaScannerConnection(context,
					new MediaScanListener(this));
			mediaScannerConnection.connect();
		}
	}

	/**
	 * 下载完成的歌曲：按Hash和扩展名写入歌曲表（网络类型为已下载），并交给系统媒体库扫描
	 * 
	 * @return 1 歌曲表中已有该文件；0 失败
	 */
	public int scanFile(String path, String hash, String extName) {
		File file = new File(path);
		if (!file.isFile()) {
			return 0;
		}
		SongTags tags = readTags(path, file.length());
		KGDBOperation.saveDownloadedSong(context, hash, extName, file.getName(),
				tags.title, tags.album, tags.artist, tags.duration,
				(int) file.length(), tags.bitrate, path);
		scanFile(path);
		// The result only tells whether the table holds this path afterwards, not whether this
		// save added it.
		return KGDBOperation.existsByFilePath(context, path) ? 1 : 0;
	}

	/**
	 * 扫描结束：把扫描到的歌曲一次批量写入歌曲表
	 * 
	 * @return 写入的歌曲数
	 */
	public int finishScan(Context context) {
		ContentValues[] valuesArray;
		synchronized (pendingSongs) {
			// Copying and clearing under the lock sends songs queued during the insert to the next
			// batch instead of losing or repeating them.
			valuesArray = pendingSongs.toArray(new ContentValues[pendingSongs.size()]);
			pendingSongs.clear();
		}
		if (valuesArray.length == 0) {
			return 0;
		}
		// bulkInsert reports how many rows the provider wrote.
		return context.getContentResolver().bulkInsert(SongsTable.BATCH_CONTENT_URI,
				valuesArray);
	}

	/**
	 * 停止对系统媒体库的扫描请求
	 */
	public void stopScan() {
		synchronized (scanLock) {
			if (mediaScannerConnection != null) {
				mediaScannerConnection.disconnect();
				mediaScannerConnection = null;
			}
			scanPath = null;
		}
	}

	/**
	 * 先查系统媒体库，没有记录时从文件本身读取标签
	 */
	private SongTags readTags(String path, long size) {
		SongTags tags = new SongTags();
		Cursor c = MediaStoreQuery.query(context,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.ALBUM,
						MediaStore.Audio.Media.DURATION },
				MediaStore.Audio.Media.DATA + "=?", new String[] { path }, null);
		boolean found = false;
		if (c != null) {
			// Only the first matching media store row is used.
			if (c.moveToFirst()) {
				tags.title = c.getString(0);
				tags.artist = c.getString(1);
				tags.album = c.getString(2);
				tags.duration = c.getInt(3);
				found = true;
			}
			c.close();
		}
		// The retriever is opened even when the media store had the song, because that query does
		// not ask for a bitrate.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			if (!found) {
				tags.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
				tags.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
				tags.album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
				tags.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			}
			// 比特率以千比特每秒保存
			tags.bitrate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1000;
		} catch (RuntimeException e) {
			AppLog.debug("read tags failed: " + path);
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
		// 读不到比特率时按文件大小和时长计算
		if (tags.bitrate <= 0 && tags.duration > 0) {
			// Bits per millisecond equal kilobits per second: 4,000,000 bytes over 250,000 ms
			// gives 32,000,000 / 250,000 = 128.
			tags.bitrate = (int) (size * 8 / tags.duration);
		}
		return tags;
	}

	private static int parseInt(String value) {
		// Missing or non-numeric text gives 0, which the callers read as unknown.
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 一个文件的标签
	 */
	private static final class SongTags {
		String title;
		String artist;
		String album;
		int duration;
		int bitrate;
	}
}
