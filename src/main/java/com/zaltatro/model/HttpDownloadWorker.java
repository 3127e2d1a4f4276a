/*
 * Runs one HTTP attempt for a task and records its outcome in errorCode, which the caller reads
 * through getErrorCode after run returns. Control passes through the network check, the URL check,
 * an early finish when the known size is already reached, the request, status handling, the size
 * update from the length header, the streamed write, and a completeness check before
 * finishDownload. The stream and connection are closed on every path that enters the try.
 */
package com.zaltatro.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Fetches the task's URL from its downloaded size on, with a range request when that is above 0,
 * and writes the body at the same offset. A server that answers 200 to a range sends the whole
 * file, which is then written from 0. The error code (5 not found, 11 failed, 12 timed out) stays
 * 0 when every byte arrived.
 */
final class HttpDownloadWorker extends DownloadWorker {
    private int errorCode = 0;

    HttpDownloadWorker(DownloadWriter paramDownloadWriter, DownloadRecord paramDownloadRecord, DownloadTask2 paramDownloadTask2, TaskHelper paramTaskHelper, DownloadTask paramDownloadTask) {
        super(paramDownloadWriter, paramDownloadRecord, paramDownloadTask2, paramTaskHelper, paramDownloadTask);
    }

    final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final void run() {
        checkNetwork();
        // Returning here leaves errorCode at 0.
        if (this.cancelled || this.controller.networkDenied) {
            return;
        }
        String url = this.task.getUrl();
        if (url == null || url.length() == 0) {
            this.errorCode = 5;
            return;
        }
        long offset = this.task.getDownloadedSize();
        long total = this.task.getFileSize();
        // A total of 0 means the size is not known yet, so the request still goes ahead.
        if (total > 0L && offset >= total) {
            finishDownload();
            return;
        }
        InputStream localInputStream = null;
        try {
            HttpResult localHttpResult = offset > 0L ? this.connection.openFrom(url, offset) : this.connection.open(url);
            if (localHttpResult == null) {
                this.errorCode = 11;
                return;
            }
            localInputStream = localHttpResult.getInputStream();
            int code = localHttpResult.getCode();
            if (code == 200 && offset > 0L) {
                offset = 0L;
                // Resetting the stored count keeps the completeness check below measured against
                // the bytes of this fresh body.
                this.task.setDownloadedSize(0L);
            } else if (code != 200 && code != 206) {
                // For example 416 gives 11; only 404 and 410 count as not found.
                this.errorCode = (code == 404 || code == 410) ? 5 : 11;
                return;
            }
            Object length = localHttpResult.getHeader("content_length");
            // The length covers only the bytes from offset on, so offset 1000 and length 4000 give
            // a size of 5000; a missing or negative length keeps the old size.
            if (length instanceof Long && ((Long) length).longValue() >= 0L) {
                this.task.setFileSize(offset + ((Long) length).longValue());
            }
            long written = this.writer.writeStreamAt(localInputStream, offset, this.progressListener);
            if (this.cancelled) {
                return;
            }
            long size = this.task.getFileSize();
            if (written < 0L || (size > 0L && this.task.getDownloadedSize() < size)) {
                this.errorCode = 11;
                return;
            }
            // With no length ever known, the bytes received become the file size.
            if (size <= 0L) {
                this.task.setFileSize(this.task.getDownloadedSize());
            }
            finishDownload();
        } catch (SocketTimeoutException localSocketTimeoutException) {
            this.errorCode = 12;
        } catch (ConnectTimeoutException localConnectTimeoutException) {
            this.errorCode = 12;
        } catch (IOException localIOException) {
            this.errorCode = 11;
        } finally {
            // Close errors are ignored so they cannot replace the error code already set.
            if (localInputStream != null) {
                try {
                    localInputStream.close();
                } catch (Exception localException) {
                }
            }
            this.connection.close();
        }
    }
}
