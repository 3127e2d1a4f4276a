/*
 * Leaves the splash screen on any message. An upgrade from a version code below 5007, with the
 * local database file present, goes to UpdateDBActivity. Every other case goes to MediaActivity,
 * and the splash activity finishes either way.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;

import java.io.File;

final class SplashHandler extends Handler {

    final SplashActivity activity;
    
    SplashHandler(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The database path is built from the package name under /data/data.
        File file1 = new File((new StringBuilder())
                .append("/data/data/").append(activity.getPackageName())
                .append("/databases/KugouMusic.db").toString());
        if (file1.exists() && KugouApplicationHD.isUpgraded && KugouApplicationHD.lastVersionCode < 5007) {
            activity.startActivity(new Intent(activity.getApplicationContext(), UpdateDBActivity.class));
            activity.finish();

        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), MediaActivity.class));
            activity.finish();
        }

    }
    
}
