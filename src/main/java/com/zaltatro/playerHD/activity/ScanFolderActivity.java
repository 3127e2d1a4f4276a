/*
 * Lets the user choose song folders and run a folder scan with progress and result dialogs.
 * onCreate lists the media-store song folders in ItemGroup's natural order, all selected, and
 * binds a handler to the worker looper. Folders picked in another activity come back through
 * onActivityResult with request code 1 and are added and selected. Dialog 1 shows progress and
 * dialog 2 shows the added and failed counts. A receiver for the scan-over broadcast is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.ScanFolderAdapter;
import com.zaltatro.playerHD.entity.ItemGroup;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.MediaStoreQuery;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ScanFolderActivity extends BaseCommonTitleBarListActivity {

	ScanFolderAdapter folderAdapter;

	private Button addFolderButton;

	private Button startButton;

	private CheckBox selectAllBox;

	private ImageButton backButton;

	/**
	 * Every listed folder path, used to select all rows when the activity is created.
	 */
	private ArrayList selectedPaths = new ArrayList(0);

	/**
	 * Song paths found by collectSongFiles, which only appends to this list and never clears it.
	 */
	ArrayList scannedPaths = new ArrayList(0);

	KGSongScanner songScanner;

	TextView dialogInfoText;

	TextView dialogPercentText;

	private TextView dialogAddedText;

	private TextView failLengthText;

	private TextView failFormatText;

	ProgressBar dialogProgressBar;

	boolean finished = false;

	int addedCount;

	/**
	 * Incremented for every scan that did not return 1 or that threw.
	 */
	int failLengthCount;

	int failFormatCount;

	boolean useFilter = false;

	private ScanFolderScanHandler scanHandler;

	Handler uiHandler = new ScanFolderHandler(this);

	private View.OnClickListener itemClickListener = new ScanFolderCheckListener(this);

	// Collects the song files lying directly in the folder, without descending into subfolders.
	void collectSongFiles(File dir) {
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File f : files) {
					if (f.isFile()) {
						String name = f.getName().toLowerCase();
						// Matches six extensions, compared in lower case; any other file in the
						// folder is ignored.
						if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wma")
								|| name.endsWith(".ogg") || name.endsWith(".aac") || name.endsWith(".wav")) {
							String path = f.getAbsolutePath();
							scannedPaths.add(path);
						}
					}
				}
			}
		}
	}

	/**
	 * Scans one path with the filter flag always true. A result other than 1, or an exception,
	 * adds to failLengthCount; a success changes no counter here.
	 */
	void scanSong(String path) {
		try {
			if (songScanner.scanFile(path, true) != 1) {
				failLengthCount++;
			}
		} catch (Exception e) {
			failLengthCount++;
		}
	}

	/**
	 * Zeroes the three counts that dialog 2 displays.
	 */
	void resetCounters() {
		addedCount = 0;
		failLengthCount = 0;
		failFormatCount = 0;
	}

	void markFinished() {
		finished = true;
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position, long id) {
		// toggle changes the box without firing its click listener, so the adapter's selection is
		// updated here, using the path stored in the checkbox tag.
		CheckBox checkbox = (CheckBox) v.findViewById(R.id.scan_folder_checkbox);
		checkbox.toggle();
		String text = (String) checkbox.getTag();
		if (checkbox.isChecked()) {
			folderAdapter.addSelectedPath(text);
		} else {
			folderAdapter.removePath(text);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Folders from request code 1 are added to the list and then selected; the list height is
		// recomputed afterwards to fit the new rows.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			ArrayList<String> selectArray = data.getStringArrayListExtra("select_path");
			folderAdapter.addFolders(selectArray);
			folderAdapter.selectPaths(data.getStringArrayListExtra("select_path"));
			updateListHeight(folderAdapter);
		}
	}

	/**
	 * Registered in onCreate for the scan-over action and unregistered in onDestroy.
	 */
	private BroadcastReceiver scanOverReceiver = new ScanFolderScanOverReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_folder_activity);
		setTitleText(R.string.title_scan);
		startButton = (Button) findViewById(R.id.btn_start_scan);
		startButton.setOnClickListener(new ScanFolderStartScanListener(this));
		this.addFolderButton = ((Button) findViewById(R.id.btn_add_folder));
		addFolderButton.setOnClickListener(new ScanFolderSelectFoldersListener(this));
		selectAllBox = ((CheckBox) findViewById(R.id.cb_selectall));
		selectAllBox.setChecked(true);
		selectAllBox.setOnCheckedChangeListener(new ScanFolderCheckedChangeListener(this));
		backButton = (ImageButton) findViewById(R.id.common_title_back_button);
		backButton.setOnClickListener(new ScanFolderBackListener(this));
		ArrayList<ItemGroup> groups = MediaStoreQuery.getSongFolders(this);
		ItemGroup[] groupArray = new ItemGroup[groups.size()];
		groupArray = groups.toArray(groupArray);
		// The groups are sorted as an array copy and then refilled into the same list. This puts
		// the rows, and selectedPaths, in ItemGroup's natural order.
		Arrays.sort(groupArray);
		groups.clear();
		for (ItemGroup group : groupArray) {
			selectedPaths.add(group.getName());
			groups.add(group);
		}
		folderAdapter = new ScanFolderAdapter(this, groups, itemClickListener);
		folderAdapter.selectPaths(selectedPaths);
		setListAdapter(folderAdapter);
		scanHandler = new ScanFolderScanHandler(this, this.getWorkerLooper());
		this.songScanner = KGSongScanner.getInstance(this);
		useFilter = getIntent().getBooleanExtra("use_filter", false);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.scan_over");
		this.registerReceiver(scanOverReceiver, filter);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialog views are captured as fields in onCreateDialog, which runs before the first
		// onPrepareDialog. Dialog 1 restarts its bar at 0 each time it is shown, and dialog 2 is
		// refilled with the current counts.
		switch (id) {
		case 1: {
			dialogProgressBar.setProgress(0);
			break;
		}
		case 2: {
			this.dialogAddedText.setText(getString(R.string.scan_num_of_add, new Object[] { addedCount }));
			this.failFormatText.setText(getString(R.string.scan_num_of_fail_format, new Object[] { failFormatCount }));
			this.failLengthText.setText(getString(R.string.scan_num_of_fail_length, new Object[] { failLengthCount }));
			break;
		}
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1: {
			View view = getLayoutInflater().inflate(R.layout.scan_progress_dialog, null);
			dialogInfoText = ((TextView) view.findViewById(R.id.scan_info));
			dialogPercentText = ((TextView) view.findViewById(R.id.scan_percent));
			dialogProgressBar = ((ProgressBar) view.findViewById(android.R.id.progress));
			// With a maximum of 100, progress is set as a percentage.
			dialogProgressBar.setMax(100);
			
			return new AlertDialogBuilder(this).setView(view).setTitle(R.string.title_scanning).setIcon(R.drawable.ic_dialog)
					.setNegativeButton(R.string.dialog_cancel, new ScanFolderConfirmListener(this)).create();
		}
		case 2: {
			View view = getLayoutInflater().inflate(R.layout.scan_result_dialog, null);
			dialogAddedText = ((TextView) view.findViewById(R.id.scan_num_of_add));
			failLengthText = ((TextView) view.findViewById(R.id.scan_num_of_fail_length));
			failFormatText = ((TextView) view.findViewById(R.id.scan_num_of_fail_format));
			return new AlertDialogBuilder(this).setView(view).setTitle(R.string.title_scan_result).setIcon(R.drawable.ic_dialog)
					.setPositiveButton(R.string.dialog_ok, new ScanFolderCancelListener(this)).create();

		}
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finished is raised and both handlers are cleared so queued scan and UI work stops once
		// the activity is gone. The unregister matches the registerReceiver call in onCreate.
		finished = true;
		scanHandler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(scanOverReceiver);
	}

	@Override
	protected final void onBackClick() {
		finish();
	}
}
