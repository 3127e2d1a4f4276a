/*
 * Shows the playlists that songs can be added to, as an expandable list. There is always a local
 * group, and a cloud group only when a user id is set and cloud sync is idle. Each group ends with
 * a TaskRecord of type -1 labelled as a new-list entry. That entry leads to
 * DialogCreatePlaylistAndAddActivity with the song array and add type taken from this activity's
 * intent. All groups are expanded at start, and the list height switches between wrap and match
 * parent by estimated content height.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.AddToPlaylistAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.ItemMoveListener;
import com.zaltatro.playerHD.widget.ItemSelectionListener;
import com.zaltatro.playerHD.widget.LocalMusicExpandableListView;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for choosing a local or cloud playlist to add the selected songs to, or for creating a new one.
 * Type 1 is local and 2 is cloud.
 */
public class DialogAddToActivity extends BaseDialogActivity {
	LocalMusicExpandableListView expandableListView;
	AddToPlaylistAdapter listAdapter;
	private List groupTitles;
	private List groupChildren;
	DialogAddToWorkerHandler asyncLoader;
	/**
	 * Read from the intent extra addtype, Long.MIN_VALUE when absent, and passed on unchanged to
	 * the create screen.
	 */
	long addType;

	private View.OnClickListener headerClickListener = new DialogAddToClickListener(this);
	private ItemSelectionListener groupStateListener = new DialogAddToPageListener(this);

	private ExpandableListView.OnChildClickListener childClickListener = new DialogAddToChildClickListener(this);
	private ItemMoveListener scrollStateListener = new CloudSyncVisibilityListener(this);
	String emptyText = "";

	Handler messageHandler = new DialogAddToHandler(this);

	void updateListHeight(BaseExpandableListAdapter adapter) {
		adapter.notifyDataSetChanged();
		// Counts come from listAdapter, not from the argument, which is only notified.
		int h = 0;
		int headerHeight = getResources().getDimensionPixelSize(R.dimen.local_music_header_height);
		int mainHeaderHeight = getResources().getDimensionPixelSize(R.dimen.list_common_bar_header_height);
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.list_item_height);
		int c = listAdapter.getGroupCount();
		for (int i = 0; i < c; i++) {
			if (expandableListView.isGroupExpanded(i)) {
				h += listAdapter.getChildrenCount(i);
			}
		}
		ViewGroup.LayoutParams lp = expandableListView.getLayoutParams();

		// The estimate is group bars plus one header plus expanded children. With bars of 40, a
		// header of 50, items of 60, 2 groups and 5 expanded children, it is 80+50+300 = 430,
		// which wraps on an 800-pixel display.
		if (mainHeaderHeight * c + headerHeight + h * itemHeight < getWindowManager().getDefaultDisplay().getHeight()) {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		expandableListView.setLayoutParams(lp);
	}

	/**
	 * 新建网络收藏列表，先检查同步状态、在线模式与网络
	 */
	void openCreateCloudPlaylist() {
		// Checks run in the order sync busy, offline, no network; the first that fails shows its
		// toast and no screen opens.
		if (LoveListSync.busy) {
			showToast(R.string.cloud_music_updating);
		} else if (!KugouApplicationHD.isOnlineMode()) {
			showToast(R.string.offline_tips);
		} else if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
		} else {
			startActivity(new Intent(this, DialogCreatePlaylistAndAddActivity.class).putExtra("type", 2)
					.putExtra("songarray", getIntent().getParcelableArrayExtra("songarray")).putExtra("addtype", addType));
		}
	}

	private List loadGroupData() {
		List data = new ArrayList();
		// Only local (type 1) lists are loaded; a null or empty result leaves just the trailing
		// new-list entry.
		ArrayList playlists = KGDBOperation.getPlaylists(this, 1);
		if (playlists != null && playlists.size() > 0) {
			int size = playlists.size();
			for (int i = 0; i < size; i++) {
				data.add(playlists.get(i));
			}
		}
		TaskRecord record = new TaskRecord();
		// Type -1 marks the entry that opens the create screen rather than an existing list.
		record.setType(-1);
		record.setLabel(getString(R.string.menu_new_add_list));
		data.add(record);
		return data;
	}

	private void expandAllGroups() {
		int c = listAdapter.getGroupCount();
		for (int i = 0; i < c; i++) {
			// Each group is expanded and onSwap(i, 1) is called for it; this runs after
			// setAdapter, so the groups exist in the view.
			expandableListView.expandGroup(i);
			listAdapter.onSwap(i, 1);
		}
	}

	/**
	 * 新建本地列表
	 */
	void openCreateLocalPlaylist() {
		startActivity(new Intent(this, DialogCreatePlaylistAndAddActivity.class).putExtra("type", 1)
				.putExtra("songarray", getIntent().getParcelableArrayExtra("songarray")).putExtra("addtype", addType));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_to_activity);
		setTitleText(R.string.dialog_add_to_title);
		expandableListView = (LocalMusicExpandableListView) findViewById(R.id.expand_list);
		listAdapter = new AddToPlaylistAdapter(this, expandableListView);
		listAdapter.setGroupClickListener(headerClickListener);
		groupTitles = new ArrayList();
		groupChildren = new ArrayList();
		groupTitles.add("本地列表");
		groupChildren.add(loadGroupData());
		listAdapter.setGroups(groupTitles);
		listAdapter.setChildren(groupChildren);
		
		groupTitles = new ArrayList();
		groupChildren = new ArrayList();		
		// The cloud group is added only when logged in and no sync is running; the same busy flag
		// blocks creating a cloud list.
		if (KugouApplicationHD.userId > 0 && !LoveListSync.busy) {
			listAdapter.addGroup("网络收藏");
			ArrayList playlists = KGDBOperation.getCustomPlaylists(this);
			List data = null;
			// Cloud data stays null when the query gives null; otherwise it holds the lists
			// followed by a new-cloud-list entry.
			if (playlists != null) {
				data = new ArrayList(playlists.size() + 1);
				data.addAll(playlists);
				TaskRecord record = new TaskRecord();
				record.setType(-1);
				record.setLabel(getString(R.string.menu_new_add_cloud_list));
				data.add(record);
			}
			listAdapter.updateChildren(data);
		}
		expandableListView.setItemSelectionListener(groupStateListener);
		expandableListView.setOnChildClickListener(childClickListener);
		expandableListView.setItemMoveListener(scrollStateListener);
		expandableListView.setDivider(null);
		expandableListView.setSelector(R.drawable.transparent);
		expandableListView.setOnItemLongClickListener(new DialogAddToLongClickListener(this));
		expandableListView.setAdapter(listAdapter);
		// Height is computed before expandAllGroups runs, so no expanded children are counted yet.
		updateListHeight(listAdapter);

		// asyncLoader is bound to the looper from getWorkerLooper.
		asyncLoader = new DialogAddToWorkerHandler(this, getWorkerLooper());

		setOkButtonVisible(false);
		expandAllGroups();
		addType = getIntent().getLongExtra("addtype", Long.MIN_VALUE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
