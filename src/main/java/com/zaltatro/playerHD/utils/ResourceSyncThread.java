package com.zaltatro.playerHD.utils;

import android.content.Context;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHDyy.R;

/**
 * Brings the data files cached on external storage in step with the bundled version. Each of them
 * has a bundled raw copy that its reader falls back to while the file is missing or empty, so a
 * file left from another version is emptied and the bundled data shows until the next download.
 */
final class ResourceSyncThread extends Thread {
    private final Context context;

    ResourceSyncThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        ResourceVersionHelper.checkVersion(context, StoragePaths.recommendClassTagPath, R.integer.config_ver);
        ResourceVersionHelper.checkVersion(context, StoragePaths.recommendTopPath, R.integer.config_ver);
        ResourceVersionHelper.checkVersion(context, StoragePaths.recommendSingerPath, R.integer.config_ver);
        ResourceVersionHelper.checkVersion(context, StoragePaths.searchPath, R.integer.config_ver);
    }
}
