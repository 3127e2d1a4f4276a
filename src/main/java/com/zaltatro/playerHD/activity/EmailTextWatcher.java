/*
 * Normalises the email field as the user types by looking only at the last character after each
 * change.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class EmailTextWatcher implements TextWatcher {
	final CloudRegisterActivity activity;

	EmailTextWatcher(CloudRegisterActivity cloudregisteractivity) {
		activity = cloudregisteractivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// An empty field has no last character and is left as is; a full-width sign or a space
		// anywhere before the end is not changed.
		if (editable.length() > 0) {
			int i = editable.length() - 1;
			char c = editable.charAt(i);
			// replace a full-width at sign with '@' and drop typed spaces
			if (c == '\uFF20') {
				// Deleting and appending edits the Editable again, which calls afterTextChanged
				// once more; that nested pass finds '@' as the last character and stops.
				editable.delete(i, i + 1);
				editable.append('@');
			} else if (c == ' ')
				editable.delete(i, i + 1);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
