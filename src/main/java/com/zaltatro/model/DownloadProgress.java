/*
 * Mutable holder for one transfer's downloaded and total byte counts, start offset and error
 * count; the setters only store values and check no ranges.
 */
package com.zaltatro.model;

final class DownloadProgress
{
    private long downloadedBytes;
    /**
     * Nothing here increments this count; callers pass the new total to setErrorCount.
     */
    private int errorCount;
    private long startOffset;
    private long totalBytes;

    public final long getDownloadedBytes()
    {
        return downloadedBytes;
    }

    public final int getErrorCount()
    {
        return errorCount;
    }

    public final long getTotalBytes()
    {
        return totalBytes;
    }

    public final void setDownloadedBytes(long paramLong)
    {
        downloadedBytes = paramLong;
    }

    public final void setErrorCount(int paramInt)
    {
        errorCount = paramInt;
    }

    public final void setStartOffset(long paramLong)
    {
        this.startOffset = paramLong;
    }

    public final void setTotalBytes(long paramLong)
    {
        totalBytes = paramLong;
    }
}
