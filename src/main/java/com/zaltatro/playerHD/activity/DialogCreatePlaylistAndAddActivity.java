/*
 * Shows a dialog for naming and creating a new playlist, either local (type 1) or cloud (type 2).
 * onCreate suggests a default name from a template, numbered one past the count of user-created
 * playlists of that type and raised until unused. When opened with the EDIT action it uses the
 * "playlist" extra instead. createPlaylist checks online state and the name, inserts the row, and
 * hands a TaskRecord to a handler on the worker looper: createHandler with what=0 for cloud lists,
 * addHandler with what=1 for local ones. Progress dialog 1 is shown first and removed by each
 * failure branch shown here.
 */
package com.zaltatro.playerHD.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 新建歌单
 *
 */
public class DialogCreatePlaylistAndAddActivity extends BaseDialogActivity {
	/**
	 * Set to 1 only when the activity is opened with the EDIT action, otherwise 0.
	 */
	private int editFlag;
	private Button okButton3;
	/**
	 * Long.MIN_VALUE when the "addtype" extra is absent.
	 */
	long addType;
	private long playlistId;
	
	/**
	 * Cloud playlists use the literal 2 rather than a named constant.
	 */
	private final int typeNone = 0;
	private final int typeLocal = 1;
	
	
	int playlistType = typeNone;
	String playlistName = "";
	EditText nameEdit;
	
	/**
	 * Attached only after the initial text is set, so writing the default name does not trigger
	 * it.
	 */
	TextWatcher nameWatcher = new DialogCreatePlaylistTextWatcher(this);
	AddSongCheckHandler createHandler;
	AddSongWorkerHandler addHandler;
	
	private View.OnClickListener okListener = new DialogCreatePlaylistConfirmListener(this);
	
	Handler resultHandler = new CreatePlaylistResultHandler(this);
	
