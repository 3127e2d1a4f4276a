/*
 * Dialog callback for the setting activity: OK starts the cache-clearing thread and ignores the
 * bundle, while cancel does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.widget.DialogCallback;

final class SettingDialogListener implements DialogCallback {
    SettingDialogListener(DialogSettingActivity dialogsettingactivity){
        super();
        activity = dialogsettingactivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onOk(Bundle bundle) {
        activity.startClearCacheThread();
    }

    private final DialogSettingActivity activity;
}
