/*
 * Dialog that asks for a playlist name, either to create a local (type 1) or cloud (type 2) list
 * or, for the edit action, to rename one. On a fresh start it proposes a default name built from a
 * template and the count of existing lists of that type, raising the number until it matches no
 * stored name. On restore it takes the saved text instead. A null default name finishes the dialog
 * at once. Saving and cancelling are handled by the listeners on the two buttons.
 */
package com.zaltatro.playerHD.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatro.playerHD.db.KugouMediaProvider;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public class CreatePlaylistActivity extends BaseDialogActivity {

	EditText nameEdit;
	private Button okButton2;
	long playlistId;
	int editMode;
	private final int typeNone = 0;
	private final int typeLocal = 1;
	/**
	 * 本地列表1，网络列表2
	 */
	int playlistType;

	TextWatcher nameWatcher = new PlaylistNameWatcher(this);

	private View.OnClickListener okClickListener2 = new CreatePlaylistSaveListener(this);

	/**
	 * 查询播放列表的最大权重值
	 */
	static int getMaxPlaylistWeight() {
		Cursor cursor = KugouMediaProvider.rawQuery("SELECT MAX(weight) from kugou_playlists", null);
		// Falls back to 1 only when the query gives no cursor or no row.
		int maxWeight = 1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				maxWeight = cursor.getInt(0);
			}
			cursor.close();
		}
		return maxWeight;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_playlist);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
		getWindow().setAttributes(lp);

		String defaultName = null;

		nameEdit = (EditText) findViewById(R.id.playlist);
		okButton2 = (Button) findViewById(R.id.common_dialog_btn_ok);
		okButton2.setOnClickListener(okClickListener2);

		Button cancelButton2 = (Button) findViewById(R.id.common_dialog_btn_cancel);
		cancelButton2.setOnClickListener(new CreatePlaylistCancelListener(this));

		editMode = 0;

		// Defaults to local when the intent carries no type.
		playlistType = getIntent().getIntExtra("playlist_type", typeLocal);
		if (savedInstanceState != null) {
			defaultName = savedInstanceState.getString("defaultname");
		} else {

			String template;

			int playListType;
			if (playlistType == typeLocal) {
				template = getString(R.string.new_playlist_name_template);
				playListType = 1;
			} else {
				template = getString(R.string.new_cloud_playlist_name_template);
				playListType = 2;
			}

			ContentResolver resolver = getContentResolver();
			String[] cols = new String[] { "name" };
			String where;
			where = "name != '' and type = " + playListType + " and create_type=2";


			// Fetches the non-empty names of lists of the same type whose create_type is 2, sorted
			// by name.
			Cursor cur = resolver.query(PlaylistsTable.CONTENT_URI, cols, where, null, "name");
			if (cur == null) {
				// Database is sick, commit suicide
				defaultName = null;
			} else {

				int num = cur.getCount();
				// For cloud lists with more than one match, one is left out of the count.
				if (playListType == 2 && num > 1) {
					num--;
				}
				int c = num;

				// The first guess is count+1: with two local lists named from the template for 1
				// and 2, the guess is 3. If a stored name equals the guess, the number keeps
				// rising until none does.
				defaultName = String.format(template, c+1);
				ArrayList<String> kda = new ArrayList<String>(0);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					kda.add(cur.getString(0));
					cur.moveToNext();
				}
				cur.close();
				while (kda.contains(defaultName)) {
					c++;
					defaultName = String.format(template, c);
				}
			}
		}

		if (defaultName == null) {
			finish();
		} else {			
			if (playlistType == typeLocal) {
				setTitleText(R.string.menu_new_add_list);
			} else {
				setTitleText(R.string.menu_new_add_cloud_list);
			}
			if ("com.kugouhd.android.EDIT".equals(getIntent().getAction())) {
				if (savedInstanceState == null) {
					defaultName = getIntent().getStringExtra("playlist");
				}
				// playlistId is -1 when the intent has no id.
				playlistId = getIntent().getIntExtra("playlistId", -1);
				editMode = 1;
				setTitleText("重命名");
			}
			nameEdit.setText(defaultName);
			// The whole name is selected so typing replaces it. The watcher is added after setText
			// so it does not react to the default text.
			nameEdit.setSelection(0, defaultName.length());
			nameEdit.addTextChangedListener(nameWatcher);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		nameEdit.setSelected(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outcicle) {
		// Stores the current text, which onCreate reads back as the default name when the dialog
		// is recreated.
		outcicle.putString("defaultname", nameEdit.getText().toString());
	}
}
