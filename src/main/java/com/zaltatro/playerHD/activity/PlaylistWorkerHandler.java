/*
 * Runs the database side of AudioListActivity's list work on the looper passed to its constructor,
 * then hands results to the activity's uiHandler. Codes 1 to 3 delete or remove songs and post
 * message 3 or 1 for the UI to apply. Code 9 posts the selected ids without touching the database.
 * The sort and classification codes 4 to 8 and 10 fetch a song list and pass it to postSongList.
 * Removal and deletion read the selected ids from the application object and the list type from
 * the activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class PlaylistWorkerHandler extends Handler {
    final AudioListActivity activity;

    public PlaylistWorkerHandler(AudioListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        long id;
        switch (msg.what) {
            case 1:
                // Only a return value of 1 from the delete leads to removing the song from the
                // playback queue. The UI message is sent whatever the result.
                if (KGDBOperation.deleteSongAndFile(this.activity, this.activity.lastSongId) == 1) {
                    ServiceUtil.removeSongsByIdAndPlaylist(this.activity.lastSongId, Long.MIN_VALUE);
                }

                Message removeMessage = this.activity.uiHandler.obtainMessage(3);
                // arg1 carries the selected position, which the UI side removes by position rather
                // than by id.
                removeMessage.arg1 = this.activity.selectedPosition;
                this.activity.uiHandler.sendMessage(removeMessage);
                return;
            case 2:
                long[] deleteIds = ((KugouApplicationHD) this.activity.getApplication()).getSelectedIds();

                int index;
                // For a playlist view (type 15), songs are taken off the playlist before their
                // records and files are deleted.
                if (this.activity.listType == 15) {
                    KGDBOperation.removeSongsFromPlaylist(this.activity, deleteIds, this.activity.playlistId);
                }

                long[] idList = deleteIds;
                int count = deleteIds.length;

                // Each id is deleted and removed from the playback queue one at a time.
                // Long.MIN_VALUE is the playlist argument on every removal call here.
                for (index = 0; index < count; ++index) {
                    id = idList[index];
                    KGDBOperation.deleteSongAndFile(this.activity, id);
                    ServiceUtil.removeSongsByIdAndPlaylist(id, Long.MIN_VALUE);
                }

                Message deletedMessage = this.activity.uiHandler.obtainMessage(1);
                deletedMessage.obj = deleteIds;
                this.activity.uiHandler.sendMessage(deletedMessage);
                return;
            case 3:
                long[] selectedIds = ((KugouApplicationHD) this.activity.getApplication()).getSelectedIds();
                Message resultMessage = this.activity.uiHandler.obtainMessage(1);
                int removedCount;
                long[] ids;
                // Type 4 marks each selected song as deleted instead of deleting its record and
                // file, and always reports all the ids.
                if (this.activity.listType == 4) {
                    ids = selectedIds;
                    removedCount = selectedIds.length;

                    for (int position = 0; position < removedCount; ++position) {
                        long songId = ids[position];
                        KGDBOperation.markSongDeleted(this.activity, songId);
                        ServiceUtil.removeSongsByIdAndPlaylist(songId, Long.MIN_VALUE);
                    }

                    resultMessage.obj = selectedIds;
                } else if (this.activity.listType == 15) {
                    removedCount = KGDBOperation.removeSongsFromPlaylist(this.activity, selectedIds, this.activity.playlistId);
                    int total = selectedIds.length;
                    // The ids are reported, and the queue updated, only when every selected song
                    // left the playlist. After a partial removal, message 1 goes out with a null
                    // obj, so the UI only refreshes its height and sends its broadcasts.
                    if (removedCount == total) {
                        // total is reused as the loop index once the comparison is done.
                        for (total = 0; total < removedCount; ++total) {
                            ServiceUtil.removeSongsByIdAndPlaylist(selectedIds[total], Long.MIN_VALUE);
                        }

                        resultMessage.obj = selectedIds;
                    }

                    // The playlist update broadcast is sent even after a partial removal. For list
                    // types other than 4 and 15, message 1 is sent with a null obj.
                    this.activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
                }

                this.activity.uiHandler.sendMessage(resultMessage);
                return;
            case 4:
                // Codes 4, 5 and 6 give the same list ordered by name, by date added and by play
                // count.
                this.activity.postSongList(KGDBOperation.getSongsByName(this.activity));
                return;
            case 5:
                this.activity.postSongList(KGDBOperation.getSongsByDateAdded(this.activity));
                return;
            case 6:
                this.activity.postSongList(KGDBOperation.getSongsByPlayCount(this.activity));
                return;
            case 7:
                // Codes 7, 8 and 10 all run the same classification query with the activity's
                // current type and value.
                this.activity.postSongList(this.activity.queryAudioList(this.activity.classificationType, this.activity.classificationValue));
                return;
            case 8:
                this.activity.postSongList(this.activity.queryAudioList(this.activity.classificationType, this.activity.classificationValue));
                return;
            case 9:
                long[] checkedIds = ((KugouApplicationHD) this.activity.getApplication()).getSelectedIds();
                // Posts the selected ids as message 1 with no database change, so the UI drops
                // them as if they had been deleted.
                Message checkedMessage = this.activity.uiHandler.obtainMessage(1);
                checkedMessage.obj = checkedIds;
                this.activity.uiHandler.sendMessage(checkedMessage);
                return;
            case 10:
                this.activity.postSongList(this.activity.queryAudioList(this.activity.classificationType, this.activity.classificationValue));
            default:
        }
    }
}
