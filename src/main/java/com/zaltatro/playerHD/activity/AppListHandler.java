package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class AppListHandler extends Handler{

    final ThirdAppListActivity activity;
    
    AppListHandler(ThirdAppListActivity activity){
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        // Code 0 marks a network error; code 1 binds the list and needs a Boolean obj telling
        // whether loading is finished.
        switch (msg.what) {
        case 0:
            activity.setFooterText(R.string.net_error);
            ThirdAppListActivity.registerExitAdapterUpdateReceiver();
            break;

        case 1:
            activity.bindAdapter(activity.adapter11);
            boolean flag = ((Boolean) msg.obj).booleanValue();

            // A finished list drops its footer; otherwise the footer offers more.
            if (flag) {
                activity.getAppListView().removeFooterView(activity.footerView);
            } else {
                ThirdAppListActivity.registerExitAdapterUpdateReceiver();
                activity.setFooterText(R.string.more);
            }
            break;

        default:
            break;
        }
    
    }

}
