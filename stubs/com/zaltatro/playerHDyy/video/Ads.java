/*
 * Stand-in (stubs/) for the ad / video SDK start-up (video.Ads) that SplashActivity calls at
 * launch. That outside code is not part of this project and cannot be had, so this class only
 * records that start-up called it.
 */
package com.zaltatro.playerHDyy.video;

import android.content.Context;
import android.util.Log;

public final class Ads {

    /** Set once start-up has called init. */
    static boolean started;

    private Ads() {
    }

    public static void init(Context context) {
        started = true;
        Log.i("Ads", "init called by " + context.getClass().getName());
    }
}
