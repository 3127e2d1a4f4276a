/*
 * Callback that receives the byte count of each block DownloadWriter writes.
 */
package com.zaltatro.model;

interface ProgressListener {
    void onProgress(long paramLong);
}
