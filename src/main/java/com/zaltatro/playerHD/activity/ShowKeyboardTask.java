/*
 * Timer task that forces the soft keyboard up for the given view, using the activity's context to
 * get the input manager.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	
	private final View view;
	final DialogCommonConfirmActivity activity;

	ShowKeyboardTask(DialogCommonConfirmActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not the UI thread.
		InputMethodManager imm = (InputMethodManager) activity.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		
		// Follows the direct show request with a forced toggle.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
