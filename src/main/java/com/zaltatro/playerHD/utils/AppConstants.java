package com.zaltatro.playerHD.utils;

import com.zaltatro.playerHD.entity.KGSong;

/**
 * Shared constant values.
 */
public final class AppConstants {
    /**
     * The empty song array returned where there are no songs. A zero-length array cannot be
     * changed, so sharing it is safe.
     */
    public static final KGSong[] EMPTY_SONGS = new KGSong[0];
}
