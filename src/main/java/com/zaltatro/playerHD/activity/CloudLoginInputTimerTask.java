/*
 * TimerTask that, when the timer fires, forces the soft keyboard up for the username field of
 * CloudLoginActivity. It requests input for usernameEdit and then toggles the input method with
 * SHOW_FORCED.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class CloudLoginInputTimerTask extends TimerTask {

    final CloudLoginActivity activity;

    CloudLoginInputTimerTask(CloudLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.usernameEdit,
                InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
