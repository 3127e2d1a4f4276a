/*
 * Imports audio files into the song database and shows progress while doing so. onCreate picks the
 * root folders: for type 0 it takes the media-store song folders minus the saved filter paths, and
 * otherwise it takes the "scan_paths" extra. It then queues message 1 on a handler bound to the
 * worker looper. scanPath walks the tree recursively, skipping filtered folders, and hands each
 * file to importSong, which updates the counters and posts a progress state as message 2 to
 * uiHandler. The cancelled flag, set in onDestroy, ends the walk, and setScanning holds a partial
 * wake lock while scanning is true.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.playerHD.core.FFMpegPlayer;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.ItemGroup;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.MediaStoreQuery;
import com.zaltatro.playerHD.utils.ScanFailureLog;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanActivity extends BaseActivity {

	TextView infoText;

	TextView percentText;

	TextView addedText;

	TextView successText;

	ProgressBar progressBar;

	/**
	 * Root paths for the scan. onCreate replaces the list with either the media-store folder list
	 * or the "scan_paths" extra, and that extra is null when the intent lacks it.
	 */
	ArrayList scanPaths = new ArrayList(0);

	int scanType;

	Button scanButton;

	/**
	 * Song files for which the scanner returned 1. This count is passed to the UI through the
	 * errors field of each ScanState.
	 */
	private int successCount;

	/**
	 * Song files that the failure log flagged, that the scanner rejected, or whose import threw an
	 * exception.
	 */
	int failCount;

	int skippedCount;

	/**
	 * Running count of song files seen, whether imported, skipped as already stored, or failed.
	 * Non-song files do not advance it.
	 */
	int fileIndex;

	KGSongScanner songScanner;

	ScanFailureLog songLibrary;

	/**
	 * Set in onDestroy. scanPath and scanFolderFiles return early once it is true, so a walk in
	 * progress stops at its next check.
	 */
	boolean cancelled = false;

	private ScanActivityHandler updateHandler;

	private ImageView closeButton;

	/**
	 * Paths loaded from AppUtils.getFilterPaths. They are compared with a directory's absolute
	 * path, and with a song file's parent path plus a trailing "/".
	 */
	private List filterPaths;

	private boolean useFilter = false;

	/**
	 * Created in onCreate as a partial lock that is not reference-counted, so one release frees it
	 * however many times it was acquired.
	 */
	PowerManager.WakeLock wakeLock = null;

	boolean scanning;

	Handler uiHandler = new ScanHandler(this);


	// Imports the song files lying directly in the folder, without descending into subfolders.
	void scanFolderFiles(File dir) {
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File sub : files) {
					// Checked for each file, so a cancel stops part-way through the folder.
					if (cancelled) {
						return;
					}
					if (sub.isFile()) {
						String name = sub.getName().toLowerCase();
						if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wma")
								|| name.endsWith(".ogg") || name.endsWith(".aac") || name.endsWith(".wav")
								|| name.endsWith(".ape") || name.endsWith(".flac")) {
							importSong(sub, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Depth-first walk. A directory whose absolute path equals a filter entry is skipped along
	 * with everything below it, other directories recurse into each child, and files go to
	 * importSong. When listFiles returns null, as for an unreadable folder, that folder is
	 * skipped.
	 */
	void scanPath(File f) {
		if (cancelled || f == null) {
			return;
		}
		if (f.isDirectory()) {
			String temp;
			File[] files;
			Iterator it = filterPaths.iterator();
			while (it.hasNext()) {
				temp = ((String) it.next());
				if (f.getAbsolutePath().equals(temp)) {
					return;
				}
			}
			files = f.listFiles();
			if (files != null && files.length > 0) {
				for (File sub : files) {
					scanPath(sub);
				}
			}
		} else {
			// The extension test runs on the lower-cased name, so "Track.MP3" matches.
			String name = f.getName().toLowerCase();
			if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wma")
					|| name.endsWith(".ogg") || name.endsWith(".aac") || name.endsWith(".wav")
					|| name.endsWith(".ape") || name.endsWith(".flac")) {
				Iterator it = filterPaths.iterator();
				while (it.hasNext()) {
					String temp = ((String) it.next());
					// A song whose folder is filtered is skipped. For example,
					// "/sdcard/Music/a.mp3" is dropped when the filter list holds
					// "/sdcard/Music/".
					if ((f.getParent() + "/").equals(temp)) {
						return;
					}
				}
				importSong(f, true);
			} else {
				// Non-audio files still go through importSong with isSong false, so the progress
				// shows their path without changing any counter.
				importSong(f, false);
			}
		}
	}

	/**
	 * Counts one file and posts progress. A song already stored under its absolute path advances
	 * fileIndex but changes neither the success count nor the failure count. Otherwise its path is
	 * recorded in the failure log before the scanner runs. It counts as a failure if the log
	 * reports it failed, if scanFile returns anything other than 1, or if either call throws.
	 */
	private void importSong(File f, boolean isSong) {
		String path = f.getAbsolutePath();
		ScanState state = new ScanState(this);
		state.currentPath = f.getAbsolutePath();
		if (isSong) {
			this.fileIndex = this.fileIndex + 1;
			state.done = this.fileIndex;
			boolean isExists = false;

			isExists = KGDBOperation.existsByFilePath(this.getApplicationContext(), path);

			if (!isExists) {
				try {
					this.songLibrary.recordFailedPath(path);
					if (songLibrary.isFailed(path) || (this.songScanner.scanFile(path, useFilter) != 1)) {
						this.failCount++;
					} else {
						this.successCount += 1;
					}
				} catch (Exception e) {
					this.failCount += 1;
				}
			}
		} else {
			state.done = this.fileIndex;
		}
		// The total is always 20 ahead of the current index, so after the 5th song the state reads
		// 5 done of 25.
		state.total = this.fileIndex + 20;
		state.errors = this.successCount;
		// message 2 carries the progress state to the UI handler
		uiHandler.removeMessages(2);
		// Pending progress messages are removed first, so the UI queue holds at most one update
		// and a fast scan does not pile up stale states.
		Message progressMessage = uiHandler.obtainMessage(2, state);
		uiHandler.sendMessage(progressMessage);
	}

	// Holds the wake lock while scanning and releases it afterwards.
	void setScanning(boolean scanning) {
		// The isHeld checks keep repeated calls with the same value from acquiring or releasing
		// twice.
		if (wakeLock != null) {
			if (scanning && !wakeLock.isHeld()) {
				wakeLock.acquire();
			} else if (!scanning && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
		this.scanning = scanning;
	}

	/**
	 * Clears only the failure and skip counters; successCount and fileIndex keep their values.
	 */
	void resetCounters() {
		failCount = 0;
		skippedCount = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_activity);
		scanButton = (Button) findViewById(R.id.btn_scan_ctrl);
		scanButton.setText(R.string.stop_scan);
		scanButton.setOnClickListener(new ScanToggleClickListener(this));
		infoText = (TextView) findViewById(R.id.scan_info);
		percentText = (TextView) findViewById(R.id.scan_percent);
		this.addedText = (TextView) findViewById(R.id.scan_num_of_add);
		this.successText = (TextView) findViewById(R.id.scan_num_of_success);
		progressBar = (ProgressBar) findViewById(android.R.id.progress);
		TextView tv = (TextView) findViewById(R.id.common_title_text);
		tv.setText(R.string.title_scan);
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new ScanStopClickListener(this));
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		this.songLibrary = new ScanFailureLog(this);
		Intent intent = getIntent();
		useFilter = intent.getBooleanExtra("use_filter", false);
		scanType = intent.getIntExtra("type", 0);
		// Type 0 scans every media-store song folder except those whose name exactly matches a
		// saved filter path. Any other type scans the folders the caller passed in.
		if (scanType == 0) {
			ArrayList<ItemGroup> groupArrayList = MediaStoreQuery.getSongFolders(this);
			ArrayList<String> paths = new ArrayList<String>(groupArrayList.size());
			List<String> filtrePaths = AppUtils.getFilterPaths(this);
			for (ItemGroup group : groupArrayList) {
				paths.add(group.getName());
			}
			for (String filPath : filtrePaths) {
				paths.remove(filPath);
			}
			scanPaths = paths;
		} else {
			ArrayList<String> paths = intent.getStringArrayListExtra("scan_paths");
			scanPaths = paths;
		}
		updateHandler = new ScanActivityHandler(this, this.getWorkerLooper());
		this.songScanner = KGSongScanner.getInstance(this);
		filterPaths = AppUtils.getFilterPaths(this);
		// songScanner and filterPaths are assigned before message 1 is queued. Removing any
		// earlier message 1 first leaves a single one pending.
		updateHandler.removeMessages(1);
		updateHandler.sendEmptyMessage(1);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isHeld = false;
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
				isHeld = true;
			}
			wakeLock = null;
		}
		// PARTIAL_WAKE_LOCK keeps the CPU running with the screen off. ON_AFTER_RELEASE resets the
		// user-activity timer when the lock is released.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				FFMpegPlayer.class.getName());
		wakeLock.setReferenceCounted(false);
		if (isHeld) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is raised before both handlers are cleared, which stops a running walk and
		// drops any queued start or progress messages.
		cancelled = true;
		updateHandler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
	}
}
