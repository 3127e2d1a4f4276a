package com.zaltatro.model;

/**
 * Receives what happens to one task: state 2 when it starts, 3 after each block of progress, 4
 * when it is stopped and 5 when it is complete; errors 1 (no network), 5 (not found), 11 (failed)
 * and 12 (timed out).
 */
public interface DownloadRecord {
    void onStateChanged(DownloadTask task, int state);

    void onTaskError(DownloadTask task, int errorCode);
}
