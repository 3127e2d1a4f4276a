package com.zaltatro.model;

import java.io.File;

/**
 * Runs one download on its own thread. A worker fetches the URL from the bytes already on disk;
 * a failed attempt is retried as often as the policy's retry count allows, after its timeout. The
 * record hears states 2 (started), 3 (progress, from the worker), 4 (stopped) and 5 (complete), or
 * one error: 1 no network, 5 not found, 11 failed, 12 timed out. End states are written to the
 * dao.
 */
public final class DownloadTask2 extends Thread {
    private String path;
    private String url;
    private String name;
    private long offset;
    private String key;
    private Player player;
    private DownloadTask task;
    private TaskHelper dao;
    private DownloadRecord record;
    private TaskListener taskListener;
    private DownloadWorker worker;
    private DownloadWriter writer;
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    volatile boolean networkDenied = false;

    public DownloadTask2(String paramString1, String paramString2, String paramString3, long paramLong, String paramString4) {
        this.path = paramString1;
        this.url = paramString2;
        this.name = paramString3;
        this.offset = paramLong;
        this.key = paramString4;
    }

    public final void setPlayer(Player paramPlayer) {
        this.player = paramPlayer;
    }

    public final Player getPlayer() {
        return this.player;
    }

    /**
     * Builds the task from the constructor's values; getInfo returns null before this.
     */
    public final void prepare() {
        DownloadTask localDownloadTask = new DownloadTask();
        localDownloadTask.setKey(this.key);
        localDownloadTask.setFilePath(this.path);
        localDownloadTask.setUrl(this.url);
        localDownloadTask.setFileName(this.name);
        localDownloadTask.setDownloadedSize(this.offset);
        this.task = localDownloadTask;
    }

    public final DownloadTask getInfo() {
        return this.task;
    }

    public final void setDao(TaskHelper paramTaskHelper) {
        this.dao = paramTaskHelper;
    }

    public final void setRecord(DownloadRecord paramDownloadRecord) {
        this.record = paramDownloadRecord;
    }

    public final void setTaskListener(TaskListener paramTaskListener) {
        this.taskListener = paramTaskListener;
    }

    /**
     * Stops the task: the running worker's connection is closed and a wait between attempts ends.
     * The record then hears state 4.
     */
    public final void cancel() {
        synchronized (this) {
            this.cancelled = true;
            if (this.worker != null) {
                this.worker.cancel();
            }
            if (this.writer != null) {
                this.writer.stop();
                this.writer = null;
            }
        }
        interrupt();
    }

    /**
     * Called by the worker once every byte is on disk.
     */
    final void finish() {
        this.finished = true;
    }

    final void onNetworkAllowed() {
        this.networkDenied = false;
    }

    final void onNetworkDenied() {
        this.networkDenied = true;
    }

    private void changeState(int paramInt) {
        this.task.setState(paramInt);
        if (this.dao != null) {
            this.dao.supportsResume(this.task);
        }
        this.record.onStateChanged(this.task, paramInt);
    }

    /**
     * Bytes already on disk: the saved count, but no more than the file holds, and 0 when the
     * policy does not resume.
     */
    private long resumeOffset() {
        File localFile = new File(this.task.getFilePath());
        if (!localFile.exists() || (this.player != null && !this.player.isResumable())) {
            return 0L;
        }
        return Math.min(this.task.getDownloadedSize(), localFile.length());
    }

    @Override
    public final void run() {
        if (this.task == null) {
            prepare();
        }
        if (this.record == null) {
            this.record = new TaskListenerBase();
        }
        if (this.cancelled) {
            changeState(4);
            return;
        }
        DownloadConfig.getInstance().setPolicy(this.player);
        File localFile = new File(this.task.getFilePath());
        File localDir = localFile.getParentFile();
        if (localDir != null && !localDir.exists()) {
            localDir.mkdirs();
        }
        int retries = this.player != null ? this.player.getRetryCount() : 0;
        long pause = this.player != null ? this.player.getTimeout() : 0L;
        int step = this.player != null ? this.player.getBufferSize() : 16384;
        this.task.getTracker().start(step);
        changeState(2);
        LogInitializer.log("download", "start " + this.task.getKey() + " " + this.task.getUrl());

        int errorCode = 11;
        for (int attempt = 0; !this.cancelled; attempt++) {
            this.task.setDownloadedSize(resumeOffset());
            HttpDownloadWorker localWorker;
            synchronized (this) {
                if (this.cancelled) {
                    break;
                }
                this.writer = new DownloadWriter(this.task, this.record);
                this.writer.setSpeedLimiter(this.taskListener);
                localWorker = new HttpDownloadWorker(this.writer, this.record, this, this.dao, this.task);
                this.worker = localWorker;
            }
            localWorker.start();
            while (localWorker.isAlive()) {
                try {
                    localWorker.join();
                } catch (InterruptedException localInterruptedException) {
                    // cancel interrupts this thread; the worker ends once its connection closes.
                }
            }
            synchronized (this) {
                this.worker = null;
                this.writer = null;
            }
            if (this.finished || this.cancelled) {
                break;
            }
            errorCode = this.networkDenied ? 1 : localWorker.getErrorCode();
            // A missing network or a missing file does not get better by asking again.
            if (errorCode == 1 || errorCode == 5 || attempt >= retries) {
                break;
            }
            LogInitializer.log("download", "retry " + (attempt + 1) + " of " + retries + " after error " + errorCode);
            if (pause > 0L) {
                try {
                    Thread.sleep(pause);
                } catch (InterruptedException localInterruptedException) {
                }
            }
        }
        this.task.getTracker().stop();

        if (this.finished) {
            changeState(5);
        } else if (this.cancelled) {
            changeState(4);
        } else {
            this.task.setState(4);
            if (this.dao != null) {
                this.dao.supportsResume(this.task);
            }
            this.record.onTaskError(this.task, errorCode);
        }
    }
}
