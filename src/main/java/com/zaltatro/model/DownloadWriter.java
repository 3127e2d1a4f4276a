/*
 * Writes downloaded data into the task's file through RandomAccessFile, either from a stream at an
 * offset, from a stream at the start, or from one byte array at an offset. Stream data is gathered
 * until at least 16384 bytes are pending and is then written as one block. Each block is reported
 * to the progress listener and, if one is set, the speed limiter. stop() raises an aborted flag
 * that copyStream checks after each full block, and every public write returns -1 when opening,
 * seeking or writing fails.
 */
package com.zaltatro.model;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.util.ByteArrayBuffer;

final class DownloadWriter {

    private boolean aborted;
    private int bufferSize;
    private DownloadRecord observer;
    private TaskListener speedLimiter;
    private DownloadTask task;
    private DownloadTracker tracker;

    DownloadWriter(DownloadTask paramDownloadTask, DownloadRecord paramDownloadRecord) {
        this(paramDownloadTask, paramDownloadRecord, (byte) 0);
    }

    private DownloadWriter(DownloadTask paramDownloadTask, DownloadRecord paramDownloadRecord, byte paramByte) {
        this.task = paramDownloadTask;
        this.observer = paramDownloadRecord;
        // Block size: the read array and the pending buffer both start at this size, and pending
        // data is flushed once it reaches it.
        this.bufferSize = 16384;
        this.tracker = paramDownloadTask.getTracker();
    }

    // Returns the number of bytes read, or -1 on error or when aborted
    private long copyStream(InputStream paramInputStream, RandomAccessFile paramRandomAccessFile, ProgressListener paramProgressListener) {
        long l1 = -1L;
        try {
            BufferedInputStream localBufferedInputStream = new BufferedInputStream(paramInputStream);
            byte[] arrayOfByte = new byte[this.bufferSize];
            ByteArrayBuffer localByteArrayBuffer = new ByteArrayBuffer(this.bufferSize);
            // Counts bytes read from the stream; this count, not the bytes written, is the success
            // result.
            long l2 = 0;
            while (true) {
                int i = localBufferedInputStream.read(arrayOfByte);
                // At end of stream any smaller remainder is written before the total is returned;
                // a failed final write turns the result into -1.
                if (i == -1) {
                    byte[] pending = localByteArrayBuffer.toByteArray();
                    if ((pending != null) && (pending.length > 0)) {
                        if (writeBlock(pending, paramRandomAccessFile, paramProgressListener) == -1) {
                            return l1;
                        }
                        localByteArrayBuffer.clear();
                    }
                    return l2;
                }
                l2 += i;


                localByteArrayBuffer.append(arrayOfByte, 0, i);
                byte[] pending = localByteArrayBuffer.toByteArray();
                // The whole pending buffer is flushed at once, so a block can exceed bufferSize:
                // 10000 pending bytes plus a 16384-byte read become one 26384-byte write.
                if ((pending != null) && (pending.length >= this.bufferSize)) {
                    if (writeBlock(pending, paramRandomAccessFile, paramProgressListener) == -1) {
                        return l1;
                    }
                    localByteArrayBuffer.clear();
                    // Abort is checked only after a full block, so after stop() data keeps
                    // reaching the file until the next flush, and then -1 is returned.
                    if (this.aborted) {
                        localByteArrayBuffer.clear();
                        return l1;
                    }
                }
            }
        } catch (Exception localException) {

        }finally {
            // Runs on every exit, including the early returns, so the file is closed here; the
            // input stream stays open for the caller.
            if(paramRandomAccessFile != null){
                try{
                    paramRandomAccessFile.close();
                }catch(Exception e){

                }
            }
        }
        return l1;
    }

    /**
     * Writes the whole array at the current file position, then reports its length to the listener
     * and the speed limiter, whichever are set. An exception from any of these gives -1, even when
     * the write itself succeeded.
     */
    private long writeBlock(byte[] paramArrayOfByte, RandomAccessFile paramRandomAccessFile, ProgressListener paramProgressListener) {
        int i = paramArrayOfByte.length;
        long l = -1;
        try {
            paramRandomAccessFile.write(paramArrayOfByte, 0, i);
            if (paramProgressListener != null)
                paramProgressListener.onProgress((long) i);
            if (this.speedLimiter == null)
                return i;
            this.speedLimiter.onBytesReceived(i);
            return i;
        } catch (Exception localException) {
            return l;
        }
    }

    public final long writeStreamAt(InputStream paramInputStream, long paramLong, ProgressListener paramProgressListener) {
        long l1 = -1;
        RandomAccessFile localRandomAccessFile;
        try {
            // "rw" creates a missing file, and the seek puts the first written byte at the offset,
            // for example 5000 to continue after 5000 bytes.
            localRandomAccessFile = new RandomAccessFile(this.task.getFilePath(), "rw");
            localRandomAccessFile.seek(paramLong);
        } catch (Exception localException) {
            return l1;
        }
        l1 = copyStream(paramInputStream, localRandomAccessFile, paramProgressListener);
        return l1;
    }

    public final long writeStream(InputStream paramInputStream, ProgressListener paramProgressListener) {
        long l = -1;
        RandomAccessFile localRandomAccessFile;
        try {
            // Without a seek, writing starts at byte 0. "rw" does not truncate, so older bytes
            // past the end of the new data remain.
            localRandomAccessFile = new RandomAccessFile(this.task.getFilePath(), "rw");
        } catch (Exception localException) {
            return l;
        }
        l = copyStream(paramInputStream, localRandomAccessFile, paramProgressListener);
        return l;
    }

    public final long writeBytesAt(byte[] paramArrayOfByte, long paramLong, ProgressListener paramProgressListener) {
        long l = -1;
        RandomAccessFile localRandomAccessFile;
        try {
            localRandomAccessFile = new RandomAccessFile(this.task.getFilePath(), "rw");
            localRandomAccessFile.seek(paramLong);
        } catch (Exception localException) {
            return l;
        }
        // writeBlock leaves the file open, so it is closed here, unlike the stream paths where
        // copyStream closes it.
        l = writeBlock(paramArrayOfByte, localRandomAccessFile, paramProgressListener);
        try {
            localRandomAccessFile.close();
        } catch (Exception localException) {

        }
        return l;
    }

    /**
     * Under the observer's lock, flags the abort and drops the observer; setObserver can supply a
     * new one.
     */
    public final void stop() {
        synchronized (this.observer) {
            this.aborted = true;
            this.observer = null;
            return;
        }
    }

    public final void setSpeedLimiter(TaskListener paramTaskListener) {
        this.speedLimiter = paramTaskListener;
    }

    public final void setObserver(DownloadRecord paramDownloadRecord) {
        this.observer = paramDownloadRecord;
    }
}
