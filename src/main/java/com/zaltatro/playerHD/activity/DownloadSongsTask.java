/*
 * Queues a given array of songs with the shared DownloadManager instance into savePath. It picks
 * high quality only when PlayerSettings says downloading is allowed now, then broadcasts that the
 * songs were added.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Process;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.entity.KGSong;

final class DownloadSongsTask implements Runnable {
    private final String savePath;
    private final KGSong[] songs;
    final BaseActivity activity;

    DownloadSongsTask(BaseActivity activity, KGSong[] songs, String savePath) {
        this.activity = activity;
        this.songs = songs;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        // Lowest thread priority, as in DownloadIntentTask.
        Process.setThreadPriority(19);
        AudioQuality quality;
        // The choice depends only on this settings check at run time, not on any value passed in.
        if (PlayerSettings.canDownloadNow(this.activity.getBaseContext())) {
            quality = AudioQuality.QUALITY_HIGH;
        } else {
            quality = AudioQuality.QUALITY_LOW;
        }

        DownloadManager.getInstance().downloadSongs(this.songs, this.savePath, quality);
        this.activity.sendBroadcast(new Intent("com.kugouhd.android.add_to_download_manager"));
    }
}
