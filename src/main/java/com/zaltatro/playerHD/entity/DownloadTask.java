/*
 * Holds the state of one download: file name, local path and URL, an int status and error code,
 * downloaded and total byte counts, and three long timestamps for creation, start and last update.
 * Setters store values as given. The three string getters turn null into an empty string, so
 * callers can use them without null checks, while unset numbers read as zero.
 */
package com.zaltatro.playerHD.entity;

public final class DownloadTask {
    private String fileName;
    private String localPath;
    private String url;
    private int status;
    /**
     * Bytes received so far are kept apart from totalBytes; nothing here keeps this value at or
     * below the total, or keeps either one non-negative.
     */
    private long downloadedBytes;
    private long totalBytes;
    private long createTime;
    private long startTime;
    private long updateTime;
    /**
     * The error code is stored independently of status, so setting one does not change the other.
     */
    private int errorCode;

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int i) {
        status = i;
    }

    public final void setTotalBytes(long l) {
        totalBytes = l;
    }

    public final void setLocalPath(String s) {
        localPath = s;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final void setErrorCode(int i) {
        errorCode = i;
    }

    public final void setDownloadedBytes(long l) {
        downloadedBytes = l;
    }

    public final void setFileName(String s) {
        fileName = s;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setStartTime(long l) {
        startTime = l;
    }

    public final void setUrl(String s) {
        url = s;
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final void setCreateTime(long l) {
        createTime = l;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setUpdateTime(long l) {
        updateTime = l;
    }

    public final String getLocalPath() {
        return localPath != null ? localPath : "";
    }

    public final String getFileName() {
        return fileName != null ? fileName : "";
    }

    public final String getUrl() {
        return url != null ? url : "";
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final long getUpdateTime() {
        return updateTime;
    }
}
