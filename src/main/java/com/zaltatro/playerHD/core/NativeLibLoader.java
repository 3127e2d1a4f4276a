/*
 * Loads the native libraries once per process and caches whether the CPU supports NEON.
 */
package com.zaltatro.playerHD.core;

import com.zaltatro.playerHD.utils.AppLog;

public final class NativeLibLoader {
    public static final String libraryNames[] = new String[]{"kgmedia"};
    private static int neonCacheState = -1;
    private static boolean initialized = false;
    private static boolean loaded = false;

    public static void loadLibraries() {
        // On success both flags are set, so later calls do nothing. On failure both stay false, so
        // a later call tries again from the first library.
        if (!initialized) {
            int i = 0;
            try {
                for (; i < libraryNames.length; i++) {
                    System.loadLibrary(libraryNames[i]);
                }
                loaded = true;
                initialized = true;
                return;
            } catch (UnsatisfiedLinkError e) {
                // Index i still names the library that failed, because the loop stops at the
                // throwing call.
                AppLog.debugWithTag("FFMpeg", "Couldn't load lib: " + libraryNames[i] + " - " + e.getMessage());
                initialized = false;
                loaded = false;
            } catch (Exception e2) {
                AppLog.debugWithTag("FFMpeg", "Couldn't load lib: " + libraryNames[i] + " - " + e2.getMessage());
                initialized = false;
                loaded = false;
            }
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isNeonSupported() {
        // -1 means not yet checked; the cpuinfo read happens once, then 1 or 0 is returned from
        // the cache.
        if (neonCacheState == -1) {
            neonCacheState = CpuFeatureDetector.hasNeon() ? 1 : 0;
        }
        return neonCacheState == 1;
    }
}
