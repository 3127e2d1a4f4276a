/*
 * Fetches one page of channels on a background looper and reports the outcome to the activity's
 * uiHandler. The shared loading flag is true while this runs and is cleared on both exit paths. On
 * any exception the page index is stepped back and code 0 is sent. On success the channels are
 * posted to the adapter and then code 1 carries whether loading is finished.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.ChannelList;
import com.zaltatro.playerHD.account.ChannelListHandler;
import com.zaltatro.playerHD.account.PagedRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;

final class AppListLoadHandler extends Handler {

    final ThirdAppListActivity activity;

    public AppListLoadHandler(ThirdAppListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.loading = true;

        super.handleMessage(msg);
        
        PagedRequest request = new PagedRequest(
                activity.pageIndex);
        
        boolean isLoadFinished = true;
        ChannelList response = new ChannelList();
        
        ResponseHandler responseHandler = new ChannelListHandler();
        try {
            RequestManager requestManager = RequestManager.getInstance();
            requestManager.prepare();
            requestManager.execute(request, responseHandler);
        } catch (Exception e) {
            // Lowering pageIndex means the next request asks for this page number again once the
            // index is advanced. Removing any queued code 0 before sending one leaves at most one
            // error message waiting from this path.
            activity.pageIndex--;
            activity.uiHandler.removeMessages(0);
            activity.uiHandler.sendEmptyMessage(0);
            activity.loading = false;
            return;
        }
        
        responseHandler.onResult(response);
        
        // The adapter is filled on the UI thread, right before message 1 tells the list of it.
        final ArrayList channels = response.getChannels();
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.adapter11.addItems(channels);
            }
        });
        Message tmpMessage = activity.uiHandler.obtainMessage(1);

        // A page of 20 or more means more may follow. A count of 20 gives false, so the footer
        // stays. A count of 13 gives true, so the footer is removed.
        isLoadFinished = response.getCount() >= 20?false:true;

        tmpMessage.obj = Boolean.valueOf(isLoadFinished);
        activity.uiHandler.sendMessage(tmpMessage);
        activity.loading = false;
    }

}
