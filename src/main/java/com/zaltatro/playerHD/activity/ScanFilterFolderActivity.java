/*
 * Lets the user choose song folders to exclude from scanning. onCreate lists the media-store song
 * folders, sorted by ScanFilterFolderPathComparator, and pre-selects the paths
 * AppUtils.getFilterPaths returns. Pressing back saves the current selection to the "setting"
 * preferences under "filter_paths" before the activity closes.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zaltatro.playerHD.adapter.ScanFolderPathAdapter;
import com.zaltatro.playerHD.entity.ItemGroup;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.MediaStoreQuery;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanFilterFolderActivity extends BaseCommonTitleBarListActivity {
	ScanFolderPathAdapter folderAdapter;

	private ImageButton backButton;

	private View.OnClickListener checkClickListener = new ScanFilterFolderCheckListener(this);

	@Override
	protected final void onListItemClick(ListView l, View v, int position, long id) {
		View cb = v.findViewById(R.id.scan_folder_checkbox);
		cb.performClick();
	}

	@Override
	public void onBackPressed() {
		// The selection is saved before the back key is dispatched, so it is stored even though
		// the activity then closes.
		saveFilterPaths();
		dispatchKeyEvent(backKeyEvent2);
	}

	/**
	 * Joins the selected paths with ":" and writes them with commit, which saves synchronously.
	 * For "/a" and "/b" the loop builds "/a:/b:" and the last colon is deleted, giving "/a:/b".
	 * With nothing selected, an empty string is stored.
	 */
	final void saveFilterPaths() {
		ArrayList<String> pathList = folderAdapter.getSelectedPaths();
		StringBuilder sb = new StringBuilder();
		if (pathList.size() > 0) {
			for (String pathItem : pathList) {
				sb.append(pathItem).append(":");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		Context context = getApplicationContext();
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("filter_paths", sb.toString()).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_folder_filter_layout);

		findViewById(R.id.cb_selectall).setVisibility(View.GONE);
		ArrayList<ItemGroup> groupArrayList = MediaStoreQuery.getSongFolders(this);
		ArrayList<String> pathList = new ArrayList<String>(groupArrayList.size());
		List<String> filtrePaths = AppUtils.getFilterPaths(this);
		for (ItemGroup group : groupArrayList) {
			pathList.add(group.getName());
		}
		// Only the folder names are sorted; the saved filter paths are then marked as selected on
		// the adapter.
		Collections.sort(pathList, new ScanFilterFolderPathComparator(this));
		folderAdapter = new ScanFolderPathAdapter(this, pathList, checkClickListener);
		for (String pathItem : filtrePaths) {
			folderAdapter.addSelectedPath(pathItem);
		}
		setTitleText(R.string.title_scan_filter);
		backButton = (ImageButton) findViewById(R.id.common_title_back_button);
		backButton.setOnClickListener(new ScanFilterFolderBackListener(this));
		setListAdapter(folderAdapter);
	}
}
