/*
 * A message's object is either a SongTag or null. A SongTag supplies the artist and track names
 * and marks the track user-requested. With null, both names come from the current song and the
 * track is not user-requested, which later decides whether avatar results show toasts. Song id,
 * display name, duration and source type always come from the service.
 */
package com.zaltatro.playerHD.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.MusicTrack;

/**
 * Runs on the looper passed in. Builds a MusicTrack for the current song, then has
 * avatarManager load the avatar (what 1) or the full-screen avatar (what 3).
 */
final class SongReportHandler extends Handler {
    final KugouPlaybackService service;

    public SongReportHandler(KugouPlaybackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {

        // A null message is ignored.
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    // Any exception, including a failed cast of msg.obj to SongTag, is caught and
                    // dropped, so a bad request only skips this download.
                    try {
                        MusicTrack track = null;
                        // Only the names come from the message. All other fields are read from the
                        // service when the message is handled, so they describe whichever song is
                        // current then.
                        if (msg.obj != null) {
                            SongTag tagUrl = (SongTag) msg.obj;
                            track = new MusicTrack();
                            track.setSongId(service.getCurrentSongId());
                            track.setArtistName(tagUrl.artistName);
                            track.setTrackName(tagUrl.trackName);
                            track.setDisplayName(service.getDisplayName());
                            track.setDuration(service.getDuration());
                            track.setSourceType(service.getMusicType());
                            track.setUserRequested(true);
                        } else {
                            track = new MusicTrack();
                            track.setSongId(service.getCurrentSongId());
                            track.setArtistName(service.getArtistName());
                            track.setTrackName(service.getTrackName());
                            track.setDisplayName(service.getDisplayName());
                            track.setDuration(service.getDuration());
                            track.setSourceType(service.getMusicType());
                            track.setUserRequested(false);
                        }
                        // The track is handed over through setEntity, and then the small-avatar
                        // download starts for it.
                        service.avatarManager.setEntity(track);
                        service.avatarManager.downloadSmall();
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    try {
                        MusicTrack track = null;
                        // Built the same way as in case 1; only the final call differs and
                        // downloads the full-screen avatar.
                        if (msg.obj != null) {
                            SongTag tagUrl = (SongTag) msg.obj;
                            track = new MusicTrack();
                            track.setSongId(service.getCurrentSongId());
                            track.setArtistName(tagUrl.artistName);
                            track.setTrackName(tagUrl.trackName);
                            track.setDisplayName(service.getDisplayName());
                            track.setDuration(service.getDuration());
                            track.setSourceType(service.getMusicType());
                            track.setUserRequested(true);
                        } else {
                            track = new MusicTrack();
                            track.setSongId(service.getCurrentSongId());
                            track.setArtistName(service.getArtistName());
                            track.setTrackName(service.getTrackName());
                            track.setDisplayName(service.getDisplayName());
                            track.setDuration(service.getDuration());
                            track.setSourceType(service.getMusicType());
                            track.setUserRequested(false);
                        }
                        service.avatarManager.setEntity(track);
                        service.avatarManager.downloadFullScreen();
                    } catch (Exception e) {
                    }
                    break;

            }
        }
    }
}
