/*
 * Runs database, preference and reporting work on the looper passed in, choosing the work by
 * msg.what. Song records are added for what 1 (one song) and 8 (an array). Play counts change for
 * 5 and 6, play-record positions for 2, and the queue is restored for 3. A play-start report runs
 * for 4, a playback recovery step for 7 and media-key registration for 9. Songs travel in msg.obj,
 * and position updates pass their two ints in arg1 and arg2.
 */
package com.zaltatro.playerHD.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;

import java.util.ArrayList;
import java.util.List;

final class DbWriteHandler extends Handler {
    final KugouPlaybackService service;

    public DbWriteHandler(KugouPlaybackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                service.restoreQueue();
                break;

            case 2:
                // arg1 and arg2 go to updatePlayRecordPosition unchanged, so senders must fill
                // them in that method's parameter order.
                KGDBOperation.updatePlayRecordPosition(service.getApplicationContext(),
                        msg.arg1, msg.arg2);
                break;
            case 4:
                KugouPlaybackService.reportPlayStart(service);
                break;
            case 5:
                Context mContext = service.getApplicationContext();
                // The play counter goes up by one until the deep-active record has been sent.
                // commit() writes synchronously on this handler's looper.
                if (!AppUtils.isSendDeepActiveRecord(mContext)) {
                    mContext.getSharedPreferences("setting",
                            Context.MODE_PRIVATE)
                            .edit()
                            .putInt("play_num",
                                    AppUtils.getPlayNum(mContext) + 1)
                            .commit();
                }
                break;
            case 1:
                // A null song is ignored; otherwise it is added to the favorite playlist and a
                // broadcast asks views to refresh the history count.
                KGSong currSong = (KGSong) msg.obj;
                if (currSong != null) {
                    KGDBOperation.addToFavoritePlaylist(service.getApplicationContext(),
                            currSong);
                    service.sendBroadcast(new Intent(
                            "com.kugouhd.android.refresh_history_num"));
                }
                break;
            case 6:
                // Sent by PlaybackEngine.finishTrack once per started track, with the song.
                KGSong song = (KGSong) msg.obj;
                KugouPlaybackService.countPlayedSong(service, song);
                break;
            case 8:
                // Null or empty arrays are skipped. The songs are copied into a list for
                // updateSongIds, which runs before addSongsToDefaultPlaylist takes the array
                // itself, and then a broadcast refreshes the net-play count.
                KGSong[] songs = (KGSong[]) msg.obj;
                if (songs != null && songs.length > 0) {
                    List<KGSong> list = new ArrayList<KGSong>(
                            songs.length);
                    for (int i = 0; i < songs.length; i++)
                        list.add(songs[i]);
                    KGDBOperation.updateSongIds(service.getBaseContext(), (ArrayList) list);
                    KGDBOperation.addSongsToDefaultPlaylist(service.getApplicationContext(),
                            songs);
                    service.sendBroadcast(new Intent(
                            "com.kugouhd.android.refresh_netplay_num"));
                }
                break;
            case 7:
            	// Acts only when playerState is not 2. It reports device event 16, then picks a
            	// move by playSource: 1 plays the next track, 3 the previous one, and 2 reloads
            	// the current song. Any other value does nothing more.
            	if(KugouPlaybackService.playerState != 2){
            		CountTriple triple = new CountTriple();
            		triple.setThird(0);
            		triple.setSecond(0);
            		triple.setFirst(16);
            		BackgroundRunner.runInBackground(new DeviceEventTask(service,triple));
            		if(service.playSource == 1) {
            			service.playNextTrack(true);
            		} else if(service.playSource == 3) {
            			service.playPrevious();
            		} else if(service.playSource == 2) {
            			KugouPlaybackService.reloadCurrentSong(service);
            		}
            	}
                break;
            case 9:
            	// Audio focus and phone listening are set up before media button and remote control
            	// registration. mediaKeyHelper may be null, and then nothing is registered.
            	if(service.mediaKeyHelper!=null){
            		service.mediaKeyHelper.registerAudioFocus();
            		service.mediaKeyHelper.startPhoneListening();
            		AudioFocusController.registerMediaButton(service);
            		service.mediaKeyHelper.registerRemoteControlClient();
            	}
            	break;
        }
    }
}