	// Creates the playlist named in the edit box and hands it on to the matching handler
	void createPlaylist() {
		// Every failure branch below calls removeDialog(1), so the progress dialog does not
		// outlive a rejected request.
		showDialog(1);
		// Cloud playlists need online mode and a network connection before any database work is
		// attempted.
		if (playlistType == 2) {
			if (!KugouApplicationHD.isOnlineMode()) {
				showToast(R.string.offline_tips);
				removeDialog(1);
				return;
			}
			if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				showToast(R.string.no_network);
				removeDialog(1);
				return;
			}
		}
		playlistName = nameEdit.getText().toString().trim();
		if (playlistName != null && playlistName.length() > 0) {
			// Names must be unique within one playlist type. The same name may exist under the
			// other type.
			if (KGDBOperation.getPlaylistIdByName(this, playlistName, playlistType) >= 0) {
				showToast(R.string.tip_create_new_playlist_failure_Repeat);
				removeDialog(1);
			} else {
				int sortOrder = KGDBOperation.getNextPlaylistWeight(this);
				Uri uri = KGDBOperation.insertPlaylist(this, playlistName, playlistType, sortOrder);
				if (uri != null) {
					if (playlistType == 2) {
						// The record packs the name in label, the new row id in type and the sort
						// order in errorCode, for the worker-side handler to read.
						Message msg = createHandler.obtainMessage();
						TaskRecord record = new TaskRecord();
						record.setLabel(playlistName);
						record.setType((int) ContentUris.parseId(uri));
						record.setErrorCode(sortOrder);
						msg.obj = record;
						msg.what = 0;
						createHandler.sendMessage(msg);
					} else if (playlistType == 1) {
						// The update broadcast goes out before the record lookup, so lists refresh
						// even if the lookup then fails.
						sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
						TaskRecord record = KGDBOperation.getPlaylistById(this, (int) ContentUris.parseId(uri));
						if (record != null) {
							// Drops any pending add request so only this playlist is queued.
							addHandler.removeMessages(1);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = record;
							addHandler.sendMessage(msg);
						} else {
							removeDialog(1);
						}
					}
				} else {
					showToast("播放列表创建失败");
					removeDialog(1);
				}
			}
		} else {
			showToast(R.string.tip_create_new_playlist_failure_null);
			removeDialog(1);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_playlist);
		// FILL_PARENT/WRAP_CONTENT is applied first, then the width is replaced by the
		// dialog_width dimension, leaving the height as wrap content.
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) getResources().getDimensionPixelSize(R.dimen.dialog_width);
		getWindow().setAttributes(lp);
		nameEdit = (EditText) findViewById(R.id.playlist);

		// get id view which is said common_dialog_btn_ok
		okButton3 = (Button) findViewById(R.id.common_dialog_btn_ok);
		okButton3.setOnClickListener(okListener);
		/** get the closeBtn and set the closeListener */
		Button closeBtn3 = (Button) findViewById(R.id.common_dialog_btn_cancel);
		closeBtn3.setOnClickListener(new CreatePlaylistCloseListener(this));

		editFlag = 0;
		// Defaults to 1 (local) when the "type" extra is missing.
		playlistType = Integer.valueOf(getIntent().getIntExtra("type", 1));

		String template = null;
		// A name saved by onSaveInstanceState wins over a newly computed default.
		if (savedInstanceState != null) {
			template = savedInstanceState.getString("defaultname");
		} else {
			String nameTemplate;
			int queryType;
			if (playlistType == 1) {
				nameTemplate = getString(R.string.new_playlist_name_template);
				queryType = 1;
			} else {
				nameTemplate = getString(R.string.new_cloud_playlist_name_template);
				queryType = 2;
			}
			ContentResolver resolver = getContentResolver();
			
			// Counts only non-empty names of the same type with create_type=2, sorted by name.
			String whereclause = "name != ''" + " and type = " + queryType + " and create_type=2";
			Cursor cursor = resolver.query(PlaylistsTable.CONTENT_URI, new String[] { "name" }, whereclause, null,
					"name");
			if (cursor != null) {
				int numofCursor = cursor.getCount();
				// For cloud lists one row is left out of the count when there is more than one.
				// For example, 3 cloud rows give 2, so the template gets 3, while 3 local rows
				// give 4.
				if (queryType == 2 && numofCursor > 1) {
					numofCursor--;
				}
				template = String.format(nameTemplate, ++numofCursor);//set a default name
				
				ArrayList<String> dbPlaylistNames = new ArrayList<String>(0);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					dbPlaylistNames.add(cursor.getString(0));
				}
				cursor.close();
				// 默认名已存在时继续递增序号
				while (dbPlaylistNames.contains((template))) {
					template = String.format(nameTemplate, ++numofCursor);
				}

			} else {
				template = null;
			}
		}
		// A null cursor leaves template null, so the dialog closes at once without creating
		// handlers.
		if (template == null) {
			finish();
		} else {
			String action = getIntent().getAction();
			// In edit mode the default is replaced by the existing name, and the "playlistId"
			// extra (-1 if absent) is kept.
			if ("com.kugouhd.android.EDIT".equals(action)) {
				template = getIntent().getStringExtra("playlist");
				playlistId = getIntent().getIntExtra("playlistId", -1);
				editFlag = 1;
			}
			nameEdit.setText(template);
			// Selecting the whole name lets the first keystroke replace it.
			nameEdit.setSelection(0, template.length());
			nameEdit.addTextChangedListener(nameWatcher);
			if (playlistType == 2) {
				setTitleText(R.string.menu_new_add_cloud_list);
			} else {
				setTitleText(R.string.menu_new_add_list);
			}
			// The handlers are created only on this branch, so they are not set when the activity
			// finished early above.
			createHandler = new AddSongCheckHandler(this, this.getWorkerLooper());
			addHandler=new AddSongWorkerHandler(this, this.getWorkerLooper());
			addType = getIntent().getLongExtra("addtype", Long.MIN_VALUE);
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		nameEdit.setSelected(true);
	}

	

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// The current text is stored under the key that onCreate reads on restore.
		bundle.putString("defaultname", nameEdit.getText().toString());
	}
	
	
}
