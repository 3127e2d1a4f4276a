/*
 * On click, asks the media activity to show its managed dialog with id 10.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class DialogClickListener2 implements View.OnClickListener {
    final MediaActivity activity;

    DialogClickListener2(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showDialog(10);
    }
}
