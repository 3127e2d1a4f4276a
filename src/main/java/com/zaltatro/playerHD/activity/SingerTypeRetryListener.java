/*
 * Retries loading the singer categories. Offline it only shows a toast. Online it shows the
 * loading state and queues code 1 on the activity's messageHandler, dropping any earlier code 1 so
 * repeated taps leave one pending request.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

/**
 * 歌手分类页面「重试」点击
 *
 */
final class SingerTypeRetryListener implements View.OnClickListener {
    
    final SingerTypeActivity activity;
    
    SingerTypeRetryListener(SingerTypeActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        if (!KugouApplicationHD.isOnlineMode()) {
            activity.showToast(R.string.offline_tips);
            return;
        }
        
        activity.showLoadingState();
        activity.messageHandler.removeMessages(1);
        activity.messageHandler.sendEmptyMessage(1);
        
    }
}
