/*
 * Re-runs the search on every edit. It clears showAllSongs, shows the clear button (VISIBLE 0)
 * only when text is present, and searches using the trimmed field text.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchPlayListsTextWatcher implements TextWatcher {
	private SearchPlayListsActivity activity;

	SearchPlayListsTextWatcher(SearchPlayListsActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.showAllSongs = false;

		activity.clearButton.setVisibility(TextUtils.isEmpty(s) ? 8 : 0);
		// A playlistId of Long.MIN_VALUE turns searching off. Zero or more searches inside that
		// playlist through searchSongs, and any other negative id filters through filterSongs.
		if (activity.playlistId != Long.MIN_VALUE)
			if (activity.playlistId >= 0) {
				activity.searchSongs(activity.searchEdit.getText().toString().trim(), activity.playlistId);
			} else {
				activity.filterSongs(activity.searchEdit.getText().toString().trim());
			}
	}
}
