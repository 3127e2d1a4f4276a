/*
 * Turns load results into footer changes on the thread that creates this handler. Code 0 shows the
 * network-error text. Code 1 resizes the list to its adapter and then either removes the footer or
 * shows the "more" text. Other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class AppListHandler extends Handler{

    final ThirdAppListActivity activity;
    
    AppListHandler(ThirdAppListActivity activity){
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            ThirdAppListActivity.setFooterMessage(activity, R.string.net_error);
            ServiceUtil.doNothing();
            break;

        case 1:
            activity.updateListHeight(activity.adapter11);
            // msg.obj must be a non-null Boolean, and true means the last page has arrived.
            boolean flag = ((Boolean) msg.obj).booleanValue();

            if (flag) {
                activity.getListView().removeFooterView(activity.footerView);
            } else {
                ServiceUtil.doNothing();
                ThirdAppListActivity.setFooterMessage(activity, R.string.more);
            }
            break;

        default:
            break;
        }
    
    }

}
