package com.zaltatro.playerHD.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.SongTaskInfo;
import com.zaltatro.playerHD.utils.AppUtils;

import java.io.File;

/**
 * 歌词加载
 * Finds the lyric of the song set by setSongTask in the lyrics folder, or downloads it from the
 * automatic lyric server, and reports the file to the listener. startLoad runs on the caller's
 * thread.
 */
public final class LyricLoader {
	private final Context context;
	private final LyricDownloadListener listener;
	private final RequestManager requester;
	private SongTaskInfo song;

	public LyricLoader(Context context, LyricDownloadListener listener) {
		this.context = context;
		this.listener = listener;
		this.requester = RequestManager.getInstance();
	}

	public final void setSongTask(SongTaskInfo song) {
		this.song = song;
	}

	/**
	 * A lyric the user picked is always downloaded again, replacing the stored file. Otherwise a
	 * stored .krc or .lrc is used, and only when there is none and automatic lyric download is on
	 * is the server asked.
	 */
	public final void startLoad() {
		SongTaskInfo task = this.song;
		if (task == null) {
			return;
		}
		this.listener.onStartLoad();
		String name = fileName(task);
		if (TextUtils.isEmpty(name)) {
			this.listener.onLoadFailed();
			return;
		}
		File krc = new File(StoragePaths.lyricsDir + name + ".krc");
		if (!task.isUserRequested()) {
			if (krc.isFile()) {
				this.listener.onLoaded(krc.getPath());
				return;
			}
			File lrc = new File(StoragePaths.lyricsDir + name + ".lrc");
			if (lrc.isFile()) {
				this.listener.onLoaded(lrc.getPath());
				return;
			}
			if (!PlayerSettings.isAutoDownloadLyric(this.context)) {
				this.listener.onLoadFailed();
				return;
			}
		}
		if (!KugouApplicationHD.isOnlineMode() || !AppUtils.isNetworkAvailable(this.context)) {
			this.listener.onLoadFailed();
			return;
		}
		LyricFileWriter writer = new LyricFileWriter(krc);
		try {
			this.requester.prepare();
			this.requester.execute(new LyricRequest(task), writer);
		} catch (Exception e) {
			this.listener.onLoadFailed();
			return;
		}
		if (writer.saved) {
			this.listener.onLoaded(krc.getPath());
		} else {
			this.listener.onLoadFailed();
		}
	}

	/**
	 * The display name, or "artist - track" without one, with the characters a file name cannot
	 * hold replaced by '_'.
	 */
	private static String fileName(SongTaskInfo task) {
		String name = task.getDisplayName();
		if (TextUtils.isEmpty(name)) {
			if (TextUtils.isEmpty(task.getTrackName())) {
				return null;
			}
			name = TextUtils.isEmpty(task.getArtistName()) ? task.getTrackName()
					: task.getArtistName() + " - " + task.getTrackName();
		}
		return name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
	}
}
