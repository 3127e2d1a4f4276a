/*
 * Stand-in (stubs/) for the plugin loader start-up (config2.PluginStarter) that SplashActivity
 * calls at launch. That outside code is not part of this project and cannot be had, so this
 * class only records that start-up called it.
 */
package com.zaltatro.playerHDyy.config2;

import android.content.Context;
import android.util.Log;

public final class PluginStarter {

    /** Set once start-up has called start. */
    static boolean started;

    private PluginStarter() {
    }

    public static void start(Context context) {
        started = true;
        Log.i("PluginStarter", "start called by " + context.getClass().getName());
    }
}
