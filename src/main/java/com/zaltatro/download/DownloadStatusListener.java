/*
 * Reacts to download task events for type-1 tasks on behalf of a DownloadManager, whose fields
 * (storageOk, pendingKey, currentKey under keyLock, context) it reads and writes. onStateChanged
 * splits the task key into a file hash and a music id, parses a priority from the bitrate field
 * and a mode from the status field, and then acts per mode: buffering bookkeeping for modes 1 and
 * 3, early cancel for mode 4. After that it handles status codes 5, 2 and 4 with database updates,
 * counters, broadcasts and reports. onTaskError follows the same mode split, counts failures and
 * shows a toast for every mode except 4.
 */
package com.zaltatro.download;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.NetSongPauseBufferTask;
import com.zaltatro.statistics.SongDownFailTask;
import com.zaltatro.download.ui.action.DownloadReport;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class DownloadStatusListener extends DownloadTaskListener {
    final DownloadManager manager;

    DownloadStatusListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(DownloadTask task, int status) {
        super.onStateChanged(task, status);
        // Tasks of any other type get only the base-class handling.
        if (task.getType() == 1) {
            String taskKey = task.getKey();
            // The split below reads two parts, so it relies on isValidTaskKey having accepted the
            // key.
            if (DownloadManager.isValidTaskKey(taskKey)) {
                String[] keyStrings = taskKey.split("-");
                String musicFileHashId = keyStrings[0];
                String musicId = keyStrings[1];
                long offset = task.getDownloadedSize();
                long fileSize = task.getFileSize();
                // Bitrate and status are stored as strings; a non-numeric value throws
                // NumberFormatException out of this callback.
                int priority = Integer.parseInt(task.getBitrate());
                int downloadMode = Integer.parseInt(task.getStatus());
                String curPath = task.getFilePath();
                task.getFileName();
                switch (downloadMode) {
                    case 1:
                    case 3:
                        ServiceUtil.setOffsetMillis((int) offset);
                        ServiceUtil.setSessionSeek((int) fileSize);
                        // When storageOk is false, the elapsed time is reported and bufferTotal is
                        // counted only once the offset reaches the play limit for this priority or
                        // the task finished (status 5), and checkStorageFor accepts the path.
                        if (!this.manager.storageOk) {
                            DownloadManager.getEncodingCode(musicId);
                            long limit = DownloadManager.getPlayLimit(this.manager, priority);
                            if (offset >= limit || status == 5) {
                                if (this.manager.checkStorageFor(curPath)) {
                                    DownloadManager.reportElapsedTime(this.manager, task);
                                    NetSongPauseBufferTask.bufferTotal++;
                                    break;
                                }
                            }
                        }
                        break;
                    case 4:
                        long percent = offset;
                        // For example, offset 30 of fileSize 100 gives 30, which is in [25, 100),
                        // so the task is cancelled and pendingKey cleared; a fileSize of 0 yields
                        // 0, which avoids dividing by zero.
                        int curProgress = fileSize > 0 ? (int) ((100 * percent) / fileSize) : 0;
                        if (curProgress >= 25 && curProgress < 100) {
                            ServiceBridge.cancelTask(taskKey);
                            this.manager.pendingKey = "";
                            break;
                        }
                }
                if (status == 5) {
                    // Status 5 marks the net type as 2 in the database for every mode.
                    KGDBOperation.updateNetType(this.manager.context, musicFileHashId, musicId, 2);
                    // Only modes 2 and 3 count as list downloads: they finish the task, lower the
                    // active count, refresh the list and record a success report.
                    if (downloadMode == 2 || downloadMode == 3) {
                        DownloadManager.onDownloadComplete(this.manager, task);
                        DownloadManager.decreaseActiveCount(this.manager);
                        this.manager.context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                        DownloadManager.sendEventStatistics(this.manager);
                        ServiceBridge.addRecord(new DownloadReport(this.manager.context, DownloadReport.createStat(task, true)));
                    }
                    if (downloadMode == 1 || downloadMode == 3) {
                        // For modes 1 and 3, the player is marked prepared and the current key is
                        // cleared before playback starts.
                        ServiceUtil.markPrepared();
                        // currentKey is cleared while holding manager.keyLock.
                        synchronized (this.manager.keyLock) {
                            this.manager.currentKey = "";
                        }
                        ServiceUtil.startPlaying();
                    }
                    // The task's average speed is reported for every mode on status 5.
                    int averageSpeed = task.getTracker().getAverageSpeed();
                    DownloadManager.sendCodeStatistics(this.manager, averageSpeed);
                    DownloadManager.sendStatisticsEntry(this.manager, averageSpeed);
                } else if (status == 2) {
                    // Status 2 sets net type 1 and refreshes the list for any mode.
                    KGDBOperation.updateNetType(this.manager.context, musicFileHashId, musicId, 1);
                    this.manager.context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                } else if (status == 4 && (downloadMode == 2 || downloadMode == 3)) {
                    // A failed status (4) for list modes undoes one download count and frees one
                    // active slot.
                    SongDownFailTask.downTotal--;
                    DownloadManager.decreaseActiveCount(this.manager);
                    this.manager.context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                }
                if (downloadMode == 2 || downloadMode == 3) {
                    // Runs for every status in modes 2 and 3, including statuses not handled
                    // above.
                    ServiceBridge.updateStatus(task, status, 1);
                }
            }
        }
    }

    @Override
    public final void onTaskError(DownloadTask task, int errorCode) {
        super.onTaskError(task, errorCode);
        if (task.getType() == 1) {
            int downloadMode = Integer.parseInt(task.getStatus());
            // The only effect of this switch is that mode 4 clears pendingKey.
            switch (downloadMode) {
                case 1:
                case 3:
                    break;
                case 4:
                    this.manager.pendingKey = "";
                    break;
                default:
                    break;
            }
            AppLog.debugWithTag("test", "errorType=" + errorCode);
            if (downloadMode == 2 || downloadMode == 3) {
                DownloadManager.decreaseActiveCount(this.manager);
                this.manager.context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                // Only error codes 11, 12 and 5 are counted as failures, reported, and sent as a
                // device event with the triple (18, 0, 0) on a background thread.
                if (errorCode == 11 || errorCode == 12 || errorCode == 5) {
                    SongDownFailTask.downFail++;
                    ServiceBridge.addRecord(new DownloadReport(this.manager.context, DownloadReport.createStat(task, false)));
                    CountTriple countTriple = new CountTriple();
                    countTriple.setThird(0);
                    countTriple.setSecond(0);
                    countTriple.setFirst(18);
                    BackgroundRunner.runInBackground(new DeviceEventTask(this.manager.context, countTriple));
                }
            }
            // Unlike onStateChanged, this runs for every mode, with flag 2.
            ServiceBridge.updateStatus(task, errorCode, 2);
            if (downloadMode != 4) {
                String songName = task.getFileName();
                // Strips the last extension, so "song.mp3" becomes "song"; a null, empty or
                // dotless name is kept as is.
                if (!(TextUtils.isEmpty(songName) || songName.lastIndexOf(".") == -1)) {
                    songName = songName.substring(0, songName.lastIndexOf("."));
                }
                String msg = this.manager.context.getString(R.string.download_error_tips, new Object[]{songName});
                // Modes 1 and 3 replace the generic message: code 5 stops the player, and code 12
                // stops it only when the queue is not empty.
                if (downloadMode == 1 || downloadMode == 3) {
                    switch (errorCode) {
                        case 5:
                            msg = this.manager.context.getString(R.string.no_find_resource, new Object[]{songName});
                            ServiceUtil.stop();
                            break;
                        case 12:
                            msg = this.manager.context.getString(R.string.download_time_out);
                            if (!ServiceUtil.isQueueEmpty()) {
                                ServiceUtil.stop();
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                this.manager.postToast(msg);
            }
        }
    }
}
