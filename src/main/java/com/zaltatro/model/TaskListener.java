package com.zaltatro.model;

/**
 * Told the size of every block written to disk, for traffic counting.
 */
public interface TaskListener {
    void onBytesReceived(long bytes);
}
