/*
 * Tracks a view placed in the activity's window manager and removes it again on dismiss, with
 * showing and pending flags for callers to query. dismiss is the only method that changes the
 * flags, and it clears both.
 */
package com.zaltatro.playerHD.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 漂浮窗口类
 *
 */
public final class FloatingWindow {
    private Activity activity;
    private boolean showing = false;
    private boolean pending = false;
    private WindowManager windowManager;
    private View view;

    public FloatingWindow(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) this.activity
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public final void dismiss() {
        try {
            if (view != null) {
                // Removal errors are logged rather than thrown, and the flags below are reset
                // either way, so dismiss still completes when the view was never attached.
                windowManager.removeView(view);
            }
        } catch (Exception ex) {
            AppLog.error("remove view error : " + ex.getMessage());
        }
        showing = false;
        pending = false;
    }

    public final boolean isShowing() {
        return showing;
    }

    public final boolean isPending() {
        return pending;
    }
}
