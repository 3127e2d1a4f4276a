/*
 * Thread that prepares and starts one download request. For type 1 sources it splits the hash key,
 * finds a playable AudioSource in the application cache or fetches one, copies its URL, size and
 * bitrate into the task and database, and sets the player's thread count. It then starts the
 * request unless the application's download flags hold it back. Other source types start at once.
 */
package com.zaltatro.playerHD.service;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.DownloadManager;
import com.zaltatro.download.NetworkDownloadPolicy;
import com.zaltatro.model.DownloadRecord;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.model.DownloadTask2;
import com.zaltatro.model.Player;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.SongUrlLoader;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.AudioSource;
import com.zaltatro.playerHD.entity.KGSong;

import java.util.HashMap;

final class SongResolveThread extends Thread {
	SongResolveThread(KugouBackgroundService kugouBackgroundService, DownloadTask2 downloadtask2, DownloadInfo downloadinfo, DownloadRecord downloadrecord) {
		service = kugouBackgroundService;
		request = downloadtask2;
		source = downloadinfo;
		listener = downloadrecord;
	}

	@Override
	public final void run() {
		// Any exception removes the task from the running map and reports error 5 to the record.
		try {
			String s = source.getHash();
			// type 1 tasks need their download URL resolved before the task starts
			if (source.getType() == 1) {
				if (!DownloadManager.isValidTaskKey(s))
					return;
				// Example: key "x-y" gives s2 "x" and s3 "y", used below as title and artist; any
				// parts after a second dash are dropped.
				String s2 = s.split("-")[0];
				String s3 = s.split("-")[1];
				int j = source.getState();
				DownloadManager.getInstance();
				boolean flag;
				AudioSource audiosource;
				// flag is true unless the state is 2. After a fresh fetch, it decides whether a
				// song titled s2 is looked up for onSongUpdated.
				if (j != 2)
					flag = true;
				else
					flag = false;
				String s5 = DownloadManager.buildTaskKey(s2, s3);
				if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s5)) {
					audiosource = KugouApplicationHD.getCachedSource(s5.toLowerCase());
					// A cached source that exists but is not playable is treated as a miss and
					// fetched again.
					if (audiosource == null || !audiosource.isPlayable()) {
						audiosource = (new SongUrlLoader(s2, s3)).fetchUrl();
						if (flag) {
							KGSong kgsong = new KGSong();
							kgsong.setDisplayName(s2);
							if (KugouApplicationHD.containsSong(kgsong)) {
								KugouApplicationHD.onSongUpdated();
							}
						}
						if (audiosource != null) {
							audiosource.setTitle(s2);
							audiosource.setArtist(s3);
						}
					}
				} else {
					audiosource = null;
				}
				if (audiosource == null) {
					// Without a source, the task leaves the running map and the record gets error 5.
					// request.start() is never reached.
					service.removeTask(s);
					if (listener != null)
						listener.onTaskError(request.getInfo(), 5);
					return;
				}
				String s7 = audiosource.getUrl();
				long l = audiosource.getFileSize();
				int i = audiosource.getBitrate();
				DownloadTask downloadtask = request.getInfo();
				downloadtask.setUrl(s7);
				downloadtask.setFileSize(l);
				downloadtask.setBitrate(String.valueOf(i));
				service.cacheDatabase.supportsResume(downloadtask);
				// The database gets the bitrate divided by 1000, e.g. 128000 becomes 128, while
				// the task keeps the full value as a string.
				KGDBOperation.updateSongFileInfo(service.getBaseContext(), l, i / 1000, s2, s3);
				Player player = request.getPlayer();
				if (player != null && (player instanceof NetworkDownloadPolicy)) {
					NetworkDownloadPolicy networkdownloadpolicy = (NetworkDownloadPolicy) player;
					if (player.isStreaming()) {
						int s8 = DownloadManager.getEncodingCode(s3);
						// Example: bitrate 128000 gives 768000 / 8 = 96000 in integer math before
						// the float conversion; with buffer size 32000 the thread count is
						// ceil(3.0) = 3. Non-streaming players get -1.
						float f = (6 * i) / 8;
						float f1 = player.getBufferSize();
						networkdownloadpolicy.setThreadCount((int) Math.ceil(f / f1));
					} else {
						networkdownloadpolicy
								.setThreadCount(-1);
					}
					request.setPlayer(networkdownloadpolicy);
				}
				// Only state-2 tasks with a KGSong under the "song" extra start an update thread
				// for that one song.
				if (j == 2) {
					HashMap hashmap = source.getExtras();
					if (hashmap != null
							&& hashmap.containsKey("song")
							&& (hashmap.get("song") instanceof KGSong)) {
						KGSong akgsong[] = new KGSong[1];
						akgsong[0] = (KGSong) hashmap.get("song");
						service.startSongUpdateThread(akgsong);
					}
				}
				// When downloads are not limited, this request starts here and returns.
				// skipAutoStart suppresses that once and is always reset here.
				if (!KugouApplicationHD.downloadLimited) {
					if (!KugouApplicationHD.skipAutoStart) {
						request.start();
					}
					KugouApplicationHD.skipAutoStart = false;
					return;
				}
				// Reached only when downloads are limited. If they are not permitted, a
				// forbidden-tips broadcast of type 1 goes out and the request does not start;
				// otherwise control falls through to the start below.
				if (!KugouApplicationHD.downloadPermitted) {
					Intent intent = new Intent("com.kugouhd.android.show_forbidden_tips");
					intent.putExtra("forbidden_type", 1);
					KugouApplicationHD.getContext().sendBroadcast(intent);
					return;
				}
			}
			// Sources that are not type 1 come here directly, skipping the lookup and the limit
			// checks.
			request.start();
		} catch (Exception e) {
			try {
				service.removeTask(source.getHash());
				if (listener != null)
					listener.onTaskError(request.getInfo(), 5);
			} catch (Exception ignored) {
			}
		}
	}

	private DownloadInfo source;
	private DownloadTask2 request;
	private DownloadRecord listener;
	final KugouBackgroundService service;
}
