/*
 * Timer task that forces the soft keyboard open for the login dialog's username field.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask2 extends TimerTask {
    ShowKeyboardTask2(DialogLoginActivity dialogloginactivity) {
        super();
        activity = dialogloginactivity;
    }

    @Override
    public final void run(){ 
		// A TimerTask runs on the timer's own thread, not the main thread. The forced show is
		// followed by a toggle with SHOW_FORCED and HIDE_IMPLICIT_ONLY.
		InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.showSoftInput(activity.usernameEdit, InputMethodManager.SHOW_FORCED);
		imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private final DialogLoginActivity activity;


}
