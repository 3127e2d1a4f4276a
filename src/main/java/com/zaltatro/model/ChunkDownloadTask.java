package com.zaltatro.model;

/**
 * A task that covers one chunk of a file: chunk paramLong1 of paramLong2 bytes each. The chunk
 * index is moved on by the worker's progress listener.
 */
public class ChunkDownloadTask extends DownloadTask {
    private long chunkIndex;
    private long chunkSize;

    public ChunkDownloadTask(long paramLong1, long paramLong2) {
        this.chunkIndex = paramLong1;
        this.chunkSize = paramLong2;
    }

    public final long getChunkIndex() {
        return this.chunkIndex;
    }

    public final void setChunkIndex(long paramLong) {
        this.chunkIndex = paramLong;
    }

    public final long getChunkSize() {
        return this.chunkSize;
    }
}
