/*
 * Text watcher holding a CreatePlaylistActivity; all three callbacks are empty, so it changes no
 * text and calls nothing on the activity.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PlaylistNameWatcher implements TextWatcher {
	final CreatePlaylistActivity activity;

	PlaylistNameWatcher(CreatePlaylistActivity createplaylistactivity) {
		activity = createplaylistactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
