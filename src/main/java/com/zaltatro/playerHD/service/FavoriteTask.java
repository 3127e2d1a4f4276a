/*
 * Background job that syncs one song with a cloud favourites list. It looks up the playlist's id
 * and two version values, adds or removes the song through LoveListSync, and on success broadcasts
 * playlist update intents. The static KugouBackgroundService.running flag is set true at the start
 * of run and false at its end.
 */
package com.zaltatro.playerHD.service;

import android.content.Intent;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.LoveListSync;

final class FavoriteTask implements Runnable {
    FavoriteTask(KugouBackgroundService service1, int i, int j) {
        super();
        service = service1;
        uid1 = i;
        uid2 = j;
        // uid3 is fixed at 1 here, so run takes the add-to-cloud branch.
        uid3 = 1;
    }

    @Override
    public final void run() {
        boolean flag = true;
        KugouBackgroundService.running = flag;
        // ai[0] is the playlist id, used by both sync calls and sent as the broadcast's
        // playlist_id; ai[1] and ai[2] go only to the add call.
        int ai[] = KGDBOperation.getPlaylistIdAndVersion(service.getApplicationContext(), uid1);
        if (uid3 == 1) {
            AppLog.debug("\u6DFB\u52A0\u6B4C\u66F2\u5230\u7F51\u7EDC\u6536\u85CF");
            if (!LoveListSync.addSongToCloudList(service.getApplicationContext(), KGDBOperation.getSongById(service.getApplicationContext(), (long)uid2), ai[0], ai[1], ai[2])) {
                flag = false;
            }
            else {
                flag = true;
            }
        } else {
            AppLog.debug("\u4ECE\u7F51\u7EDC\u6536\u85CF\u79FB\u9664\u6B4C\u66F2");
            if (!LoveListSync.removeSongsFromCloud(service.getApplicationContext(), new long[] {
                    uid2
            }, ai[0])) {
                flag = false;
            } else {
                flag = true;
            }
        }

        // Listeners hear of the change only when the sync call returned true.
        if (flag) {
            service.sendBroadcast((new Intent("com.kugouhd.android.update_playlist")));
            service.sendBroadcast((new Intent("com.kugouhd.android.update_playlist_audio")).putExtra("playlist_id", ai[0]));
        }

        KugouBackgroundService.running = false;
    }

    final KugouBackgroundService service;
    private final int uid1;
    private final int uid2;
    private final int uid3;
}
