/*
 * Updates the singer-category screen on the thread that creates this handler. Code 2 shows the
 * loaded categories, code 3 shows the refresh state, and other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class SingerTypeHandler extends Handler {

    final SingerTypeActivity activity;
    
    SingerTypeHandler(SingerTypeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            activity.showSingerTypes();
            break;

        case 3:
            activity.showRefreshState();
            break;
        }
        
    }

}
