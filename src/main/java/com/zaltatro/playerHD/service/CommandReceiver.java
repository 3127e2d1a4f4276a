/*
 * Maps playback-control intents to service calls. A command can arrive as a "command" string extra
 * or as a specific intent action. The first matching branch wins, so an intent carrying both is
 * handled by whichever test comes first. Avatar and lyric requests are not served here: they are
 * queued as message 1 or 3 on avatarHandler, or message 1 on lyricHandler, and those handlers do
 * the work.
 */
package com.zaltatro.playerHD.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Handle all the intents used to control playback
 * 
 */
final class CommandReceiver extends BroadcastReceiver {
    final KugouPlaybackService service;

    CommandReceiver(KugouPlaybackService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The command extra may be null; every test calls equals on the literal, so a null command
        // or action just matches nothing.
        final String command = intent.getStringExtra("command");
        if ("next".equals(command)
                || "com.kugouhd.android.music.musicservicecommand.next".equals(action)) {
            service.playNextTrack(true);
        } else if ("previous".equals(command)
                || "com.kugouhd.android.music.musicservicecommand.previous".equals(action)) {
            service.playPrevious();
        } else if ("togglepause".equals(command)
                || "com.kugouhd.android.music.musicservicecommand.togglepause".equals(action)) {
            // Reads the current state, so repeated toggles alternate between pausing and starting.
            if (service.isPlaying()) {
                service.pausePlayback();
            } else {
                service.startPlaying();
            }
        } else if ("pause".equals(command)
                || "com.kugouhd.android.music.musicservicecommand.pause".equals(action)) {
            service.pausePlayback();
        } else if ("stop".equals(command)) {
            // stop exists only as a command extra; it pauses and seeks back to position 0.
            service.pausePlayback();
            service.seekTo(0L);
        } else if ("appwidgetupdate2".equals(command)) {
            // The playstatechanged action handled below only updates the widget, so this
            // rebroadcast does not lead back into this branch.
            service.updateAppWidget();
            KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.playstatechanged");
        } else if ("switchplaymode".equals(command)
                || "com.kugouhd.android.music.musicservicecommand.switch_playmode".equals(action)) {
            service.switchPlayMode();

        } else if ("com.kugouhd.android.music.showminilyric".equals(action)) {
            service.showWidgetLyric();
        } else if ("com.kugouhd.android.music.hideminilyric".equals(action)) {
            service.hideWidgetLyric();
        } else if ("com.kugouhd.android.music.playstatechanged".equals(action)
                || "com.kugouhd.android.music.playbackend".equals(action)) {
            service.updateAppWidget();

        } else if ("com.kugouhd.android.music.musicservicecommand.change_avatar".equals(action)
                || "changeavatar".equals(command)) {
            String artistName = intent.getStringExtra("artist_name");
            String trackName = intent.getStringExtra("track_name");
            // Pending avatar requests are removed first, so a burst of intents leaves only the
            // latest. With an artist name the message carries a SongTag and the download counts as
            // user-requested; without one, an empty message makes the handler use the current
            // song.
            service.avatarHandler.removeMessages(1);
            if (!TextUtils.isEmpty(artistName))
                service.avatarHandler.obtainMessage(1,
                        new SongTag(artistName, trackName)).sendToTarget();
            else
                service.avatarHandler.sendEmptyMessage(1);
        } else if ("com.kugouhd.android.music.musicservicecommand.change_avatar_full_screen".equals(action)) {
            String artistName = intent.getStringExtra("artist_name");
            String trackName = intent.getStringExtra("track_name");
            // Same steps as above, for message 3, the full-screen avatar; this request has only an
            // action form.
            service.avatarHandler.removeMessages(3);
            if (!TextUtils.isEmpty(artistName))
                service.avatarHandler.obtainMessage(3,
                        new SongTag(artistName, trackName)).sendToTarget();
            else
                service.avatarHandler.sendEmptyMessage(3);
        } else if ("com.kugouhd.android.music.musicservicecommand.change_lyr".equals(action)
                || "changelyr".equals(command)) {
            String artistName = intent.getStringExtra("artist_name");
            String trackName = intent.getStringExtra("track_name");
            String lyrId = intent.getStringExtra("lyr_id");
            // Unlike avatars, a lyric SongTag needs both artist and track names and also carries
            // lyr_id; if either name is empty the handler falls back to the current song.
            service.lyricHandler.removeMessages(1);
            if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(trackName))
                service.lyricHandler.obtainMessage(1,
                        new SongTag(artistName, trackName, lyrId)).sendToTarget();
            else
                service.lyricHandler.sendEmptyMessage(1);
        }
    }
}
