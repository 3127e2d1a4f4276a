/*
 * Stand-in (stubs/) for the SDK initialisation (crypto.SdkInitializer) that SplashActivity
 * calls at launch. That outside code is not part of this project and cannot be had, so this
 * class only records that start-up called it.
 */
package com.zaltatro.playerHDyy.crypto;

import android.content.Context;
import android.util.Log;

public final class SdkInitializer {

    /** Set once start-up has called init. */
    static boolean started;

    private SdkInitializer() {
    }

    public static void init(Context context) {
        started = true;
        Log.i("SdkInitializer", "init called by " + context.getClass().getName());
    }
}
