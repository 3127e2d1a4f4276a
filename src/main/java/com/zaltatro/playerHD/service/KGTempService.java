/*
 * Saves cloud-synced playlists into the local media database. For each entry of the shared
 * KugouApplicationHD.cloudSongLists map, keyed by playlist id, songs are matched against existing
 * rows, missing ones are batch-inserted, all are linked to the playlist, and the playlist's sync
 * version is recorded. Afterward the shared map is emptied, a completion broadcast is sent and
 * LoveListSync.busy is cleared. The static running flag covers the span from handling until
 * destruction.
 */
package com.zaltatro.playerHD.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.RemoteException;

import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.SetSong;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistSongsTable;
import com.zaltatro.playerHD.db.SongsTable;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.LoveListSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KGTempService extends IntentService {

	/**
	 * Set when an intent starts being handled and cleared in onDestroy; static so other components
	 * can poll it through isRunning().
	 */
	private static boolean running = false;

	public KGTempService() {
		super("KGTempService");
	}

	public static boolean isRunning() {
		return running;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		boolean isExit = sp.getBoolean("is_exit_app_key", false);
		AppLog.debugWithTag("KGTempService", "ondestry : " + isExit);
		// When the exit-app preference is set, stopping this service also kills the whole app
		// process.
		if (isExit)
			android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// 从云上同步下来的歌曲
		AppLog.debugWithTag("KGTempService", "onHandleIntent : com.zaltatro.android.service.intent.cloud");
		KGTempService.running = true;
		// Runs on the IntentService worker thread, so the lowered priority applies only to this
		// background work.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
		if (intent.getAction().equals("com.zaltatro.android.service.intent.cloud")) {
			HashMap<Integer, SetFileResult> map = KugouApplicationHD.cloudSongLists;
			// The loop walks a shallow copy of the shared map; the SetFileResult objects
			// themselves are still the shared ones.
			HashMap<Integer, SetFileResult> temp = (HashMap<Integer, SetFileResult>) map.clone();

			for (Integer key : temp.keySet()) {

				SetFileResult result = temp.get(key);

				ArrayList<SetSong> clouds = result.getItems();

				int size = clouds.size();
				List<KGSong> existSongs = new ArrayList<KGSong>();

				List<KGSong> notExistSongs = new ArrayList<KGSong>();

				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

				for (int i = 0; i < size; ++i) {
					SetSong cloud = clouds.get(i);
					KGSong song = cloud.toKGSong();

					ContentValues contentValues = KGDBOperation.buildSongValues(this, song);
					// 已经存在
					if (contentValues.containsKey("_id")) {
						existSongs.add(song);
						song.setId(contentValues.getAsLong("_id"));
					} else {
						notExistSongs.add(song);
						ops.add(ContentProviderOperation.newInsert(SongsTable.BATCH_CONTENT_URI).withValues(contentValues).build());
					}
					// Both existing and new songs get the derived type and pinyin and digit name
					// fields copied back from the built values.
					song.setType(contentValues.getAsInteger("type"));
					song.setPinyinName(contentValues.getAsString("file_pinyin_name"));
					song.setSimplePinyinName(contentValues.getAsString("file_pinyin_name_simple"));
					song.setDigitName(contentValues.getAsString("file_digit_name"));
					song.setDigitSimpleName(contentValues.getAsString("file_digit_name_simple"));
				}
				try {
					ContentProviderResult[] results = getContentResolver().applyBatch("kugoumediahd", ops);

					// applyBatch returns results in op order, and ops holds only the new songs'
					// inserts in list order, so results[i] belongs to notExistSongs[i]. For songs
					// [A existing, B new, C new], results[0] gives B's id and results[1] gives
					// C's.
					for (int i = 0; i < notExistSongs.size(); ++i) {
						Uri newUri = results[i].uri;

						if (newUri != null)
							notExistSongs.get(i).setId(ContentUris.parseId(newUri));

					}

					int listId = key.intValue();

					// The merged list lets a single bulk insert link both existing and newly
					// inserted songs to this playlist.
					existSongs.addAll(notExistSongs);

					ContentValues[] values = KGDBOperation.buildPlaylistSongValues(existSongs, listId);

					getContentResolver().bulkInsert(PlaylistSongsTable.BATCH_CONTENT_URI, values);

					// The version is recorded only after both writes succeed; a failed batch skips
					// it and the loop moves on to the next playlist.
					LoveListSync.updateLoveListVersion(this, key, result.getUpdateTime());

				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}

			}

			temp.clear();

			// Clearing the shared map marks every copied playlist as consumed before completion is
			// announced and LoveListSync.busy is reset.
			map.clear();

			sendBroadcast(new Intent("com.kugouhd.android.cloud_music_saved"));

			LoveListSync.busy = false;
		}
	}

}
