/*
 * Shows the user's playlists in a grid under two tabs: local (tab 0) and cloud (tab 1). On the
 * local tab, two play-history entries come first, then the stored local lists, then a trailing
 * "create" entry whose type is -1. The cloud tab shows the stored custom lists followed by its own
 * create entry. syncCloudMusic compares the cloud's version with the stored one and either checks
 * each list's version (syncCloudPlaylists) or drops and rebuilds every synced list. Both paths
 * write rows through insertPlaylist and updatePlaylist, cache fetched song lists in
 * KugouApplicationHD.cloudSongLists, and start KGTempService. The shared LoveListSync.busy flag is
 * raised during a sync, and create, rename and delete on the cloud tab are refused while it is
 * set.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.zaltatro.cloud.request.CloudVersionRequest;
import com.zaltatro.cloud.request.LmListRequest;
import com.zaltatro.cloud.request.ListFileRequest;
import com.zaltatro.cloud.request.Range;
import com.zaltatro.cloud.request.RangeGroup;
import com.zaltatro.cloud.request.SetEntry;
import com.zaltatro.cloud.request.SetEntryList;
import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.LoginListener;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.adapter.PlaylistAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.service.KGTempService;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyPlayListActivity extends BaseCommonTitleBarActivity implements
		MenuItemListener {

	private Button loginButton;
	/**
	 * Set by onMenuItemClick and read by dialog 2 to pick the list to delete. It stays -1 until a
	 * menu has been used.
	 */
	int selectedPosition = -1;
	/**
	 * Static, so every instance shares it and it outlives re-creation; 0 is the local tab and 1
	 * the cloud tab.
	 */
	static int tabMode = 0;
	/**
	 * The list currently on the grid. openPlaylist indexes it by grid position, so it must be the
	 * same list the shown adapter holds.
	 */
	ArrayList playlists;
	GridView gridView;
	ProgressDialog progressDialog13;
	private PlaylistAdapter localAdapter;
	/**
	 * Both adapters start on the same empty list in onCreate; each loader then hands its adapter
	 * its own list.
	 */
	PlaylistAdapter netAdapter;

	PlaylistWorkerHandler3 localHandler;

	private MyPlayListUiHandler netHandler;

	boolean netLoggedIn;

	/**
	 * The guards run in order: a forbidden state opens ForbiddenActivity, then offline mode and a
	 * missing network each show a toast. After that, an empty stored user name or password returns
	 * silently. Otherwise the stored credentials are used to log in, and the result reaches
	 * cloudCallback.
	 */
	public final void showNavigation() {
		AppLog.debugWithTag("myplaylist", "t1:" + System.currentTimeMillis());
		if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt) {
			startActivity(new Intent(getBaseContext(), ForbiddenActivity.class).putExtra("forbidden_type", 2));
			return;
		} else if (!KugouApplicationHD.isOnlineMode()) {
			showToast(R.string.offline_tips);
			return;
		} else if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
			return;
		}

		String username = AppUtils.getLoveUser(this).getTitle();
		String pwd = AppUtils.getLoveUser(this).getSubtitle();
		if (username.length() == 0 || pwd.length() == 0) {
			return;
		}

		Notice notice = new Notice();
		notice.setSubtitle(pwd);
		notice.setTitle(username);
		UserLogin userLogin = new UserLogin();
		userLogin.setListener(cloudCallback);
		userLogin.login(username, pwd, this);
		AppLog.debugWithTag("myplaylist", "t2:" + System.currentTimeMillis());
	}

	private View.OnClickListener clickListener = new CloudMusicUpdateClickListener(
			this);

	private LoginListener cloudCallback = new LoginStateCallback(this);

	private View.OnClickListener loginClickListener =
			new LoginClickListener2(this);

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private BroadcastReceiver syncReceiver = new PlaylistReceiver(this);

	public Handler messageHandler = new MyPlayListHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	private View.OnClickListener menuClickListener2 = new TagClickListener(
			this);
	/**
	 * Fetches the song list of cloud list listId at version pos. A result code of 144 counts as
	 * success, and the result is cached in cloudSongLists under the local row id (the name
	 * argument), where loadNetPlaylists reads it while a sync is busy. Returns 0 when the request
	 * fails or yields null.
	 */
	private static int loadSongCount(int listId, int pos, int name) {
		int size = 0;

		ListFileRequest request = new ListFileRequest(KugouApplicationHD.userId,
				pos,
				listId);
		SetFileResult result = request.execute();
		if (result != null
				&& result.getCode() == 144) {
			ArrayList items = result.getItems();
			size = items.size();
			KugouApplicationHD.cloudSongLists.put(new Integer(name), result);
		}

		return size;
	}

	/**
	 * Maps getRetryCount to list_id, getErrorCode to weight, getPriority to version and
	 * getStatus to type. On success the new row id is written into the entity's type so later
	 * calls can key on it. Returns -1 for a null entity or a failed insert.
	 */
	private long insertPlaylist(TaskRecord playlistEntity) {
		long playlist_id = -1;
		if (playlistEntity != null) {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("list_id",
					Integer.valueOf(playlistEntity.getRetryCount()));
			contentvalues.put("weight",
					Integer.valueOf(playlistEntity.getErrorCode()));
			contentvalues.put("name",
					playlistEntity.getLabel());
			contentvalues.put("version",
					Integer.valueOf(playlistEntity.getPriority()));
			contentvalues
					.put("type", Integer.valueOf(playlistEntity.getStatus()));
			// Unlike updatePlaylist, the type column here comes from the entity's status rather
			// than a fixed value.
			contentvalues.put("create_type",
					Integer.valueOf(2));
			final Uri newPlaylist = getContentResolver()
					.insert(PlaylistsTable.CONTENT_URI, contentvalues);
			if (newPlaylist != null) {
				playlist_id = ContentUris.parseId(newPlaylist);
				// From here on, the entity's type holds the new row id, which later serves as the
				// cache key for loadSongCount.
				playlistEntity.setType((int) playlist_id);
			}
		}
		return playlist_id;
	}

	/**
	 * Picks a screen from the entry's type and the current tab. For example, on the local tab type
	 * 2 opens HistoryListActivity with playlist_id_key 2. Type 7 opens AudioListActivity on the
	 * content URI of row 7. Any cloud-tab list opens CloudMusicListActivity with its row id.
	 */
	final void openPlaylist(int position) {
		TaskRecord playlist = (TaskRecord) playlists.get(position);
		if (playlist == null) {
			return;
		}
		// On the local tab, the create entry opens the editor directly. On the cloud tab, it first
		// requires no sync in progress, online mode and a network, and then passes playlist_type
		// 2.
		if (playlist.getType() == -1) {
			// the trailing "create list" entry
			if (tabMode == 0) {
				Intent intent = new Intent(this, CreatePlaylistActivity.class);
				intent.putExtra("start_activity_mode", 0);
				startActivity(intent);
			} else if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else if (!KugouApplicationHD.isOnlineMode()) {
				showToast(R.string.offline_tips);
			} else if (!AppUtils.isNetworkAvailable(this)) {
				showToast(R.string.no_network);
			} else {
				Intent intent = new Intent(this, CreatePlaylistActivity.class);
				intent.putExtra("playlist_type", 2);
				intent.putExtra("start_activity_mode", 0);
				startActivity(intent);
			}
		} else if (tabMode == 0 && playlist.getType() <= 3) {
			startActivity(new Intent(this, HistoryListActivity.class).putExtra("playlist_id_key", playlist.getType())
					.putExtra("title_key", playlist.getLabel()).putExtra("start_activity_mode", 1));
		} else if (tabMode == 0) {
			Intent intent = new Intent(getBaseContext(), AudioListActivity.class);
			intent.putExtra("activity_index_key", 15);
			intent.setData(ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, playlist.getType()));
			intent.putExtra("audio_count", playlist.getPosition());
			intent.putExtra("title_key", playlist.getLabel());
			intent.putExtra("start_activity_mode", 1);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getBaseContext(), CloudMusicListActivity.class);
			intent.putExtra("activity_index_key", 19);
			intent.putExtra("title_key", playlist.getLabel());
			intent.putExtra("playlist_id", playlist.getType());
			intent.putExtra("playlist_name", playlist.getLabel());
			intent.putExtra("start_activity_mode", 1);
			startActivity(intent);
		}
	}

	/**
	 * Posts message 14 with the string id in arg1 only when flag is true; otherwise the sync runs
	 * silently.
	 */
	private void showSyncMessage(boolean flag, int id) {
		if (flag) {
			final Message msg = messageHandler.obtainMessage(14);
			msg.arg1 = id;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Raises the busy flag before any request. Returns false only when the version request fails
	 * or its tag is not 144. Returns true otherwise, even if the later list fetch fails. getSecond
	 * is the cloud version: stored 5 and cloud 5 leads to the per-list check, while stored 5 and
	 * cloud 6 wipes every type-2 list and rebuilds them from the cloud.
	 */
	final boolean syncCloudMusic(boolean flag) {
		LoveListSync.busy = true;
		RangeGroup group = new CloudVersionRequest(KugouApplicationHD.userId,
				ChannelUtils2.getChannel(this), AppUtils.getDeviceId2(this)).execute();
		if (group == null || group.getTag() != 144) {
			LoveListSync.busy = false;
			return false;
		}

		KugouApplicationHD.cloudSynced = true;
		int oldVersion = LoveListSync.getLoveListVersion(getApplicationContext());
		int newVersion = group.getSecond();
		AppLog.debugWithTag("MyPlayListActivity", "oldVersion : " + oldVersion + " newVersion : " + newVersion);
		if (newVersion == oldVersion) {
			syncCloudPlaylists(flag, group);
			return true;
		}

		// the cloud version changed: drop the synced lists and rebuild them
		showSyncMessage(flag, R.string.cloud_music_syncing);
		for (TaskRecord oldPlaylist : (ArrayList<TaskRecord>) KGDBOperation.getPlaylists(this, 2)) {
			KGDBOperation.deletePlaylist(this, oldPlaylist.getType());
		}
		LoveListSync.saveLoveListVersion(getApplicationContext(), newVersion);

		final SetEntryList setEntryList = (new LmListRequest(
				KugouApplicationHD.userId, group.getSecond()))
				.execute();
		if (setEntryList != null
				&& setEntryList.getType() == 144) {
			final ArrayList setEntries = setEntryList.getEntries();
			int count = setEntries.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					final TaskRecord playlistEntity = ((SetEntry) setEntries.get(i))
							.toSongEntity();
					// The retry count carries the cloud list_id, and this query looks for a local
					// row with that list_id. rowId stays -1 when there is no match or no cursor.
					int listId = playlistEntity.getRetryCount();
					StringBuilder selection = new StringBuilder();
					selection.append("list_id=").append(listId);
					Cursor cursor = getContentResolver().query(
							PlaylistsTable.CONTENT_URI, new String[] { "_id" },
							selection.toString(), null, null);
					int rowId;
					if (cursor != null) {
						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							rowId = cursor.getInt(0);
						} else {
							rowId = -1;
						}
						cursor.close();
					} else {
						rowId = -1;
					}
					// An existing row is updated in place; otherwise insertPlaylist creates one
					// and writes its id into the type. Either way getType is the row id before
					// loadSongCount uses it as the cache key.
					if (rowId > 0) {
						playlistEntity.setType(rowId);
						updatePlaylist(playlistEntity);
					} else {
						insertPlaylist(playlistEntity);
					}
					int size = loadSongCount(playlistEntity
							.getRetryCount(), playlistEntity.getPriority(),
							playlistEntity.getType());
					playlistEntity.setPosition(size);
				}

				// The service starts only when at least one entry was processed. An empty or
				// failed list fetch clears the busy flag instead.
				Intent intent = new Intent("com.zaltatro.android.service.intent.cloud");
				intent.setClass(this, KGTempService.class);
				startService(intent);
			} else {
				LoveListSync.busy = false;
			}
		} else {
			LoveListSync.busy = false;
		}
		return true;
	}

	public static int getTabMode() {
		return tabMode;
	}
	/**
	 * Builds, in order: recent play (type 2), net listen (type 3), the local lists from the
	 * database, and the create entry (type -1). The loop inserts 3 at the front and then 2 ahead
	 * of it, which yields that order. With no stored lists, the grid shows just those three
	 * entries.
	 */
	final void loadLocalPlaylists() {
		if (tabMode == 0) {
			ArrayList playlists = KGDBOperation.getPlaylists(this, 1);
			if (playlists == null || playlists.size() <= 0) {
				playlists = new ArrayList();
			}
			final TaskRecord addPlaylist = new TaskRecord();
			addPlaylist.setType(-1);
			addPlaylist.setLabel("创建本地列表");
			playlists.add(addPlaylist);
			// the play histories (lists 2 and 3) lead the local lists
			for (int id = 3; id >= 2; id--) {
				final TaskRecord history = new TaskRecord();
				history.setType(id);
				history.setLabel(getString(id == 2 ? R.string.recent_play : R.string.netlisten_playlist_name));
				playlists.add(0, history);
			}

			this.playlists = playlists;
			if (this.playlists != null) {
				localAdapter.setItems(this.playlists);
				gridView.setAdapter(localAdapter);
				localAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Acts only on the cloud tab. It hides the login view and shows the grid without checking the
	 * login state itself.
	 */
	final void refreshNetPlaylists() {
		if (tabMode == 1) {
			loadNetPlaylists();
			findViewById(R.id.myplaylist_activity_net_loginview).setVisibility(
					View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only acts on the cloud tab. The create entry is always appended last, also when there are no
	 * cloud lists.
	 */
	final void loadNetPlaylists() {
		if (tabMode == 1) {
			final ArrayList playlists = KGDBOperation.getCustomPlaylists(this);
			final ArrayList netPlaylists;
			if (playlists != null && playlists.size() > 0) {
				netPlaylists = new ArrayList(playlists.size());
				for (Iterator iterator = playlists.iterator(); iterator
						.hasNext();) {
					TaskRecord playlistEntity = (TaskRecord) iterator.next();

					// While a sync is busy, counts come from the freshly fetched song lists cached
					// under each row id. A list missing from the cache keeps the count read from
					// the database.
					if (LoveListSync.busy) {
						final SetFileResult setFileResult = (SetFileResult) KugouApplicationHD.cloudSongLists
								.get(playlistEntity.getType());
						if (setFileResult != null) {
							final ArrayList setEntries = setFileResult
									.getItems();
							playlistEntity
									.setPosition(setEntries.size());
						}
					}

					netPlaylists.add(playlistEntity);
				}
			} else {
				netPlaylists = new ArrayList(1);
			}
			final TaskRecord AddEntry = new TaskRecord();
			AddEntry.setType(-1);
			AddEntry.setLabel("创建网络列表");
			netPlaylists.add(AddEntry);
			this.playlists = netPlaylists;
			if (this.playlists != null) {
				netAdapter.setItems(this.playlists);
				gridView.setAdapter(netAdapter);
				netAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Swaps the grid for the login view; refreshNetPlaylists and updateTitleBarState swap them
	 * back.
	 */
	final void showLoginView() {
		findViewById(R.id.myplaylist_activity_net_loginview).setVisibility(
				View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	@Override
	protected final boolean showsMenuButton() {
		return false;
	}

	/**
	 * Each Range pairs a cloud list id (start) with its version (end). getPlaylistIdAndVersion
	 * returns the local {rowId, version}. The first mismatch triggers a full list fetch. For
	 * example, range (12, 4) against a stored version of 3 syncs. When all versions match, or
	 * there are no ranges, the up-to-date message is posted and the busy flag cleared.
	 */
	private void syncCloudPlaylists(boolean flag, RangeGroup group) {
		final List ranges = group.getRanges();
		boolean needSync = false;
		for (Iterator iterator = ranges.iterator(); iterator.hasNext(); ) {
			Range range = (Range) iterator.next();
			int start = range.getStart();
			int end = range.getEnd();
			int ver[] = KGDBOperation.getPlaylistIdAndVersion(this, start);
			if (ver[1] != end) {
				needSync = true;
				break;
			}
		}

		if (!needSync) {
			showSyncMessage(flag, R.string.cloud_music_syncing_up2date);
			LoveListSync.busy = false;
			return;
		}

		showSyncMessage(flag, R.string.cloud_music_syncing);

		final SetEntryList setEntryList = (new LmListRequest(
				KugouApplicationHD.userId, group.getSecond()))
				.execute();
		if (setEntryList != null
				&& setEntryList.getType() == 144) {
			final ArrayList setEntries = setEntryList.getEntries();
			int updateIndex = setEntries.size();
			for (int i = 0; i < updateIndex; i++) {
				final SetEntry setEntry = (SetEntry) setEntries.get(i);
				final TaskRecord playlistEntity = setEntry
						.toSongEntity();
				final int list[] = KGDBOperation.getPlaylistIdAndVersion(this,
						playlistEntity.getRetryCount());
				final int version = list[1];

				// Only lists whose version changed are rewritten. An existing row (list[0] > 0)
				// has its songs deleted before the update so that the new song list replaces them;
				// a list with no local row is inserted.
				if (version != playlistEntity.getPriority()) {
					AppLog.debugWithTag(
							"MyPlayListActivity",
							(new StringBuilder())
									.append("oversion : ")
									.append(list[1])
									.append(" nversion : ")
									.append(playlistEntity
											.getPriority())
									.append(" id : ").append(list[0])
									.toString());
					if (list[0] > 0) {
						KGDBOperation.deletePlaylistSongs(this, list[0]);
						playlistEntity.setType(list[0]);
						updatePlaylist(playlistEntity);
					} else {
						insertPlaylist(playlistEntity);
					}
					int size = loadSongCount(playlistEntity
							.getRetryCount(), playlistEntity.getPriority(),
							playlistEntity.getType());
					playlistEntity.setPosition(size);
				}
			}

			// The service starts after the loop even when no list's version differed. The busy
			// flag is only cleared here when the fetch fails.
			Intent intent = new Intent("com.zaltatro.android.service.intent.cloud");
			intent.setClass(this, KGTempService.class);
			startService(intent);
		} else {
			LoveListSync.busy = false;
		}
	}

	/**
	 * The index refers to the adapter of the current tab. selectedPosition must be stored before
	 * showDialog(2), which reads it. On the cloud tab, rename and delete are refused while a sync
	 * is busy. Local deletes go through AppUtils.
	 */
	@Override
	public final void onMenuItemClick(MenuItem menuitem, int index, View view) {
		final PlaylistAdapter adapter = tabMode == 0 ? localAdapter : netAdapter;
		final TaskRecord playlist = (TaskRecord) adapter.getItem(index);
		selectedPosition = index;

		if (tabMode == 0) {
			ClickReport.reportMenuClick(menuitem.getItemId(), this, 0);
		} else {
			ClickReport.reportMenuClick(menuitem.getItemId(), this, 1);
		}

		switch (menuitem.getItemId()) {
			case R.id.pop_rightmenu_rename:

				if (tabMode == 1 && LoveListSync.busy) {
					showToast(R.string.cloud_music_updating);

				} else {

					final Intent intent = new Intent(getApplicationContext(),
							CreatePlaylistActivity.class);

					intent.setAction("com.kugouhd.android.EDIT");
					intent.putExtra("playlist", playlist.getLabel());
					intent.putExtra("playlistId", playlist.getType());
					intent.putExtra("start_activity_mode", 0);

					if (tabMode == 1) { // 网络列表处理
						intent.putExtra("playlist_type", 2);
					}
					startActivity(intent);
				}

				break;

			case R.id.pop_rightmenu_delete:
				if (tabMode == 1) {
					if (LoveListSync.busy) {
						showToast(R.string.cloud_music_updating);
					} else {
						showDialog(2);
					}
				} else {
					final long playlistId = playlist.getType();
					final String label = playlist.getLabel();

					// A playlist id of -1 is the create entry, which has nothing to delete.
					if (playlistId != -1L) {
						AppUtils.showDeletePlaylistDialog(this, -1, playlistId, label);
					}
				}
				break;
		}
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
	}

	/**
	 * The grid and both adapters must exist before updateTitleBarState, because it loads the lists
	 * into them. The receiver registered here is unregistered in onDestroy. The worker handler
	 * gets message 6, with pending copies removed first, and message 1 as well when a user id is
	 * set. The UI handler also gets message 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myplaylist_activity);
		findViewById(R.id.myplaylist_tab_local_group).setOnClickListener(
				tabClickListener);
		findViewById(R.id.myplaylist_tab_net_group).setOnClickListener(
				tabClickListener);
		findViewById(R.id.common_title_bar_container).setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.list);
		// The column count is the first value of a resource array.
		gridView.setNumColumns(getResources().getIntArray(R.array.myplaylist_tab_count)[0]);
		playlists = new ArrayList();
		localAdapter = new PlaylistAdapter(this, playlists, this,
				menuClickListener2);
		netAdapter = new PlaylistAdapter(this, playlists, this,
				menuClickListener2);
		gridView.setOnItemClickListener(itemClickListener);

		updateTitleBarState(tabMode);

		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(loginClickListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.update_playlist");
		filter.addAction("com.kugouhd.android.delete_single_local_playlist");
		filter.addAction("com.kugouhd.android.user_login_success");
		filter.addAction("com.kugouhd.android.scan_over");
		filter.addAction("com.kugouhd.android.delete_audio_over");
		filter.addAction("com.kugouhd.android.remove_audio");
		filter.addAction("com.kugouhd.android.action.download_list_refresh");
		filter.addAction("com.kugouhd.android.user_logout");
		filter.addAction("com.kugouhd.android.add_local_fav_success");
		filter.addAction("com.kugouhd.android.add_net_fav_success");
		filter.addAction("com.kugouhd.android.update_playlist_audio");
		filter.addAction("com.kugouhd.android.cloud_music_delete_success");
		filter.addAction("com.kugouhd.android.cloud_music_saved");
		filter.addAction("com.kugouhd.android.refresh_history_num");
		filter.addAction("com.kugouhd.android.refresh_my_fav_num");
		filter.addAction("com.kugouhd.android.refresh_netplay_num");

		filter.addAction("com.kugouhd.android.action.download_complete");
		registerReceiver(syncReceiver, filter);

		localHandler = new PlaylistWorkerHandler3(this, getWorkerLooper());
		localHandler.removeMessages(6);
		localHandler.sendEmptyMessage(6);

		if (KugouApplicationHD.userId != 0) {
			netLoggedIn = true;
			localHandler.sendEmptyMessage(1);
		}

		netHandler = new MyPlayListUiHandler(this, getWorkerLooper());
		netHandler.sendEmptyMessage(1);
	}

	/**
	 * Dialogs are built on getParent(), the embedding activity. Case 2 names the list at
	 * selectedPosition in whichever adapter matches the current tab.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			default:
				return super.onCreateDialog(id);

			case 3:
				progressDialog13 = new ProgressDialog(getParent());
				progressDialog13.setMessage(getString(R.string.waiting));
				return progressDialog13;

			case 2:
				final PlaylistAdapter adapter = tabMode == 0 ? localAdapter : netAdapter;
				final TaskRecord playlist = (TaskRecord) adapter
						.getItem(selectedPosition);
				ClearConfirmDialog dialog = new ClearConfirmDialog(getParent(), new DeleteDialogListener(this, adapter));

				dialog.setTitle(getString(R.string.menu_delete_list));
				dialog.setMessage(getString(R.string.dialog_remove_local_playlist_question, playlist.getLabel()));

				return dialog;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(syncReceiver);
	}

	/**
	 * Updates the row whose id is the entity's type and returns the number of rows changed, or -1
	 * for a null entity. The type column is always written as 2 here.
	 */
	int updatePlaylist(TaskRecord playlistEntity) {
		if (playlistEntity == null) {
			return -1;
		}
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("list_id",
				Integer.valueOf(playlistEntity.getRetryCount()));
		contentvalues.put("weight", Integer.valueOf(
				playlistEntity.getErrorCode()));
		contentvalues.put("name",
				playlistEntity.getLabel());
		contentvalues.put("version", Integer
				.valueOf(playlistEntity.getPriority()));
		contentvalues.put("type",
				Integer.valueOf(2));
		contentvalues.put("create_type",
				Integer.valueOf(2));
		int count = getContentResolver().update(
				ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI,
						playlistEntity.getType()), contentvalues, null, null);
		return count;
	}

	/**
	 * tabMode is stored first because both loaders act only when it matches their tab. On the
	 * cloud tab, a user id of 0 shows the login view in place of the grid.
	 */
	final void updateTitleBarState(int mode) {
		tabMode = mode;
		if (mode == 0) {
			loadLocalPlaylists();
			findViewById(R.id.myplaylist_tab_local_indicator).setVisibility(
					View.VISIBLE);
			findViewById(R.id.myplaylist_tab_net_indicator).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.myplaylist_activity_net_loginview).setVisibility(
					View.GONE);
			gridView.setVisibility(View.VISIBLE);

		} else { // mode==1
			loadNetPlaylists();
			findViewById(R.id.myplaylist_tab_local_indicator).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.myplaylist_tab_net_indicator).setVisibility(
					View.VISIBLE);

			if (KugouApplicationHD.userId == 0) {
				showLoginView();
			} else {
				findViewById(R.id.myplaylist_activity_net_loginview)
						.setVisibility(
								View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
		}
	}

}
