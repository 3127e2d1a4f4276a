/*
 * Handles each message on the given looper by building a CountTriple whose first value is 3 and
 * whose second is the message code; the activity is not touched.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.CountTriple;

final class StatisticsHandler2 extends Handler{

    final ThirdAppListActivity activity;
    
    public StatisticsHandler2(ThirdAppListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        CountTriple obj = new CountTriple();
        obj.setFirst(3);
        obj.setSecond(msg.what);
    }

}
