/*
 * Folder picker for the download path: it lists the readable subfolders of the current path, with
 * a parent-folder entry first, and moves down or up as items are clicked. navigateToPath rebuilds
 * the list each time and keeps subfolderPaths in step with the shown names, so list position i
 * maps to subfolderPaths.get(i). Dialog id 1 adds a new folder, with its name field prefilled. In
 * desktop lyric mode the mini lyric is hidden while the screen is in front and shown again when it
 * stops.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.DirectoryAdapter;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.widget.DialogCallback;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CustomDownloadedPathActivity extends BaseCommonTitleBarListActivity {
	/**
	 * Full paths in the same order as the adapter's names, with index 0 being the parent entry
	 * when one is present.
	 */
	ArrayList<String> subfolderPaths = null;

	String currentPath;
	private String sdcardRoot;
	private TextView currentPathView;
	private Button okButton;
	EditText folderNameEdit;
	private Button addFolderButton;
	private ImageView closeButton;

	private AdapterView.OnItemClickListener itemClickListener4 = new CustomPathItemClickListener(this);

	static boolean isSelectableFolder(String path) {
		// True only for a non-null, non-empty path without a trailing slash.
		return !TextUtils.isEmpty(path) && !path.endsWith("/");
	}

	private View.OnClickListener okClickListener = new CustomPathConfirmListener(this);

	private View.OnClickListener folderClickListener = new CustomPathCancelListener(this);

	private View.OnClickListener addFolderListener = new CustomPathAddFolderListener(this);

	final void navigateToPath(String path) {
		// currentPath is updated even when storage is missing, though the list is then left as it
		// was.
		currentPath = path;
		if (sdcardRoot == null) {
			showToast(R.string.sdcard_missing_title);
			return;
		}
		currentPathView.setText(path);

		ArrayList<String> names = new ArrayList<String>(0);
		subfolderPaths = new ArrayList<String>();

		File currentFolder = new File(path);
		// listFiles gives null for an unreadable path or a non-directory, which leaves only the
		// parent entry, if any.
		File[] folders = currentFolder.listFiles();

		ArrayList<File> subFolders = new ArrayList<File>();
		if (folders != null) {
			for (File folder : folders) {
				subFolders.add(folder);
			}
		}
		Collections.sort(subFolders, new FileNameComparator(this));
		if (subFolders.size() > 0) { // 存在文件夹
			for (File subFolder : subFolders) {
				// Files and unreadable folders are dropped after sorting; names and paths are
				// added together, so they stay aligned.
				if (subFolder.canRead() && subFolder.isDirectory()) {
					names.add(subFolder.getName());
					subfolderPaths.add(subFolder.getPath());
				}
			}
		}

		boolean parentFlag = false;
		// There is no parent entry at /mnt or at a path with no parent; for example, /mnt/sdcard
		// gets a first entry pointing to /mnt.
		if (!currentPath.equals("/mnt") && currentFolder.getParent() != null) {
			names.add(0, getString(R.string.st_parent_directory));
			subfolderPaths.add(0, currentFolder.getParent());
			parentFlag = true;

		}

		DirectoryAdapter adapter = new DirectoryAdapter(this, names, parentFlag);
		setListAdapter(adapter);
		updateListHeight(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_downloaded_path_activity);
		setTitleText(R.string.title_custom_download_path);

		// sdcardRoot must be set before navigateToPath, which shows a toast and stops when it is
		// null; currentPathView is found first for the same reason.
		sdcardRoot = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getPath() : null;

		currentPathView = (TextView) findViewById(R.id.current_selected_path);
		navigateToPath(PlayerSettings.getDownloadedFolder(this));
		okButton = (Button) findViewById(R.id.custom_download_path_ok);
		addFolderButton = (Button) findViewById(R.id.add_new_folder);
		addFolderButton.setOnClickListener(addFolderListener);
		getListView().setOnItemClickListener(itemClickListener4);
		okButton.setOnClickListener(okClickListener);

		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new CustomPathCloseListener(this));
	}

	DialogCallback pickerCallback = new AddFolderDialogCallback(this);

	DialogInterface.OnClickListener dialogClickListener = new CustomPathDialogDismissListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AddFolderDialog(this, this, pickerCallback);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 1: {
			String name = getString(R.string.app_name);
			// Relies on folderNameEdit having been set by the time dialog 1 is prepared; the app
			// name is preselected so typing replaces it.
			folderNameEdit.setText(name);
			folderNameEdit.setSelection(0, name.length());
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onResume and onDestroy hide the mini lyric and onStop shows it again, each only in
		// desktop lyric mode.
		if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
			sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
			sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
			sendBroadcast(new Intent("com.kugouhd.android.music.showminilyric"));
		}
	}

}
