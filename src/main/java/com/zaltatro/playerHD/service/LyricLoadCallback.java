/*
 * Applies the lyric loader's callbacks to the playback service. Starting a load or failing one
 * clears trackInfoLoaded, pendingPath, pendingId and the shared LyricManager. onLoaded parses the
 * file through LyricManager and, on success, keeps the path and its saved offset. Each outcome is
 * broadcast, and a successful load also sends timing and count statistics in the background.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.android.lyric.LyricManager;
import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.LyricShowTimeTask;
import com.zaltatro.playerHD.account.LyricDownloadListener;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.AlbumInfo;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.utils.BackgroundRunner;

final class LyricLoadCallback implements LyricDownloadListener {
    final KugouPlaybackService service;

    LyricLoadCallback(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onStartLoad() {
        service.trackInfoLoaded = false;
        service.pendingPath = null;
        service.pendingId = 0;
        LyricManager.getInstance().reset();
        KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.lyrstartload");
    }

    @Override
    public final void onLoaded(String path) {
    	LyricShowTimeTask.markParseStart(System.currentTimeMillis());
        LyricManager lm = LyricManager.getInstance();
        // trackInfoLoaded takes loadLyric's result; when it is false, pendingPath and pendingId
        // are left as they were.
        service.trackInfoLoaded = lm.loadLyric(path);
        
        if(service.trackInfoLoaded) {
        	CountTriple triple = new CountTriple();
    		triple.setSecond(1);
    		triple.setFirst(39);
			BackgroundRunner.runInBackground(new DeviceEventTask(service.getBaseContext(),triple));
			
			// pendingId takes the offset saved for this lyric file; it stays 0 when the path has
			// no lyr_offsets row. MediaActivity adds it to the lyric clock and saves onto it.
			AlbumInfo albumInfo = KGDBOperation.getAlbumInfo(service.getBaseContext(), path);
            if (albumInfo != null)
                service.pendingId = albumInfo.getTimestamp();
            
            
            service.pendingPath = path;
        }
        // The show-time report goes out only if a show start time was recorded, that is, one
        // greater than 0.
        if(service.trackInfoLoaded && LyricShowTimeTask.getShowStartTime()>0) {
        	LyricShowTimeTask.markShowEnd(System.currentTimeMillis());
        	BackgroundRunner.runInBackground(new LyricShowTimeTask(service.getBaseContext()));
        }
        
        // Uses >= 0, so this count event (19) is sent even when no start time was set. Its third
        // value is end minus start, for example start 1000 and end 1450 give 450, cast to int.
        // Both timestamps are then reset to 0.
        if(service.trackInfoLoaded && LyricShowTimeTask.getShowStartTime()>=0) {
        	DeviceEventTask.setEndTimestamp(System.currentTimeMillis());
        	CountTriple triple = new CountTriple();
        	triple.setThird((int)(DeviceEventTask.getEndTimestamp()-DeviceEventTask.getStartTimestamp()));
    		triple.setSecond(1);
    		triple.setFirst(19);
			BackgroundRunner.runInBackground(new DeviceEventTask(service.getBaseContext(),triple));
			DeviceEventTask.setStartTimestamp(0);
			DeviceEventTask.setEndTimestamp(0);
        }
        
        // lyrchanged is sent whether or not parsing succeeded.
        KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.lyrchanged");
    }

    @Override
    public final void onLoadFailed() {
    	// Failure clears the same fields as onStartLoad, the shown lyric included. It sends
    	// lyrchanged as well as lyrloadfail so views redraw.
    	LyricManager.getInstance().reset();
        service.trackInfoLoaded = false;
        service.pendingPath = null;
        service.pendingId = 0;
        KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.lyrloadfail");
        KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.lyrchanged");
    }
}
