/*
 * Lists the user's cloud playlists (rows of type 2 in the playlists table) with a last-sync header
 * and a create-playlist footer. A worker handler drives syncing: syncCloudPlaylists compares the
 * server version with the locally saved one, and on a mismatch or a forced sync it rebuilds the
 * local rows, fetches each playlist's songs into KugouApplicationHD.cloudSongLists, and hands that
 * map to a background thread. The syncing flag is the shared state that forces the rebuild;
 * startSync and markSyncing set it. While LoveListSync.busy is set or the loading bar is visible,
 * menu actions are refused with a toast.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.cloud.request.SetEntry;
import com.zaltatro.cloud.request.LmListRequest;
import com.zaltatro.cloud.request.SetEntryList;
import com.zaltatro.cloud.request.ListFileRequest;
import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.CloudVersionRequest;
import com.zaltatro.cloud.request.RangeGroup;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.ListType;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.adapter.PlaylistAdapter2;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHDyy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CloudMusicPlaylistListActivity extends
		BaseCommonTitleBarListActivity {

	/**
	 * Columns read by queryCloudPlaylists.
	 */
	static final String PROJECTION[] = { "_id", "name", "list_id", "weight",
			"create_type", "type", "version" };
	private ImageView backButton;
	private ImageView syncButton;
	private View headerView;
	private View footerView;
	PlaylistAdapter2 adapter;
	private DataSetObserver dataObserver;
	private BroadcastReceiver updateReceiver;
	MenuItemListener adapterListener;
	String listName;
	int selectedPosition;
	int pendingAction;
	View loadingBar;
	View refreshBar;
	TextView lastSyncText;
	PlaylistWorkerHandler2 syncHandler;
	public Handler handler;
	boolean syncing;
	static byte emptyBytes[] = new byte[0];

	public CloudMusicPlaylistListActivity() {
		dataObserver = new CloudMusicPlaylistTitleObserver(this);
		updateReceiver = new CloudMusicPlaylistReceiver(this);
		adapterListener = new PlaylistMenuListener(this);
		handler = new PlaylistUiHandler(this);
		syncing = false;
	}

	static int updateCloudPlaylist(CloudMusicPlaylistListActivity activity, TaskRecord tr) {
		return activity.saveOrUpdatePlaylist(tr);
	}

	/**
	 * Fields map as retryCount to list_id, errorCode to weight, label to name and priority to
	 * version, while type and create_type are forced to 2. The row updated is the one whose _id
	 * equals tr.getType(). Returns the number of rows updated, or -1 for a null record.
	 */
	private int saveOrUpdatePlaylist(TaskRecord tr) {
		int ret = -1;
		if (tr == null) {
			return ret;
		} else {
			ContentValues cv = new ContentValues();
			cv.put("list_id", tr.getRetryCount());
			cv.put("weight", tr.getErrorCode());
			cv.put("name", tr.getLabel());
			cv.put("version", tr.getPriority());
			cv.put("type", Integer.valueOf(2));
			cv.put("create_type", 2);
			ret = getContentResolver().update(
					ContentUris.withAppendedId(
							com.zaltatro.playerHD.db.PlaylistsTable.CONTENT_URI,
							tr.getType()), cv, null, null);
			return ret;
		}
	}

	static String getCurrentTime() {
		// Minute resolution in the default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static ArrayList queryCloudPlaylists(CloudMusicPlaylistListActivity activity) {
		new StringBuilder().append("type=2").append(" AND ").append("list_id>0");
		// The query filters on type=2 only, and the cursor is closed after conversion whether or
		// not rows were found.
		Cursor cursor = activity.getContentResolver().query(PlaylistsTable.CONTENT_URI,
				PROJECTION, "type=2", null, null);
		ArrayList list = KGDBOperation.cursorToPlaylists(activity, cursor);
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	static boolean loadCloudPlaylists(CloudMusicPlaylistListActivity activity) {
		ArrayList list = KGDBOperation.getCustomPlaylists(activity);
		boolean loaded;
		// A null list leaves the adapter untouched and returns false; otherwise the existing
		// adapter is refilled, or a new one is created on the application context.
		if (list != null) {
			if (activity.adapter != null) {
				activity.adapter.setPlaylists(list);
			} else {
				activity.adapter = new PlaylistAdapter2(activity.getApplicationContext(), list,
						ListType.TYPE_CLOUD, activity.adapterListener);
			}
			loaded = true;
		} else {
			loaded = false;
		}
		return loaded;
	}

	static boolean loadCloudPlaylistsWithCounts(CloudMusicPlaylistListActivity activity) {
		ArrayList list = KGDBOperation.getCustomPlaylists(activity);
		if (list != null) {
			// song counts come from the cached cloud song lists
			for (TaskRecord tr : (ArrayList<TaskRecord>) list) {
				Integer integer = new Integer(tr.getType());
				// The cache is keyed by the local row id held in getType(). Records with no cached
				// entry keep their current position value as their count.
				SetFileResult songs = (SetFileResult) KugouApplicationHD.cloudSongLists.get(integer);
				if (songs != null) {
					tr.setPosition(songs.getItems().size());
				}
			}
			if (activity.adapter != null) {
				activity.adapter.setPlaylists(list);
			} else {
				activity.adapter = new PlaylistAdapter2(activity.getApplicationContext(), list,
						ListType.TYPE_CLOUD, activity.adapterListener);
			}
			return true;
		}
		return false;
	}

	static boolean syncCloudPlaylists(CloudMusicPlaylistListActivity activity) {
		// Makes blocking network requests and database writes, so it belongs on the worker looper
		// rather than the UI thread.
		RangeGroup versionResponse = new CloudVersionRequest(KugouApplicationHD.userId,
				ChannelUtils2.getChannel(activity), AppUtils.getDeviceId2(activity)).execute();
		// 144 is the success status of the cloud responses
		if (versionResponse != null && versionResponse.getTag() == 144) {
			// Set as soon as the version call succeeds, before any later step can fail.
			KugouApplicationHD.cloudSynced = true;
			int localVersion = LoveListSync.getLoveListVersion(activity.getApplicationContext());
			int remoteVersion = versionResponse.getSecond();
			// Shortcut: when the versions match and no sync was forced, the adapter is refilled
			// from the type-2 rows already stored and nothing is fetched. For example, a remote
			// version of 5 with a stored 5 takes this path, while a stored 4 falls through to a
			// full rebuild.
			if (remoteVersion == localVersion && !activity.syncing) {
				if (activity.adapter != null) {
					activity.adapter.setPlaylists(KGDBOperation.getPlaylists(activity.getApplicationContext(), 2));
				} else {
					activity.adapter = new PlaylistAdapter2(activity.getApplicationContext(),
							KGDBOperation.getPlaylists(activity.getApplicationContext(), 2),
							ListType.TYPE_CLOUD, activity.adapterListener);
				}
				return true;
			}
			// Every local type-2 playlist is deleted before the server list is requested, so an
			// empty or failed list leaves no cloud rows.
			for (TaskRecord old : (ArrayList<TaskRecord>) KGDBOperation.getPlaylists(activity, 2)) {
				KGDBOperation.deletePlaylist((Context) activity, (long) old.getType());
			}
			LoveListSync.saveLoveListVersion(activity.getApplicationContext(), remoteVersion);
			SetEntryList playlistsResponse = new LmListRequest(KugouApplicationHD.userId,
					versionResponse.getSecond()).execute();
			if (playlistsResponse != null && playlistsResponse.getType() == 144) {
				ArrayList items = playlistsResponse.getEntries();
				int size = items.size();
				if (size > 0) {
					ArrayList records = new ArrayList(size);
					for (int i = 0; i < size; i++) {
						TaskRecord tr = ((SetEntry) items.get(i)).toSongEntity();
						int listId = tr.getRetryCount();
						// The lookup matches list_id without a type filter.
						StringBuilder selection = new StringBuilder();
						selection.append("list_id=").append(listId);
						Cursor cursor = activity.getContentResolver().query(PlaylistsTable.CONTENT_URI,
								new String[] { "_id" }, selection.toString(), null, null);
						int localId;
						if (cursor != null) {
							if (cursor.getCount() > 0 && cursor.moveToFirst()) {
								localId = cursor.getInt(0);
							} else {
								localId = -1;
							}
							cursor.close();
						} else {
							localId = -1;
						}
						// On a match, the record adopts the local _id and is updated in place,
						// which also resets its type to 2.
						if (localId > 0) {
							tr.setType(localId);
							activity.saveOrUpdatePlaylist(tr);
							records.add(tr);
						} else {
							long newId;
							if (tr != null) {
								ContentValues cv = new ContentValues();
								cv.put("list_id", Integer.valueOf(tr.getRetryCount()));
								cv.put("weight", Integer.valueOf(tr.getErrorCode()));
								cv.put("name", tr.getLabel());
								cv.put("version", Integer.valueOf(tr.getPriority()));
								// Unlike the update path, which always writes 2, an inserted row
								// takes its type from the record's status.
								cv.put("type", Integer.valueOf(tr.getStatus()));
								cv.put("create_type", Integer.valueOf(2));
								Uri uri = activity.getContentResolver().insert(PlaylistsTable.CONTENT_URI, cv);
								if (uri != null) {
									newId = ContentUris.parseId(uri);
									tr.setType((int) newId);
								} else {
									newId = -1L;
								}
							} else {
								newId = -1L;
							}
							// A record joins the shown list only when the insert produced a
							// positive id.
							if (newId > 0L) {
								records.add(tr);
							}
						}
						int cloudListId = tr.getRetryCount();
						int version = tr.getPriority();
						int playlistId = tr.getType();
						int songCount = 0;
						// Songs are fetched whether or not the record was stored. On a 144 result
						// the count is cached under the record's row id; otherwise the count stays
						// 0.
						SetFileResult songs = new ListFileRequest(KugouApplicationHD.userId,
								version, cloudListId).execute();
						if (songs != null && songs.getCode() == 144) {
							songCount = songs.getItems().size();
							KugouApplicationHD.cloudSongLists.put(new Integer(playlistId), songs);
						}
						tr.setPosition(songCount);
						// The adapter is refilled after every entry, so playlists appear one by
						// one as their songs arrive.
						if (activity.adapter != null) {
							activity.adapter.setPlaylists(records);
						} else {
							activity.adapter = new PlaylistAdapter2(activity.getApplicationContext(), records,
									ListType.TYPE_CLOUD, activity.adapterListener);
						}
					}
					HashMap songLists = KugouApplicationHD.cloudSongLists;
					// 10 is Thread.MAX_PRIORITY. The runnable receives the shared song map itself,
					// and true is returned only when the server list had at least one entry.
					Thread thread = new Thread(new CloudPlaylistSaveRunnable(activity, songLists));
					thread.setPriority(10);
					thread.start();
					return true;
				}
			}
		}
		return false;
	}

	static void markSyncing(CloudMusicPlaylistListActivity activity) {
		// The next syncCloudPlaylists call then skips the version shortcut.
		activity.syncing = true;
	}

	static void startSync(CloudMusicPlaylistListActivity activity) {
		// Refused while LoveListSync.busy is set or the network is down; otherwise the sync is
		// forced and the list is hidden behind the loading bar.
		if (LoveListSync.busy) {
			activity.showToast(R.string.cloud_music_updating);
		} else if (!AppUtils.isNetworkAvailable(activity)) {
			activity.showToast(R.string.no_network);
		} else {
			activity.syncing = true;
			activity.loadingBar.setVisibility(0);
			activity.getListView().setVisibility(4);
			// Removing first keeps at most one pending sync request.
			activity.syncHandler.removeMessages(1);
			activity.syncHandler.sendEmptyMessage(1);
		}
	}

	private void openCreatePlaylist() {
		// Needs both online mode and a network; playlist_type 2 matches the cloud row type.
		if (!KugouApplicationHD.isOnlineMode()) {
			showToast(R.string.offline_tips);
		} else if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
		} else {
			Intent intent = new Intent(this, CreatePlaylistActivity.class);
			intent.putExtra("playlist_type", 2);
			startActivity(intent);
		}
	}

	@Override
	protected final void onPrepareMenuDialog(Dialog dialog, Menu menu,
			int position) {
		adapter.toggleMenu(position);
	}

	@Override
	protected final void clearMenuItems(Menu menu) {
		super.clearMenuItems(menu);
		menu.add(0, R.id.pop_title_new, 0, R.string.menu_new_add_cloud_list);
	}

	@Override
	protected final void showMenuItemTitle(MenuItem menuItem) {
		// 0 is View.VISIBLE, so menu actions are blocked while a load is showing.
		if (com.zaltatro.playerHD.utils.LoveListSync.busy
				|| loadingBar.getVisibility() == 0) {
			showToast(R.string.cloud_music_updating);
			return;
		}
		switch (menuItem.getItemId()) {
			case R.id.pop_title_new:
				openCreatePlaylist();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void onListItemClick(ListView listview, View view,
			int position, long id) {
		// Position 0 is the header view, so one is subtracted and -1 is ignored. With 3 playlists,
		// the footer at list position 4 becomes 3, which equals getCount() and opens the create
		// flow.
		position--;
		if (position == -1) {
			return;
		}
		if (position == adapter.getCount()) {
			if (com.zaltatro.playerHD.utils.LoveListSync.busy)
				showToast(R.string.cloud_music_updating);
			else
				openCreatePlaylist();
		} else {
			TaskRecord tr = (TaskRecord) adapter.getItem(position);
			Intent intent = new Intent(this, CloudMusicListActivity.class);
			intent.putExtra("activity_index_key", 19);
			intent.putExtra("title_key", tr.getLabel());
			// playlist_id is the local row id, the same key cloudSongLists uses.
			intent.putExtra("playlist_id", tr.getType());
			intent.putExtra("playlist_name", tr.getLabel());
			intent.putExtra("start_activity_mode", 1);
			startActivity(intent);
		}
	}

	@Override
	protected final boolean isOfflineRequired(int position) {
		return true;
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
		// The header first gets the background drawable and then a plain colour, so the colour
		// call must stay last.
		setBackgroundKeepPadding(footerView,
				SkinDrawables.getBackgroundDrawable(this));
		setBackgroundKeepPadding(headerView,
				SkinDrawables.getBackgroundDrawable(this));
		updateListHeight(adapter);
		headerView
				.setBackgroundColor(SkinManager.getInstance(this).getBackgroundColor());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_playlist_activity);
		headerView = getLayoutInflater().inflate(
				R.layout.cloud_music_play_list_header, null);
		headerView
				.setBackgroundColor(SkinManager.getInstance(this).getBackgroundColor());
		lastSyncText = (TextView) headerView.findViewById(R.id.last_sync_time);
		footerView = getLayoutInflater().inflate(R.layout.create_playlist_item,
				null);
		// Header and footer are added before setAdapter, which older ListView versions require.
		getListView().addHeaderView(headerView);
		getListView().addFooterView(footerView);
		loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		refreshBar.setVisibility(4);
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(
				new SyncClickListener(this));
		syncButton = (ImageView) findViewById(R.id.cloud_btn_sync);
		syncButton.setOnClickListener(new ReloadClickListener(this));
		backButton = (ImageButton) findViewById(R.id.common_title_back_button);
		backButton.setOnClickListener(new UpdatingTipClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.update_playlist");
		registerReceiver(updateReceiver, filter);
		setTitleText(R.string.menu_mycloud);
		loadingBar.setVisibility(0);
		syncHandler = new PlaylistWorkerHandler2(this, getWorkerLooper());
		// Message 1 runs a full sync when no sync has succeeded in this process and a network
		// exists; otherwise 7 is sent while LoveListSync.busy is set, and 6 in all other cases.
		if (!KugouApplicationHD.cloudSynced && AppUtils.isNetworkAvailable(this)) {
			syncHandler.removeMessages(1);
			syncHandler.sendEmptyMessage(1);
		} else if (com.zaltatro.playerHD.utils.LoveListSync.busy) {
			syncHandler.removeMessages(7);
			syncHandler.sendEmptyMessage(7);
		} else {
			syncHandler.removeMessages(6);
			syncHandler.sendEmptyMessage(6);
		}
		adapter = new PlaylistAdapter2(this, ListType.TYPE_CLOUD,
				adapterListener);
		getListView().setAdapter(adapter);
		updateListHeight(adapter);
		adapter.registerDataSetObserver(dataObserver);
		// The list starts hidden behind the visible loading bar.
		getListView().setVisibility(4);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Read for every id, so selectedPosition must point at a valid item before any dialog is
		// shown.
		TaskRecord tr = (TaskRecord) adapter.getItem(selectedPosition);
		Dialog dialog;
		switch (id) {
			case 1:
				View view = getLayoutInflater().inflate(
						R.layout.common_confirm_dialog, null);
				TextView textview = (TextView) view
						.findViewById(R.id.confirm_msg);
				textview.setText(getString(R.string.clear_confirm_message,
						new Object[] { listName }));
				// Built on the parent activity, since this screen runs inside a host activity.
				dialog = (new AlertDialogBuilder(getParent()))
						.setView(view)
						.setTitle(R.string.common_alert_title)
						.setIcon(R.drawable.ic_dialog)
						.setPositiveButton(R.string.dialog_ok,
								new RemoveConfirmListener(this, tr))
						.setNegativeButton(R.string.dialog_cancel,
								new PlaylistDialogCancelListener(this)).create();
				break;
			case 2:
				ClearConfirmDialog dialog2 = new ClearConfirmDialog(this, new CloudPlaylistEditCallback(this, tr));
				dialog2.setTitle(getString(R.string.menu_delete_list));
				dialog2.setMessage(getString(
						R.string.dialog_remove_local_playlist_question,
						new Object[] { tr.getLabel() }));
				dialog = dialog2;
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
		syncHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		if (adapter != null)
			adapter.unregisterDataSetObserver(dataObserver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KEYCODE_BACK. The toast only warns, and the key is still passed on to the parent or
		// to the base class.
		if (keyCode == 4
				&& (com.zaltatro.playerHD.utils.LoveListSync.busy || loadingBar
						.getVisibility() == 0))
			showToast(R.string.cloud_music_updating_tips);
		if (getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			default:
				break;
			case 2:
				// Removing the managed dialog keeps no cached copy, so the next request rebuilds
				// it in onCreateDialog with the current selection.
				removeDialog(2);
				break;
			case 1:
				removeDialog(1);
				break;
		}
		super.onPrepareDialog(id, dialog);
	}

}
