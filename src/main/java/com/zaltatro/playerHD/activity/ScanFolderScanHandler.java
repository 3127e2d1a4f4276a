/*
 * Does the folder scan on the looper it is given. Message 1 first purges deleted songs and resets
 * the counters. It then calls collectSongFiles on each selected folder, which fills
 * activity.scannedPaths. Next it indexes each collected path that is not already in the database
 * and posts progress message 2 to uiHandler after every file. Finally it sends message 3 unless
 * the activity's finished flag was set, which markFinished does.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.playerHD.db.KGDBOperation;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

final class ScanFolderScanHandler extends Handler {
    private ScanFolderActivity activity;

    public ScanFolderScanHandler(ScanFolderActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                File scanFolder;
                KGDBOperation.purgeDeletedSongs(activity.getApplicationContext());
                activity.resetCounters();

                Set<String> scanPathSet = new HashSet<String>(0);

                // The set removes duplicate selected folders, so no folder is collected twice.
                scanPathSet.addAll(activity.folderAdapter.getSelectedPaths());

                if (scanPathSet.size() > 0) {
                    for (String scanPath : scanPathSet) {
                        // A finished flag or an empty path ends collection for every remaining
                        // folder, not only the current one.
                        if (!activity.finished && !TextUtils.isEmpty(scanPath)) {
                            scanFolder = new File(scanPath);
                            activity.collectSongFiles(scanFolder);
                        } else {
                            break;
                        }
                    }
                }
                int scannedPathSize = activity.scannedPaths.size();
                // addedCount starts as the number of collected files; ScanFolderHandler later
                // subtracts the failure counts from it.
                activity.addedCount = scannedPathSize;
                // The size is captured once, and the finished flag is checked on every pass, so a
                // confirm stops indexing between files.
                for (int index = 0; (index < scannedPathSize) && (!activity.finished); index++) {
                    try {
                        String path = (String) activity.scannedPaths.get(index);
                        // Paths already stored are not scanned again but still count toward
                        // progress.
                        if (!KGDBOperation.existsByFilePath(activity.getApplicationContext(), path))
                            activity.scanSong(path);

                        // Dropping any pending progress message first means the UI handles only
                        // the newest one when it falls behind.
                        this.activity.uiHandler.removeMessages(2);
                        // index + 1 makes progress 1-based, so the last of 8 files reports 8/8,
                        // which is 100%.
                        Message scanMessage = this.activity.uiHandler.obtainMessage(2, new ScanProgress(activity, index + 1, path, scannedPathSize));
                        this.activity.uiHandler.sendMessage(scanMessage);
                    } catch (IndexOutOfBoundsException ignored) {
                    }

                }
                // After a confirm the activity handles completion itself, so message 3 is sent
                // only when the scan ran to the end.
                if (!activity.finished) {
                    this.activity.uiHandler.removeMessages(3);
                    this.activity.uiHandler.sendEmptyMessage(3);
                }
        }
    }
}
