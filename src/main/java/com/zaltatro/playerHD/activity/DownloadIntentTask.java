/*
 * Queues downloads for BaseActivity's static selectedSongs array on whichever thread runs it,
 * taking quality and save directory from the intent. When finished it broadcasts that songs were
 * added to the download manager.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Process;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.entity.KGSong;

final class DownloadIntentTask implements Runnable {
    private final DownloadManager downloader;
    private final Intent intent;
    final BaseActivity activity;

    DownloadIntentTask(BaseActivity activity, Intent intent, DownloadManager downloader) {
        this.activity = activity;
        this.intent = intent;
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        // Priority 19 is the lowest Android thread priority, which keeps the queuing off the
        // foreground's share of CPU.
        Process.setThreadPriority(19);
        AudioQuality quality;
        // A missing quality extra reads as 1. Only a value equal to QUALITY_LOW's value picks low
        // quality; any other value picks high.
        if (this.intent.getIntExtra("quality_key", 1) == AudioQuality.QUALITY_LOW.getValue()) {
            quality = AudioQuality.QUALITY_LOW;
        } else {
            quality = AudioQuality.QUALITY_HIGH;
        }

        String saveDir = this.intent.getStringExtra("save_dir_key");
        KGSong song;
        // Exactly one selected song goes through the single-song call with true as its last
        // argument. Zero or several songs go to the batch call.
        if (BaseActivity.selectedSongs.length == 1) {
            song = BaseActivity.selectedSongs[0];
            this.downloader.downloadSongWithQuality(song, saveDir, quality, true);
        } else {
            this.downloader.downloadSongs(BaseActivity.selectedSongs, saveDir, quality);
        }

        this.activity.sendBroadcast(new Intent("com.kugouhd.android.add_to_download_manager"));
    }
}
