/*
 * Drives the time tip's auto-dismiss. Message 1 restarts the timer by replacing any pending
 * message 2 with one delayed by the owner's delayMillis. Message 2 dismisses the popup unless the
 * activity is null or finishing.
 */
package com.zaltatro.playerHD.widget;

import android.os.Handler;
import android.os.Message;

final class TimeTipHandler extends Handler {
    final TimeTipPopup owner;

    TimeTipHandler(TimeTipPopup owner) {
        super();
        this.owner = owner;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                owner.handler.removeMessages(2);
                owner.handler.sendEmptyMessageDelayed(2, owner.delayMillis);
                break;

            case 2:
                if (owner.activity != null && !owner.activity.isFinishing()) {
                    owner.dismiss();
                }
                break;
        }
    }
}
