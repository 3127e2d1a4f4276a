/*
 * A CommonDialog with artist and track input fields, whose onPrepare writes a fixed search type
 * and the current field text into a bundle.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.zaltatro.playerHDyy.R;

public final class AvatarLyricSearchDialog extends CommonDialog {
	private int searchType;
	private EditText artistNameField;
	private EditText trackNameField;

	/**
	 * The layout is set in the constructor, so both fields exist before onPrepare reads them.
	 */
	public AvatarLyricSearchDialog(Activity context, int searchType,
			DialogCallback callback) {
		super(context, callback);
		this.searchType = searchType;
		setContentView(R.layout.avatar_lyric_search_layout);
		this.artistNameField = ((EditText) findViewById(R.id.search_artist_name));
		this.trackNameField = ((EditText) findViewById(R.id.search_track_name));
	}

	// Puts the search type and the entered artist and track into the bundle.
	@Override
	protected final void onPrepare(Bundle paramBundle) {
		// Text is read at prepare time, so it reflects edits made while the dialog was open; an
		// empty field gives an empty string, not null.
		String name = this.artistNameField.getText().toString();
		String track = this.trackNameField.getText().toString();
		paramBundle.putInt("search_type", this.searchType);
		paramBundle.putString("artist_name", name);
		paramBundle.putString("track_name", track);
	}
}
