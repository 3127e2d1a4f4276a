package com.zaltatro.playerHD.utils;

import android.content.Context;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.DownloadTask;

/**
 * Play history rows, one per started song.
 */
public final class PlayHistoryUtils {

    /**
     * Stores a play record for the song and returns its row id (-1 when the insert fails). type is
     * the source: 1 local, 2 net. The played position starts at 0; the service stores it when the
     * song stops (updatePlayRecordPosition).
     */
    public static long addRecord(Context context, long songId, long duration, int type) {
        // The play record travels in the DownloadTask bean: totalBytes is the song id, errorCode the
        // type, downloadedBytes the position and startTime the duration (see insertPlayRecord).
        DownloadTask record = new DownloadTask();
        long now = System.currentTimeMillis();
        record.setTotalBytes(songId);
        record.setErrorCode(type);
        record.setDownloadedBytes(0L);
        record.setStartTime(duration);
        record.setCreateTime(now);
        record.setUpdateTime(now);
        return KGDBOperation.insertPlayRecord(context, record);
    }
}
