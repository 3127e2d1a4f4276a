/*
 * Text watcher holding the create-playlist activity; all three callbacks are empty, so the text it
 * watches triggers nothing.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DialogCreatePlaylistTextWatcher implements TextWatcher {
	final DialogCreatePlaylistAndAddActivity activity;

	DialogCreatePlaylistTextWatcher(DialogCreatePlaylistAndAddActivity activity2) {
		activity = activity2;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
