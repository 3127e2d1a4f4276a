package com.zaltatro.playerHD.account;

/**
 * The one owner of the failed song-URL reports (ErrorReportTask, ErrorReportRequest,
 * ErrorReportHandler), shared by every SongUrlLoader.
 */
public final class CacheManager {
    private static CacheManager instance;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }
}
