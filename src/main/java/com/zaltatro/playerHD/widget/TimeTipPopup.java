/*
 * Shows a short text tip in a popup, horizontally centred at the bottom of the anchor's window and
 * raised by an offset, and hides it after a delay. show sets the text, creates the window on first
 * use and posts message 1 to TimeTipHandler, which schedules message 2 to call dismiss after
 * delayMillis. dismiss cancels both messages and discards the window.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

public final class TimeTipPopup {
    Activity activity;
    Handler handler;
    /**
     * 2500 ms unless useLongDelay has raised it to 60 s; TimeTipHandler reads it on each message
     * 1, so a change takes effect from the next show.
     */
    long delayMillis;
    private LayoutInflater inflater;
    private TextView tipText;
    private PopupWindow popup;

    public TimeTipPopup(Activity activity) {
        handler = new TimeTipHandler(this);
        this.delayMillis = 2500L;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Both messages are removed first, so a queued timer cannot later dismiss a window opened
     * after this call.
     */
    public final void dismiss() {
        handler.removeMessages(1);
        handler.removeMessages(2);

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            return;
        } else {
            return;
        }
    }

    /**
     * A new layout is inflated on every call, but only a new popup uses it; an existing popup
     * keeps its first content view, whose text takes the new title.
     */
    public final void show(View anchor, int offset, String title) {
        View menuLayout = inflater.inflate(R.layout.time_tip_layout, null);
        tipText = (TextView) (popup == null ? menuLayout : popup.getContentView())
                .findViewById(R.id.tip_time);
        tipText.setText(title);

        if (popup == null) {
            popup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Message 1 restarts the countdown in TimeTipHandler, so repeated shows keep the tip up
        // until delayMillis after the last one.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
    }

    public void setText(String text) {
        tipText.setText(text);
    }

    public boolean isShowing() {
        if (popup != null) {
            return popup.isShowing();
        }
        return false;
    }

    public void useLongDelay() {
        delayMillis = 60 * 1000L;
    }
}
