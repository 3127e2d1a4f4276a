/*
 * Fallback TaskHelper that ignores its arguments: it reports length 1, no resume support and a
 * null query result.
 */
package com.zaltatro.model;

import java.util.List;

public class DefaultTaskHelper implements TaskHelper {
    public long getLength(DownloadTask paramDownloadTask) {
        return 1L;
    }

    @Override
    public boolean supportsResume(DownloadTask paramDownloadTask) {
        return false;
    }

    /**
     * Returns null rather than an empty list, so callers must check before iterating.
     */
    public List query(String paramString, String[] paramArrayOfString) {
        return null;
    }

}
