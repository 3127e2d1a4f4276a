/*
 * On message 1, builds a SongTaskInfo for the current song and starts the lyric loader on it. A
 * SongTag in msg.obj supplies artist, track and lyric id and marks the task user-requested. With
 * no object the current song's names are used, and nothing is loaded when the current track name
 * is null. Id, display name, hash, extension and duration always come from the service.
 */
package com.zaltatro.playerHD.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.SongTaskInfo;

final class StatReportHandler extends Handler {
    final KugouPlaybackService service;

    public StatReportHandler(KugouPlaybackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Any exception while building or starting the task is caught and dropped, so a
                // failed request only skips this load.
                try {
                    SongTaskInfo song = null;
                    if (msg.obj != null) {
                        SongTag tagUrl = (SongTag) msg.obj;
                        song = new SongTaskInfo();
                        song.setSongId(service.getCurrentSongId());
                        song.setArtistName(tagUrl.artistName);
                        song.setTrackName(tagUrl.trackName);
                        song.setDisplayName(service.getDisplayName());
                        song.setHash(service.getSongHash());
                        song.setExtName(service.getCurrentExtName());
                        song.setDuration(service.getSongDuration());
                        song.setUserRequested(true);
                        song.setLyricId(tagUrl.lyricId);
                    } else {
                    	// This null check applies only to the current-song path; a SongTag request
                    	// is built even if its names are null.
                    	if(service.getTrackName() != null) {
	                        song = new SongTaskInfo();
	                        song.setSongId(service.getCurrentSongId());
	                        song.setArtistName(service.getArtistName());
	                        song.setTrackName(service.getTrackName());
	                        song.setDisplayName(service.getDisplayName());
	                        song.setHash(service.getSongHash());
	                        song.setExtName(service.getCurrentExtName());
	                        song.setDuration(service.getSongDuration());
	                        song.setUserRequested(false);
                    	}
                    }
                    if(song != null) {
	                    service.lyricLoader.setSongTask(song);
	                    service.lyricLoader.startLoad();
                    }
                } catch (Exception e) {
                }
                break;


        }
    }
}
