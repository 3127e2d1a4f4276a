/*
 * Close button handler. It hides the soft keyboard through hideSoftInput, using closeButton, and
 * then finishes CloudLoginActivity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CloudLoginCloseListener implements OnClickListener {
    final CloudLoginActivity activity;

    CloudLoginCloseListener(CloudLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CloudLoginActivity.hideSoftInput(activity, activity.closeButton);
        activity.finish();
    }
}
