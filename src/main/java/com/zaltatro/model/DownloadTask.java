package com.zaltatro.model;

/**
 * One download: the row of the downloads table (key, file, sizes, state, type and the text
 * extras: bitrate in ext1, status in ext2) plus the tracker of the run in progress. The status is
 * the task's mode as text: "1" play, "2" download, "3" play and download, "4" precache.
 */
public class DownloadTask {
    private long id;
    private String key;
    private String filePath;
    private String fileName;
    private long fileSize;
    private long downloadedSize;
    private String mimeType;
    private int state;
    private int type;
    private String bitrate;
    private String status;
    private String ext3;
    private String url;
    private final DownloadTracker tracker = new DownloadTracker(this);

    public final long getId() {
        return this.id;
    }

    public final void setId(long paramLong) {
        this.id = paramLong;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String paramString) {
        this.key = paramString;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String paramString) {
        this.filePath = paramString;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String paramString) {
        this.fileName = paramString;
    }

    /**
     * Total bytes, 0 while unknown.
     */
    public final long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(long paramLong) {
        this.fileSize = paramLong;
    }

    public final long getDownloadedSize() {
        return this.downloadedSize;
    }

    public final void setDownloadedSize(long paramLong) {
        this.downloadedSize = paramLong;
    }

    /**
     * The file's extension, such as "mp3".
     */
    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setMimeType(String paramString) {
        this.mimeType = paramString;
    }

    /**
     * 2 started, 3 downloading, 4 stopped, 5 complete.
     */
    public final int getState() {
        return this.state;
    }

    public final void setState(int paramInt) {
        this.state = paramInt;
    }

    /**
     * 1 for songs; other values for files such as an update package.
     */
    public final int getType() {
        return this.type;
    }

    public final void setType(int paramInt) {
        this.type = paramInt;
    }

    /**
     * Bits per second as text.
     */
    public final String getBitrate() {
        return this.bitrate;
    }

    public final void setBitrate(String paramString) {
        this.bitrate = paramString;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String paramString) {
        this.status = paramString;
    }

    public final String getExt3() {
        return this.ext3;
    }

    public final void setExt3(String paramString) {
        this.ext3 = paramString;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String paramString) {
        this.url = paramString;
    }

    public final DownloadTracker getTracker() {
        return this.tracker;
    }

    /**
     * Adds a block just written to the downloaded size.
     */
    public void onProgress(long paramLong) {
        this.downloadedSize += paramLong;
    }
}
