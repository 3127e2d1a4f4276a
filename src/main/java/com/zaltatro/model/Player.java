package com.zaltatro.model;

/**
 * Buffer and retry policy of one download. DownloadTask2 reads it while the task runs.
 */
public interface Player {
    /**
     * Milliseconds to wait before a failed attempt is retried.
     */
    long getTimeout();

    boolean isMobileAllowed();

    /**
     * True when a task with bytes already on disk continues from them with a range request.
     */
    boolean isResumable();

    NetworkType getNetworkType();

    /**
     * Bytes between two progress reports.
     */
    int getBufferSize();

    /**
     * How many times a failed attempt is retried.
     */
    int getRetryCount();

    /**
     * False stops the task with a network error.
     */
    boolean isAvailable();

    /**
     * True for tasks that are played while they download.
     */
    boolean isStreaming();

    int getMaxRetry();
}
