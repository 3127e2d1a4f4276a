/*
 * Click listener that closes the About activity by calling finish on it, whichever view was
 * clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AboutFinishClickListener implements OnClickListener {

    final AboutActivity activity;

	AboutFinishClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		activity.finish();
	}
}
