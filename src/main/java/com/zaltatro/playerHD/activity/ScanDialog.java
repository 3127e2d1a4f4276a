/*
 * Confirmation dialog with the scan layout and a common alert title; confirming starts
 * ScanTypeActivity.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.playerHD.widget.CommonDialog;
import com.zaltatro.playerHDyy.R;

public final class ScanDialog extends CommonDialog {
    public ScanDialog(Activity activity1){
        super(activity1);
        activity = activity1;
        setContentView(R.layout.dialog_scan_activity);
        setTitle(R.string.common_alert_title);
    }

    @Override
    protected final void onConfirm() {
        // The stored activity is cast to MediaActivity, so the dialog must be built with a
        // MediaActivity or confirming throws ClassCastException.
        Intent intent = new Intent(activity, ScanTypeActivity.class);
        ((MediaActivity)activity).startActivity(intent);
    }

    private Activity activity;
}
