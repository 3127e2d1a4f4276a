/*
 * Carries out the delete the user chose in the delete dialog, on the looper it is given, and posts
 * one result Message to the activity's handler. msg.what picks the operation, which mostly acts on
 * the application's selected songs. The operations delete songs and files, mark songs deleted,
 * remove them from a playlist, the cloud list or one of two fixed lists, or clear net types. Codes
 * 5 and 6 only send broadcasts. arg1 and arg2 carry option flags for some codes. The activity's
 * playlistId, selectPosition and checkboxes are read or changed. DeleteResultHandler branches on
 * the activity's deleteType and reads what only for codes 7 and 10.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;

import java.util.ArrayList;

final class DeleteWorkerHandler extends Handler {
    final DialogDeleteActivity deleteActivity;

    public DeleteWorkerHandler(DialogDeleteActivity activity, Looper mainLooper) {
        super(mainLooper);
        deleteActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        KugouApplicationHD app = (KugouApplicationHD) this.deleteActivity.getApplicationContext();

        int i;
        KGSong[] songArray;

        songArray = app.getSelectedSongs();
        long[] audioids;
        // A new Message starts with what 0, arg1 0 and obj null. Code 5 keeps what 0, code 6 keeps
        // both defaults, and these values are sent as they are.
        Message resultMsg = new Message();
        switch (msg.what) {
            case 1:
                resultMsg.what = 1;
                // arg1 1 takes the deleteSongAndFile path one song at a time and also removes each
                // song from the service queue. Any other value marks the songs deleted through the
                // database in one batch.
                if (msg.arg1 == 1) {
                    ArrayList<KGSong> songList = new ArrayList<KGSong>();
                    KGSong adelete = null;
                    // The song ServiceUtil reports as current is held back and handled after all
                    // the others. If several songs match, only the last match is kept, and the
                    // earlier ones are neither listed nor handled.
                    for (KGSong s : songArray) {
                        if (!ServiceUtil.isCurrentSong(s))
                            songList.add(s);
                        else
                            adelete = s;
                    }
                    for (KGSong s : songList) {
                        // arg1 is overwritten on each call, so the reply reflects only the last
                        // song handled. For example, three calls returning 1, 1 and 0 reply with
                        // 0.
                        resultMsg.arg1 = KGDBOperation.deleteSongAndFile(this.deleteActivity, s.getId());
                        ServiceUtil.removeSongsByIdAndPlaylist(s.getId(), s.getPlaylistId());
                    }
                    if (adelete != null) {
                        resultMsg.arg1 = KGDBOperation.deleteSongAndFile(this.deleteActivity, adelete.getId());
                        ServiceUtil.removeSongsByIdAndPlaylist(adelete.getId(), adelete.getPlaylistId());
                    }
                } else {
                    ArrayList<KGSong> songList = new ArrayList<KGSong>();
                    KGSong adelete = null;
                    for (KGSong s : songArray) {
                        if (!ServiceUtil.isCurrentSong(s))
                            songList.add(s);
                        else
                            adelete = s;
                    }
                    // The batch count is replaced by the current song's result when a current song
                    // exists.
                    resultMsg.arg1 = KGDBOperation.markSongsDeleted(this.deleteActivity, songList);
                    if (adelete != null) {
                        resultMsg.arg1 = KGDBOperation.markSongDeleted(this.deleteActivity, adelete.getId());
                    }
                }
                break;

            case 2:
            // Codes 2 and 8 both remove the selected ids from the activity's playlistId, and both
            // reply as what 2 with the removed count in arg1.
            case 8:
                resultMsg.what = 2;
                audioids = new long[songArray.length];
                // Filling from the end gives the same array as a forward loop: slot i holds song
                // i's id.
                for (i = songArray.length - 1; i >= 0; i--) {
                    audioids[i] = songArray[i].getId();
                }
                resultMsg.arg1 = KGDBOperation.removeSongsFromPlaylist(this.deleteActivity, audioids, this.deleteActivity.playlistId);
                break;

            case 3:
                resultMsg.what = 3;
                audioids = new long[songArray.length];
                // obj stays false unless the cloud removal succeeds and the local removal count
                // equals the number of ids. For example, 4 ids with 3 removed locally replies
                // false.
                resultMsg.obj = Boolean.valueOf(false);
                for (i = songArray.length - 1; i >= 0; i--)
                    audioids[i] = songArray[i].getId();

                boolean deleteSuccess = LoveListSync.removeSongsFromCloud(this.deleteActivity, audioids, (int) this.deleteActivity.playlistId);
                // The && short-circuits, so the local playlist is changed only after the cloud
                // removal succeeds.
                if (deleteSuccess && KGDBOperation.removeSongsFromPlaylist(this.deleteActivity, audioids, this.deleteActivity.playlistId) == audioids.length) {
                    resultMsg.obj = Boolean.valueOf(deleteSuccess);
                }
                break;

            case 9:
                resultMsg.what = 9;
                // This follows the same split as code 1, but replies as what 9 and uses
                // clearNetTypes instead of marking songs deleted.
                if (msg.arg1 == 1) {
                    ArrayList<KGSong> songList = new ArrayList<KGSong>();
                    KGSong adelete = null;
                    for (KGSong s : songArray) {
                        if (!ServiceUtil.isCurrentSong(s))
                            songList.add(s);
                        else
                            adelete = s;
                    }
                    for (KGSong s : songList) {
                        resultMsg.arg1 = KGDBOperation.deleteSongAndFile(this.deleteActivity, s.getId());
                        ServiceUtil.removeSongsByIdAndPlaylist(s.getId(), s.getPlaylistId());
                    }
                    if (adelete != null) {
                        resultMsg.arg1 = KGDBOperation.deleteSongAndFile(this.deleteActivity, adelete.getId());
                        ServiceUtil.removeSongsByIdAndPlaylist(adelete.getId(), adelete.getPlaylistId());
                    }
                } else {
                    ArrayList<KGSong> songList = new ArrayList<KGSong>();
                    KGSong adelete = null;
                    for (KGSong s : songArray) {
                        if (!ServiceUtil.isCurrentSong(s))
                            songList.add(s);
                        else
                            adelete = s;
                    }
                    resultMsg.arg1 = KGDBOperation.clearNetTypes(this.deleteActivity, songList);
                    if (adelete != null) {
                        // clearNetTypes takes a list, so the current song is wrapped in a
                        // one-element list. Its return replaces arg1 as in the other paths.
                        ArrayList<KGSong> alist = new ArrayList<KGSong>();
                        alist.add(adelete);
                        resultMsg.arg1 = KGDBOperation.clearNetTypes(this.deleteActivity, alist);
                    }
                }
                break;

            case 4: {
                int deleteRet, playlistid;
                boolean result = true;
                // Only the first selected song is handled, so the selection must hold at least one
                // song.
                playlistid = songArray[0].getPlaylistId();
                // Playlist id -1 or 0 acts on the song itself. arg1 1 runs the file delete and
                // arg2 1 runs the mark; if both are 1, both run, file delete first. Success is
                // reported either way.
                if ((playlistid == -1) || (playlistid == 0)) {
                    if (msg.arg1 == 1)
                        deleteRet = KGDBOperation.deleteSongAndFile(this.deleteActivity, songArray[0].getId());
                    if (msg.arg2 == 1)
                        deleteRet = KGDBOperation.markSongDeleted(this.deleteActivity, songArray[0].getId());
                    result = true;
                } else {
                    if (playlistid > 0) {
                        // With a positive playlist id, nothing is removed unless arg2 is 1, and
                        // the result stays true.
                        if (msg.arg2 == 1) {
                            // A playlist of type 2 is removed through the cloud. Any other type is
                            // removed locally, where success means more than zero rows.
                            if (KGDBOperation.getPlaylistById(this.deleteActivity, playlistid).getType() == 2) {
                                audioids = new long[1];      //云音乐
                                audioids[0] = songArray[0].getId();
                                result = LoveListSync.removeSongsFromCloud(this.deleteActivity, audioids, playlistid);
                            } else {
                                deleteRet = KGDBOperation.removeSongsFromPlaylist(this.deleteActivity, new long[]{songArray[0].getId()}, playlistid);
                                result = deleteRet > 0;
                            }
                        }
                    } else {
                        result = true;
                        // Any other negative playlist id hides both checkboxes and still reports
                        // success.
                        this.deleteActivity.playlistCheckBox.setVisibility(View.GONE);
                        this.deleteActivity.localCheckBox.setVisibility(View.GONE);
                    }
                }

                // The service queue entry is removed in every branch. It is keyed by the
                // activity's playlistId, not the song's playlist id read above.
                ServiceUtil.removeSongsByIdAndPlaylist(songArray[0].getId(), this.deleteActivity.playlistId);
                resultMsg.what = 4;
                resultMsg.obj = Boolean.valueOf(result);
            }
            break;

            case 5:
                // Clearing is handed to delete_all_playlist receivers, and the reply reports
                // success without waiting for them.
                this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.delete_all_playlist"));
                resultMsg.obj = Boolean.valueOf(true);
                break;

            case 6:
                KGDBOperation.getPlaylistSongsSorted(this.deleteActivity, this.deleteActivity.playlistId, "asc").size();
                // Deleting the local playlist is handed to delete_single_local_playlist receivers,
                // along with its id and list position.
                Intent deleteInter2 = new Intent("com.kugouhd.android.delete_single_local_playlist");
                deleteInter2.putExtra("playlistId", this.deleteActivity.playlistId).putExtra("selectposition", this.deleteActivity.selectPosition);
                this.deleteActivity.sendBroadcast(deleteInter2);
                break;

            case 10:
            case 7: {
                // Code 7 works on the list with id 2 and code 10 on the list with id 3. The reply
                // keeps the code so the result handler can pick its message.
                int playlistId = 2;
                if (msg.what == 10) {
                    playlistId = 3;
                    resultMsg.what = 10;
                } else
                    resultMsg.what = 7;

                audioids = new long[songArray.length];
                for (i = songArray.length - 1; i >= 0; i--)
                    audioids[i] = songArray[i].getId();

                int delNum = KGDBOperation.removeSongsFromPlaylist(this.deleteActivity, audioids, playlistId);
                // Success means at least one id was removed. For example, 3 ids none of which are
                // in the list gives false.
                if (delNum > 0)
                    resultMsg.obj = Boolean.valueOf(true);
                else
                    resultMsg.obj = Boolean.valueOf(false);
            }
            break;

        }
        // Exactly one reply is sent per message, including unknown codes, which send what 0 with
        // default fields.
        this.deleteActivity.handler.sendMessage(resultMsg);
    }
}
