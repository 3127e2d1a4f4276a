/*
 * When the player stops to buffer, broadcasts a buffering notice, counts the pause, reports device
 * event 24 in the background and, only for network playback, restarts the download.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.NetSongPauseBufferTask;
import com.zaltatro.playerHD.core.StopListener;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.utils.BackgroundRunner;

final class BufferingListener implements StopListener {
    final KugouPlaybackService service;

    BufferingListener(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onStop() {
    	KugouPlaybackService.notifyChange(service, "com.kugouhd.android.play_buffering");
    	// bufferCache is static, so it counts across all instances and nothing here resets it.
    	NetSongPauseBufferTask.bufferCache++;
    	CountTriple triple = new CountTriple();
    	triple.setThird(0);
		triple.setSecond(0);
		triple.setFirst(24);
		BackgroundRunner.runInBackground(new DeviceEventTask(service.getBaseContext(),triple));
    	if(service.isNetPlay)
    	DownloadManager.getInstance().restartDownload();
    }
}
