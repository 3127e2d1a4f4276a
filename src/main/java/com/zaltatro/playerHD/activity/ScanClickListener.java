/*
 * Opens ScanTypeActivity when its view is clicked. The intent is built from the application
 * context rather than from the activity itself.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    final AudioListActivity activity;

    ScanClickListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity((new Intent(this.activity.getApplicationContext(), ScanTypeActivity.class)));
    }
}
