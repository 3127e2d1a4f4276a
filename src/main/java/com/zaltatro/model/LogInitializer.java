package com.zaltatro.model;

import android.util.Log;

/**
 * Debug log switch of the download engine. Nothing is written until setDebug(true).
 */
public final class LogInitializer {
    private static boolean debug = false;

    public static void setDebug(boolean paramBoolean) {
        debug = paramBoolean;
    }

    public static void log(String paramString1, String paramString2) {
        if (debug) {
            Log.d(paramString1, paramString2);
        }
    }
}
