/*
 * On code 1, loads cached singer categories on a background looper. It then tells the activity's
 * handler to show them (code 2) or the refresh state (code 3), and fetches fresh categories only
 * when online.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;

public final class SingerTypeLoadHandler extends Handler {

    final SingerTypeActivity activity;
    
    public SingerTypeLoadHandler(SingerTypeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            boolean isCacheLoaded = false;

            isCacheLoaded = activity.loadCachedSingerTypes();

            if (isCacheLoaded) {
                activity.handler.sendEmptyMessage(2);
            } else {
                activity.handler.sendEmptyMessage(3);
            }
            // The fetch runs even after a cache hit, so cached categories appear first and the
            // fetch follows.
            if (KugouApplicationHD.isOnlineMode()) {
                activity.fetchSingerTypes();
            }
            
        }
    }

}
