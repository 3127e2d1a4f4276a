package com.zaltatro.model;

import java.util.List;

/**
 * Storage of download rows: getLength stores a new row and returns its id, supportsResume writes
 * a row back, query reads rows.
 */
public interface TaskHelper {
    long getLength(DownloadTask paramDownloadTask);

    boolean supportsResume(DownloadTask paramDownloadTask);

    List query(String paramString, String[] paramArrayOfString);
}
