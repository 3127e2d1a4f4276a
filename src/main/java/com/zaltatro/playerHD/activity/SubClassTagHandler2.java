/*
 * Loads the next page of tag items on a background looper. It raises activity.offset, fetches, and
 * sends the list to handler2 as a message with the default code 0. On an exception it lowers
 * offset again and sends code 1, so a retry uses the same offset.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

final class SubClassTagHandler2 extends Handler {

    final AbstractSubClassTagActivity activity;
    
    public SubClassTagHandler2(AbstractSubClassTagActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ArrayList arrayList;
        try {
            activity.offset++;
            arrayList = activity.getTagItems();
        }catch (Exception e) {
            activity.offset--;
            activity.handler2.sendEmptyMessage(1);
            return;
        }
        Message msgx = new Message();
        msgx.obj = arrayList;

        activity.handler2.sendMessage(msgx);

    }

}
