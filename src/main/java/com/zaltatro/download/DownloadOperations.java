/*
 * Declares operations on download tasks: adding a DownloadInfo with or without a DownloadRecord,
 * enqueuing by hash, name and size, pausing and resuming by record or by key, and cancelling. It
 * also declares queries for whether a task exists, runs, is finished or is downloaded, and for its
 * status.
 */
package com.zaltatro.download;

import com.zaltatro.model.DownloadRecord;
import com.zaltatro.model.DownloadTask;

public interface DownloadOperations {
    void updateStatus(DownloadTask task, int status, int action);

    void cancelTask(String key);

    boolean addTask(DownloadInfo info);

    boolean addTaskWithRecord(DownloadInfo info, DownloadRecord record);

    boolean containsTask(DownloadRecord record);

    boolean isDownloaded(String hash, String extName);

    boolean enqueueTask(String hash, String name, int size, DownloadRecord record);

    void pauseTask(DownloadRecord record);

    void pauseTaskByKey(String hash);

    void resumeTask(DownloadRecord record);

    void resumeTaskByKey(String hash);

    boolean isRunning(String hash);

    boolean isFinished(String hash);

    DownloadTask getTask(String hash);

    int getTaskStatus(String hash);
}
