package com.zaltatro.model;

/**
 * Base for task records. It traces every state and error through LogInitializer; subclasses add
 * their handling and call these first.
 */
public class TaskListenerBase implements DownloadRecord {
    @Override
    public void onStateChanged(DownloadTask task, int state) {
        LogInitializer.log("download", task.getKey() + " state " + state + " " + task.getDownloadedSize() + "/" + task.getFileSize());
    }

    @Override
    public void onTaskError(DownloadTask task, int errorCode) {
        LogInitializer.log("download", task.getKey() + " error " + errorCode);
    }
}
