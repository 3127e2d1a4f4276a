/*
 * Stand-in (stubs/) for the start-up loader (loader.StartupInitializer) that SplashActivity
 * calls at launch. That outside code is not part of this project and cannot be had, so this
 * class only records that start-up called it.
 */
package com.zaltatro.playerHDyy.loader;

import android.content.Context;
import android.util.Log;

public final class StartupInitializer {

    /** Set once start-up has called init. */
    static boolean started;

    private StartupInitializer() {
    }

    public static void init(Context context) {
        started = true;
        Log.i("StartupInitializer", "init called by " + context.getClass().getName());
    }
}
