/*
 * Handles the keyboard action key on a registration field: it hides the soft keyboard when an
 * input method is active, then passes the field to the activity's click handler as if a button had
 * been pressed.
 */
package com.zaltatro.playerHD.activity;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorDoneListener implements TextView.OnEditorActionListener {
	final CloudRegisterActivity activity;

	EditorDoneListener(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		InputMethodManager inputmethodmanager = (InputMethodManager) textview.getContext().getSystemService("input_method");
		if (inputmethodmanager.isActive()) {
			IBinder ibinder = textview.getApplicationWindowToken();
			inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
		}
		activity.onClick(textview);
		// Returning false leaves the action unconsumed, so the system may still apply its default
		// handling for that key.
		return false;
	}
}
