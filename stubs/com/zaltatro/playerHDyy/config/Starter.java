/*
 * Stand-in (stubs/) for the third-party start-up hook (config.Starter) that SplashActivity
 * calls at launch. That outside code is not part of this project and cannot be had, so this
 * class only records that start-up called it.
 */
package com.zaltatro.playerHDyy.config;

import android.content.Context;
import android.util.Log;

public final class Starter {

    /** Set once start-up has called init. */
    static boolean started;

    private Starter() {
    }

    public static void init(Context context) {
        started = true;
        Log.i("Starter", "init called by " + context.getClass().getName());
    }
}
