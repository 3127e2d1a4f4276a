package com.zaltatro.model;

/**
 * Figures of the run in progress of one task: when it started, the bytes received, the current
 * and the average speed, and whether the last block completed a reporting step.
 */
public final class DownloadTracker {
    private final DownloadTask task;
    private long startTime;
    private long endTime;
    private long receivedBytes;
    private long step;
    private long stepBytes;
    private boolean complete;
    private long sampleTime;
    private long sampleBytes;
    private int speed;

    DownloadTracker(DownloadTask paramDownloadTask) {
        this.task = paramDownloadTask;
    }

    /**
     * Starts a run: counts are cleared and a step completes every paramLong bytes.
     */
    final synchronized void start(long paramLong) {
        this.startTime = System.currentTimeMillis();
        this.endTime = 0L;
        this.receivedBytes = 0L;
        this.stepBytes = 0L;
        this.complete = false;
        this.sampleTime = this.startTime;
        this.sampleBytes = 0L;
        this.speed = 0;
        this.step = paramLong > 0L ? paramLong : 1L;
    }

    final synchronized void stop() {
        this.endTime = System.currentTimeMillis();
        this.speed = 0;
    }

    /**
     * Counts one written block. The current speed is sampled at most once a second.
     */
    public final synchronized void addBytes(long paramLong) {
        this.receivedBytes += paramLong;
        this.stepBytes += paramLong;
        this.complete = this.stepBytes >= this.step;
        if (this.complete) {
            this.stepBytes = 0L;
        }
        long now = System.currentTimeMillis();
        long span = now - this.sampleTime;
        if (span >= 1000L) {
            this.speed = (int) ((this.receivedBytes - this.sampleBytes) * 1000L / span / 1024L);
            this.sampleTime = now;
            this.sampleBytes = this.receivedBytes;
        }
    }

    /**
     * True when the last block filled a reporting step.
     */
    public final synchronized boolean isComplete() {
        return this.complete;
    }

    /**
     * 0 until the task has run.
     */
    public final synchronized long getStartTime() {
        return this.startTime;
    }

    /**
     * Milliseconds from the start to the end of the run, or to now while it runs.
     */
    public final synchronized long getElapsedTime() {
        if (this.startTime == 0L) {
            return 0L;
        }
        long end = this.endTime > 0L ? this.endTime : System.currentTimeMillis();
        return end - this.startTime;
    }

    /**
     * KB per second over the last sample.
     */
    public final synchronized int getSpeed() {
        return this.speed;
    }

    /**
     * KB per second over the whole run.
     */
    public final synchronized int getAverageSpeed() {
        long elapsed = getElapsedTime();
        if (elapsed <= 0L) {
            return 0;
        }
        return (int) (this.receivedBytes * 1000L / elapsed / 1024L);
    }

    /**
     * Seconds still needed at the average speed, or -1 while that is not known.
     */
    public final synchronized long getTimeRemaining() {
        long left = this.task.getFileSize() - this.task.getDownloadedSize();
        int average = getAverageSpeed();
        if (left <= 0L || average <= 0) {
            return left <= 0L && this.task.getFileSize() > 0L ? 0L : -1L;
        }
        return left / (average * 1024L);
    }
}
