/*
 * Shows the songs of one cloud playlist and lets the user play, reorder, download, share and
 * delete them. onCreate reads the playlist id and name from the launching intent and fills the
 * song list through updateTitleBarState. That list comes from the cached cloud result for that id
 * when one exists, otherwise from the database. It then wires an AudioListAdapter, the header
 * buttons, a broadcast receiver and three handlers on worker loopers. Row pop-up menus and the
 * context dialog read the selected adapter position and act through ServiceUtil, KGDBOperation and
 * LoveListSync. Most editing actions are refused with a toast while LoveListSync.busy is set.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.SetSong;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistSongsTable;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * The static helpers below take the activity as a parameter, so listener and handler classes in
 * this package can drive it. They use its package-visible fields such as songAdapter, playlistId,
 * loadingBar and syncHandler.
 */
public class CloudMusicListActivity extends BaseListSearchActivity implements
		View.OnClickListener { // =========== Object Data Type Define

	/**
	 * Header bar buttons, looked up in onCreate with this activity as their click listener, so
	 * their taps arrive in onClick.
	 */
	private View randomPlayButton = null;
	private View searchButton2 = null;
	private View editModeButton = null;

	/**
	 * File name of the song picked for the context dialog, used as that dialog's title.
	 */
	private String currentSongName;

	/**
	 * Media id of the same song, taken from getMediaId rather than getId.
	 */
	private long currentSongId;

	/**
	 * Set in onPrepareMenuDialog: true when the chosen song's type is 0. onPrepareDialog reads it
	 * to show or hide the remove dialog's checkbox.
	 */
	private boolean isOwnSong;

	// =========== View Object Define
	AudioListAdapter songAdapter;

	/**
	 * Made visible by refreshCloudList just before a refresh message is sent. onCreate hides it.
	 */
	LinearLayout loadingBar;

	/**
	 * Hidden during onCreate; its refresh button gets its own click listener there.
	 */
	LinearLayout refreshBar;

	/**
	 * Inflated in onCreate only to hold the cloud sync and cloud download buttons.
	 */
	View syncHeaderView;

	private Button syncButton;

	Button downloadButton;

	private Button importButton;

	private ProgressDialog progressDialog5;

	// ========== Variable Data Type Define

	Context appContext;

	/**
	 * Comes from the "playlist_id" intent extra, or -1 when absent. It keys both the
	 * cloudSongLists map and every playlist query here.
	 */
	int playlistId;

	String playlistName;

	/**
	 * Database id of the context dialog's song; ACTION_ADD_TO_PLAYLIST wraps it in a one-element
	 * array.
	 */
	long selectedSongId;

	/**
	 * Adapter position, not list view position. Both the pop-up menu and the context dialog path
	 * overwrite it before acting.
	 */
	int selectedPosition;

	/**
	 * Only replaced when the "activity_index_key" extra is present, so a missing extra leaves the
	 * default 0.
	 */
	private int activityIndex;

	// ========== Thread Handler & Message Define

	private CloudMusicListIdleHandler refreshHandler;

	/**
	 * Receives what=5 messages carrying the tapped song and its song index. onDestroy clears and
	 * nulls it.
	 */
	CloudMusicListOperationHandler playHandler;

	/**
	 * Receives what=1 to run a cloud refresh; refreshCloudList keeps at most one such message
	 * pending.
	 */
	CloudMusicListLoadHandler syncHandler;

	// ========== Variable Type Define

	private final int mode = 2;

	private boolean autoRefresh = false;

	/**
	 * Adapter index of the last tapped row; -1 means no row has been tapped yet.
	 */
	private int lastClickedPosition = -1;

	// ========== Data List Define

	ArrayList songs = new ArrayList(0);

	// ========== Data List Observer Define

	private DataSetObserver adapterObserver = new CloudMusicListAdapterObserver(
			this);

	// ==========Alter Menu Action ID Define

	private final int ACTION_PLAY = Menu.FIRST;

	private final int ACTION_MOVE = Menu.FIRST + 1;

	private final int ACTION_BATCH = Menu.FIRST + 2;

	private final int ACTION_ADD_TO_PLAYLIST = Menu.FIRST + 3;

	/**
	 * Menu.FIRST is 1, so this dialog id is 5. That keeps it apart from the literal ids 2, 3, 6
	 * and 7 handled in onCreateDialog.
	 */
	private final int DIALOG_REMOVE = Menu.FIRST + 4;

	// =========== Broadcast Receiver Define

	private BroadcastReceiver updateReceiver = new CloudMusicListReceiver(this);

	// =========== Flags Data Define

	private final int messageFlags = 1536;

	// =========== Handler Data Define

	Handler uiHandler = new CloudMusicListHandler(this);

	/**
	 * Both conditions must hold: LoveListSync must report at least one song for this playlist, and
	 * the network type string must equal "wifi". Any other type, or an empty playlist, gives
	 * false.
	 */
	private boolean hasWifiCloudSongs() {
		return LoveListSync.getPlaylistSongCount(this, playlistId) > 0
				&& "wifi".equals(AppUtils.getNetworkType2(this));
	}

	/**
	 * Refused while a cloud sync runs. Otherwise it hands the current adapter songs to
	 * EditModeListActivity through the shared static list instead of the intent.
	 */
	private void startEditMode() {
		if (LoveListSync.busy) {
			showToast(R.string.cloud_music_updating);
		} else {
			Intent intent = new Intent(this, EditModeListActivity.class);
			intent.putExtra("mTitle", playlistName);

			// 将数据添加到全局list中
			KugouApplicationHD.editModeSongs.clear();
			// The shared list is cleared first so songs left from an earlier edit session are not
			// mixed into this one.
			KugouApplicationHD.editModeSongs.addAll(songAdapter.getSongs());

			intent.putExtra("from_type", 1);
			intent.putExtra("playlist", (long) playlistId);
			intent.putExtra("source_key", 0);
			// The first visible position and the top child's pixel offset let the edit screen
			// restore the same scroll. For example, row 12 scrolled 30 px up gives currentPos 12
			// and currentPosOffset -30. The offset is only sent when a child view exists.
			int saveIndex = getListView().getFirstVisiblePosition();
			View v = getListView().getChildAt(0);
			intent.putExtra("currentPos", saveIndex);
			if (v != null) {
				int saveTop = v.getTop();
				intent.putExtra("currentPosOffset", saveTop);
			}
			// 启动新的activity
			startActivity(intent);
		}
	}

	// Hides the empty view and shows the list content.
	static void showContent(CloudMusicListActivity activity) {
		activity.findViewById(R.id.empty).setVisibility(View.GONE);
		activity.findViewById(R.id.content).setVisibility(View.VISIBLE);
	}

	/**
	 * Bubble sort, ascending by getSortedIndex, done in place. Swapping only on a strictly greater
	 * index keeps equal indexes in their order. For indexes [3,1,2], pass 1 swaps twice to [1,2,3]
	 * and pass 2 changes nothing. Empty or one-element lists skip the loops.
	 */
	private static void sortSongsByPosition(ArrayList list) {
		// 一趟排序的趟数i是从1到n-1，一共进行n-1趟比较
		for (int index = 1; index < list.size(); index++) {
			for (int j = 0; j < list.size() - index; j++) {
				// Every element is cast to KGSong, so the list may hold only KGSong objects.
				if (((KGSong) list.get(j)).getSortedIndex() > ((KGSong) list.get(j + 1)).getSortedIndex()) {
					KGSong temp = (KGSong) list.get(j);
					list.set(j, list.get(j + 1));
					list.set(j + 1, temp);
				}
			}
		}
	}

	// Hides the list content and shows the empty view.
	static void showEmpty(CloudMusicListActivity activity) {
		activity.findViewById(R.id.content).setVisibility(View.GONE);
		activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
	}

	/**
	 * Returns a new list for the given playlist id; the caller copies it into its own list. Cloud
	 * results are converted with toKGSong, then marked and sorted. The database fallback comes
	 * back already ordered, so it is not resorted.
	 */
	final ArrayList updateTitleBarState(int listId) {
		// 定义一个temp临时列表，到时候再复制到songs中
		ArrayList tempList = new ArrayList();
		// 先进行判断SetFileResult map 中是否存在该id
		Integer id = Integer.valueOf(listId);
		if (KugouApplicationHD.cloudSongLists.containsKey(id)) {
			// 如果为真，获取该id的SetFileResult对象
			SetFileResult result = (SetFileResult) KugouApplicationHD.cloudSongLists
					.get(id);
			// getItems() is read again on each pass of the loop below, so it must keep returning
			// the same list.
			int size = result.getItems().size();

			// 记录已经被标记为下载的项
			String[] downloadedHashes = KGDBOperation.getAllHashes(this);
			for (int j = 0; j < size; j++) {
				tempList.add(((SetSong) result.getItems().get(j)).toKGSong());
				// 如果是已经被标记为下载的项，那么提示为可以播放状态
				for (int k = 0; k < downloadedHashes.length; k++) {
					// Every downloaded hash is compared, even after a match. The effect is the
					// same, because the type is simply set to 0 again.
					if ((((KGSong) tempList.get(j)).getHash()).equals(downloadedHashes[k])) {
						((KGSong) tempList.get(j)).setType(0);
					}
				}
			}
			// Sorting happens after the type marks, so the marks move with their songs.
			sortSongsByPosition(tempList);
		} else {
			// appContext must already be set when this runs. onCreate assigns it before calling
			// this method.
			tempList.addAll(KGDBOperation.getPlaylistSongsOrdered(appContext, (long) listId));
		}
		return tempList;
	}

	// Reloads the playlist songs from the database into the adapter.
	static void reloadSongs(CloudMusicListActivity activity) {
		// Always reloads from the database, even when a cached cloud result exists for the id.
		// After the adapter gets the new list, the list height and the wifi download flag are
		// recomputed.
		activity.songAdapter.setSongs(KGDBOperation.getPlaylistSongsOrdered(
				activity.appContext, (long) activity.playlistId));
		AppLog.info("cloud refresh");
		activity.updateListHeight(activity.songAdapter);
		activity.postWifiStatus();
	}

	// Starts downloading every cloud song of the playlist.
	static void downloadAllSongs(CloudMusicListActivity activity) {
		// Does nothing when LoveListSync counts no songs. Otherwise the songs are copied into an
		// array of the same size and queued to the default cache directory.
		if (LoveListSync.getPlaylistSongCount(activity.appContext,
				activity.playlistId) > 0) {
			ArrayList list = LoveListSync.getSongsOfPlaylist(activity.appContext,
					activity.playlistId);
			KGSong[] downloadSongs = new KGSong[list.size()];
			list.toArray(downloadSongs);
			activity.downloadSongs(downloadSongs, StoragePaths.defaultCacheDir);
		}
	}

	// Shows the loading bar and asks the sync handler to refresh the cloud list.
	static void refreshCloudList(CloudMusicListActivity activity) {
		// The checks run in order: online mode, then network, then a running sync. Only the first
		// failing one shows a toast.
		if (!KugouApplicationHD.isOnlineMode()) {
			activity.showToast(R.string.offline_tips);
		} else if (!AppUtils.isNetworkAvailable(activity)) {
			activity.showToast(R.string.no_network);
		} else if (LoveListSync.busy) {
			activity.showToast(R.string.cloud_music_updating);
		} else {
			activity.loadingBar.setVisibility(View.VISIBLE);
			// Removing any pending what=1 before sending means repeated taps leave a single
			// refresh queued, not one per tap.
			activity.syncHandler.removeMessages(1);
			activity.syncHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Checks network before online mode, the reverse of refreshCloudList. With an empty playlist
	 * it does nothing and shows no toast.
	 */
	final void startDownloadAll() {
		if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
		} else if (!KugouApplicationHD.isOnlineMode()) {
			showToast(R.string.offline_tips);
		} else {
			if (LoveListSync
					.getPlaylistSongCount(appContext, playlistId) > 0) {
				// This only opens the confirm screen; the downloads themselves are not started
				// here.
				Intent intent = new Intent(this,
						DialogCommonConfirmActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("start_activity_mode", 0);
				startActivity(intent);
			}
		}
	}

	/**
	 * Only network availability is checked here; online mode and sync state are left to the
	 * callers.
	 */
	final void openAddToPlaylist() {
		if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
		} else {
			startActivity(new Intent(this, AddToPlaylistActivity.class)
					.putExtra("playlistid", playlistId)
					.putExtra("playlist_name", playlistName).putExtra(
							"is_cloud_playlist", true));
		}
	}

	/**
	 * The Boolean is computed on the calling thread and sent as the message object with what=1541.
	 * uiHandler acts on it on its own thread.
	 */
	final void postWifiStatus() {
		Message msg = uiHandler.obtainMessage(1541);
		msg.obj = new Boolean(hasWifiCloudSongs());
		uiHandler.sendMessage(msg);
	}

	/**
	 * Handles the per-row pop-up menu. The position is stored and the click is reported before the
	 * switch, so both happen even for ids that reach the default return.
	 */
	@Override
	public final void onMenuItemClick(MenuItem item, int position, View view) {
		selectedPosition = position;
		KGSong selectedSong = (KGSong) songAdapter.getItem(position);
		ClickReport.reportMenuClick(item.getItemId(), this, 0);
		switch (item.getItemId()) {
		case R.id.pop_rightmenu_playlater:
			ServiceUtil.enqueueSongs(getApplicationContext(), new KGSong[] { selectedSong }, 2);
			break;
		case R.id.pop_rightmenu_addto:
			if (selectedSong != null) {
				AppUtils.showAddSongDialog(this, selectedSong);
			}

			break;
		case R.id.pop_rightmenu_sendto:
			if (selectedSong != null) {
				AppUtils.shareAudioViaBluetooth(this, selectedSong.getFilePath());
			}

			break;
		// The intent passed to the delete dialog carries the playlist id as a long and its title.
		case R.id.pop_rightmenu_delete:
			if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else {
				Intent intent = new Intent();
				intent.putExtra("playlist", (long) playlistId);
				intent.putExtra("mTitle", playlistName);
				AppUtils.showDeleteSongDialog(this, (KGSong) songAdapter
						.getItem(position), 3, intent);
			}
			break;
		case R.id.pop_rightmenu_shareto:
			// Sharing needs online mode first and then a network. song is read without a null
			// check, unlike the addto and sendto branches.
			if (!KugouApplicationHD.isOnlineMode()) {
				showToast(R.string.offline_tips);
			} else if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				showToast(R.string.no_network);
			} else {
				KGSong song = (KGSong) songAdapter.getItem(position);
				AppUtils.shareSong(this, song.getFileName(), song.getHash(), song
						.getDuration(), song.getArtistName());
			}
			break;
		case R.id.pop_rightmenu_download:
			KGSong song1 = (KGSong) songAdapter.getItem(position);
			if (song1 != null) {
				downloadSong(song1, StoragePaths.defaultCacheDir);
			}
			break;
		case R.id.pop_rightmenu_setring:
			KGSong song2 = (KGSong) songAdapter.getItem(position);
			startActivity(new Intent(this, DialogRingSettingActivity.class)
					.putExtra("song", (Parcelable) song2).putExtra("start_activity_mode", 0));
			break;
		case R.id.pop_rightmenu_info: {
			int listId = playlistId;
			if (selectedSong != null) {
				Intent intent = new Intent(this, DialogShowSongInfoActivity.class);
				intent.putExtra("song", (Parcelable) selectedSong);
				intent.putExtra("playlistid", listId);
				intent.putExtra("start_activity_mode", 0);
				if ((Object) this instanceof MediaActivity) {
					((MediaActivity) (Object) this).startActivityUnchecked(intent);
					break;
				}
				startActivity(intent);
			}
		}
			break;
		// The database is updated first, then the adapter copy. For example, with position 3 the
		// song moves to row 0 and rows 0..2 become 1..3. The upload gets the old position.
		case R.id.pop_menu_sorted_top:
			if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else {
				KGSong song3 = (KGSong) songAdapter.getItem(position);
				if (song3 != null) {
					long song_id1 = song3.getId();
					KGDBOperation.moveSongToTop(this,
							PlaylistSongsTable.CONTENT_URI,
							playlistId, songAdapter
									.getSongs(), song_id1, position);
					songAdapter.removeSongAt(position);
					songAdapter.insertSong(song3, 0);
					updateListHeight(songAdapter);
					songAdapter.hideMenu();
					// 上传服务器
					LoveListSync.uploadFirstSongs(this, position,
							playlistId);
				}
			}
			break;
		// song_next here is the row above. For [A,B,C] at position 2 the four adapter steps go
		// [A,B], [A,B,B], [A,B], [A,C,B], so C and B swap. The right menu then reopens on the
		// moved song's new row.
		case R.id.pop_menu_sorted_up:

			if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else {
				KGSong song_now = (KGSong) songAdapter.getItem(position);
				KGSong song_next = (KGSong) songAdapter.getItem(position - 1);
				if (song_now != null && song_next != null) {
					long song_id1 = song_now.getId();
					long song_id2 = song_next.getId();

					KGDBOperation.swapSortOrder(this,
							PlaylistSongsTable.CONTENT_URI,
							"kugou_playlist_songs", "playlist",
							playlistId, song_id1, song_id2);

					songAdapter.removeSongAt(position);
					songAdapter.insertSong(song_next, position);
					songAdapter.removeSongAt(position - 1);
					songAdapter.insertSong(song_now, position - 1);
					updateListHeight(songAdapter);
					songAdapter.showLeftMenu(position - 1, 1);
					// 上传服务器
					LoveListSync.uploadSongPair(this, position,
							playlistId);
				}

			}
			break;
		// This mirrors the move-up case with the row below. For [A,B,C] at position 0 the steps go
		// [B,C], [B,B,C], [B,C], [B,A,C]. The menu follows the song to position + 1.
		case R.id.pop_menu_sorted_down:

			if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else {
				KGSong song_now = (KGSong) songAdapter.getItem(position);
				KGSong song_next = (KGSong) songAdapter.getItem(position + 1);
				if (song_now != null && song_next != null) {
					long song_id1 = song_now.getId();
					long song_id2 = song_next.getId();

					KGDBOperation.swapSortOrder(this,
							PlaylistSongsTable.CONTENT_URI,
							"kugou_playlist_songs", "playlist",
							playlistId, song_id1, song_id2);

					songAdapter.removeSongAt(position);
					songAdapter.insertSong(song_next, position);
					songAdapter.removeSongAt(position + 1);
					songAdapter.insertSong(song_now, position + 1);
					updateListHeight(songAdapter);
					songAdapter.showLeftMenu(position + 1, 0);
					// 上传服务器
					LoveListSync.uploadSongPairBackward(this, position,
							playlistId);
				}
			}
			break;
		// The song is removed and appended after the last row, and the database change is done
		// through moveSongDownInPlaylist first. The upload starts from the old position.
		case R.id.pop_menu_sorted_bottom:

			if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else {
				KGSong song5 = (KGSong) songAdapter.getItem(position);
				if (song5 != null) {
					long song_id1 = song5.getId();

					KGDBOperation.moveSongDownInPlaylist(this,
							PlaylistSongsTable.CONTENT_URI,
							playlistId, songAdapter
									.getSongs(), song_id1, position);

					songAdapter.removeSongAt(position);
					songAdapter.addSong(song5);
					updateListHeight(songAdapter);
					songAdapter.hideMenu();
					// 上传服务器
					LoveListSync.uploadSongsFrom(this, position,
							playlistId);

				}
			}
			break;
		case R.id.pop_rightmenu_play:
			ServiceUtil.playSong(getApplicationContext(), selectedSong, 2);
			break;
		default:
			return;
		}

	}

	@Override
	protected final void onSongSelected(int position, KGSong song) {
	}

	/**
	 * Builds the long-press dialog. A position equal to the adapter count is the row after the
	 * last song, and it returns before showRightMenu. Items: for the current song, pause (id 10)
	 * while playing, else play. For any other song, play plus remove-from-cloud (id 20). Type-0
	 * songs get add-to-playlist and ringtone submenus; other types get download (id 15). Share (id
	 * 21) is always added.
	 */
	@Override
	protected final void onPrepareMenuDialog(Dialog dialog, Menu menu,
			int pos) {
		selectedPosition = pos;
		if (selectedPosition == songAdapter.getCount())
			return;

		Object item = songAdapter.getItem(selectedPosition);
		if (item != null) {
			KGSong song = (KGSong) item;
			selectedSongId = song.getId();
			currentSongName = song.getFileName();
			currentSongId = song.getMediaId();
			dialog.setTitle(currentSongName);

			if (ServiceUtil.isCurrentSong(song)) {
				if (ServiceUtil.isPlaybackActive()) {
					menu.add(0, 10, 0,
							R.string.menu_pause).setIcon(
							R.drawable.ic_context_menu_pause);
				} else {
					menu.add(0, ACTION_PLAY, 0, R.string.menu_play).setIcon(
							R.drawable.ic_context_menu_play);
				}
			} else {
				menu.add(0, ACTION_PLAY, 0, R.string.menu_play).setIcon(
						R.drawable.ic_context_menu_play);
				menu.add(0, 20, 0,
						R.string.menu_remove_from_cloud).setIcon(
						R.drawable.ic_context_menu_removefofavorite);
			}

			if (song.getType() == 0) {
				isOwnSong = true;

				SubMenu subMenu;
				subMenu = menu.addSubMenu(R.string.menu_add_to_playlist).setIcon(
						R.drawable.ic_context_menu_addtoplaylist);
				ServiceUtil.populatePlaylistSubMenu(this, subMenu);

				subMenu = menu.addSubMenu(R.string.menu_set_ring).setIcon(
						R.drawable.ic_context_menu_set_ring);
				ServiceUtil.populateRingtoneMenu(subMenu);
			} else {
				isOwnSong = false;
				menu.add(0, 15, 0, R.string.download).setIcon(
						R.drawable.ic_context_menu_download);
			}
			menu.add(0, 21, 0, R.string.menu_share).setIcon(
					R.drawable.ic_context_menu_share);
		}

		songAdapter.showRightMenu(pos);
	}

	/**
	 * Dispatches the ids added in onPrepareMenuDialog, using selectedPosition saved there.
	 */
	@Override
	protected final void onMenuDialogItemSelected(Dialog dialog,
			MenuItem item) {
		switch (item.getItemId()) {
		case ACTION_PLAY:
			updateListHeight(songAdapter);
			// The whole adapter song array is queued. The adapter position is converted with
			// toSongIndex so playback starts at the chosen song.
			ServiceUtil.playSongsWithFlag(this, songAdapter.getSongArray(),
					songAdapter.toSongIndex(selectedPosition), false);
			break;
		case ACTION_ADD_TO_PLAYLIST:
			long[] song_ids = new long[] { selectedSongId };
			// The target playlist comes from the menu item's own intent, default 0. A value of 1
			// is skipped and nothing is added.
			long playlistid = item.getIntent().getLongExtra("playlist", 0L);
			if (playlistid != 1L) {
				// 直接添加到播放列表
				KGDBOperation.addSongIdsToPlaylist(this, song_ids, playlistid);
			}
			break;
		case 20:
			// The remove dialog's checkbox state is set up each time in onPrepareDialog, from
			// isOwnSong.
			showDialog(DIALOG_REMOVE);
			break;
		case 21:
			KGSong song = (KGSong) songAdapter.getItem(selectedPosition);
			shareSong(song.getFileName(), song.getHash(), song.getDuration(),
					song.getArtistName());
			break;
		case 10:
			ServiceUtil.pausePlayback();
			updateListHeight(songAdapter);
			break;
		case 15:
			KGSong song2 = (KGSong) songAdapter.getItem(selectedPosition);
			if (song2 != null) {
				downloadSong(song2, StoragePaths.defaultCacheDir);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * After the base items, "download all" is offered only when hasWifiCloudSongs is true.
	 * Add-local-audio and clear-list are always appended.
	 */
	@Override
	protected final void clearMenuItems(Menu menu) {
		super.clearMenuItems(menu);
		if (hasWifiCloudSongs()) {
			menu.add(0, R.id.pop_all_download, 0,
					R.string.pop_menu_all_download);
		}
		menu.add(0, R.id.pop_add_audio, 0, R.string.add_local_audio);
		menu.add(0, R.id.pop_clear_list, 0, R.string.pop_menu_clear_list);
	}

	/**
	 * Every option is blocked while a sync runs, before the switch is reached.
	 */
	@Override
	protected final void showMenuItemTitle(MenuItem menuItem) {
		if (LoveListSync.busy) {
			showToast(R.string.cloud_music_updating);
		} else {
			MenuItem item = menuItem;// 声明一个item引用
			switch (item.getItemId()) {
			case R.id.pop_all_download:
				startDownloadAll();
				break;
			case R.id.pop_add_audio:
				openAddToPlaylist();
				break;
			case R.id.pop_batch_select:
				startEditMode();
				break;
			case R.id.pop_clear_list:
				// 清空按钮点击事件,删除所有歌曲
				int playlistId1 = playlistId;
				Intent intent = new Intent();
				intent.putExtra("mTitle", playlistName);
				intent.putExtra("playlist", (long) playlistId);
				intent.putExtra("isedit", false);
				// Built from the songs field, not from the adapter. Each placeholder KGSong
				// carries only the id, so an empty list gives an empty array and the dialog still
				// opens.
				int songLen = songs.size();
				KGSong[] tempSongs = new KGSong[songLen];
				for (int i = 0; i < songLen; i++) {
					tempSongs[i] = new KGSong();
					tempSongs[i].setId(((KGSong) songs.get(i)).getId());
				}

				AppUtils.showDeleteSongsDialog(this, tempSongs, 3, intent);
				break;
			}
		}
	}

	/**
	 * The list position is shifted by the header count to get an adapter index. An index equal to
	 * the song count is the row after the last song, and it opens add-to-playlist unless a sync is
	 * running.
	 */
	@Override
	protected final void onListItemClick(ListView l, View v, int pos,
			long id) {
		int childIndex = pos - getListView().getHeaderViewsCount();

		if (childIndex == songAdapter.getCount()) {
			if (LoveListSync.busy) {
				showToast(R.string.cloud_music_updating);
			} else {
				openAddToPlaylist();
			}
		} else {
			KGSong listItem = (KGSong) songAdapter.getItem(childIndex);
			songAdapter.setSelectedPosition(childIndex);
			AppLog.info("listItemClick");
			updateListHeight(songAdapter);
			// Tapping the song that is already current toggles between pause and resume
			// instead of restarting it.
			if (ServiceUtil.isCurrentSong(listItem)) {
				if (ServiceUtil.isPlaybackActive()) {
					ServiceUtil.pausePlayback();
				} else {
					ServiceUtil.resumePlayback();
				}
				lastClickedPosition = childIndex;
			} else {
				if (lastClickedPosition == childIndex
						&& ServiceUtil.isCurrentSong(listItem)) {
					View playButton = (View) l
							.getChildAt(pos - l.getFirstVisiblePosition());
					if (playButton == null) {
						playButton = v;
					}
					ViewUtils.playClickAnimation(playButton,
							new CloudMusicListFinishCallback(this));
				} else {
					// 动画+播放
					playHandler.removeMessages(5);
					Message msg = Message.obtain();
					msg.what = 5;
					msg.obj = listItem;
					msg.arg1 = songAdapter.toSongIndex(childIndex);
					playHandler.sendMessage(msg);
					// The child index is the list position minus the first visible position. If
					// that child is not found, the clicked view v is animated instead.
					View playButton = (View) l
							.getChildAt(pos - l.getFirstVisiblePosition());
					if (playButton == null) {
						playButton = v;
					}
					ViewUtils.playClickAnimation(playButton,
							new CloudMusicListThreadCallback(this, childIndex));

					lastClickedPosition = childIndex;
				}
			}
		}
	}

	/**
	 * Synchronized, so overlapping query changes run one at a time. An empty or null query shows
	 * an empty result. Otherwise the playlist is loaded ascending and a song is kept when its
	 * track name or artist contains the query, a case-sensitive String.contains. The base class is
	 * notified last.
	 */
	@Override
	protected final synchronized void onQueryChanged(String query) {
		ArrayList result = new ArrayList();
		if (!TextUtils.isEmpty(query)) {
			ArrayList tmpFullList = KGDBOperation.getPlaylistSongsSorted(this,
					playlistId, "asc");

			for (Object entry : tmpFullList) {
				KGSong song = (KGSong) entry;

				if (!song.getTrackName().contains(query)
						&& !song.getArtistName().contains(query)) {
					continue;
				}
				result.add(song);
			}

			this.showResults(result);
		} else {
			this.showResults(result);
		}

		super.onQueryChanged(query);
	}

	@Override
	protected final boolean isOfflineRequired(int position) {
		return true;
	}

	/**
	 * Returns a new five-item row menu (play later, add to, send to, delete, info) each time it is
	 * called.
	 */
	public final Menu ensureListView() {
		Menu menu = AppUtils.createMenuBuilder(this);

		menu.add(0, R.id.pop_rightmenu_playlater, 0,
				R.string.pop_rightmenu_playlater).setIcon(
				R.drawable.audio_list_item_rightmenu_playlater);
		menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto)
				.setIcon(R.drawable.audio_list_item_rightmenu_addto);
		menu.add(0, R.id.pop_rightmenu_sendto, 0, R.string.pop_rightmenu_sendto)
				.setIcon(R.drawable.audio_list_item_rightmenu_sendto);
		menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete)
				.setIcon(R.drawable.audio_list_item_rightmenu_delete);
		menu.add(0, R.id.pop_rightmenu_info, 0, R.string.pop_rightmenu_info)
				.setIcon(R.drawable.audio_list_item_rightmenu_play);
		return menu;
	}

	@Override
	protected final boolean showsSearchButton() {
		return true;
	}

	/**
	 * Refused while a sync runs. Otherwise the search screen gets a copy of the adapter songs as a
	 * parcelable list and the playlist id as a long.
	 */
	@Override
	protected final void onExtraInit() {
		if (LoveListSync.busy) {
			showToast(R.string.cloud_music_updating);
		} else {
			Intent i = new Intent(this, SearchPlayListsActivity.class);
			i.putParcelableArrayListExtra("songList", songAdapter.getSongs());
			i.putExtra("playlistid", (long) playlistId);
			startActivity(i);
		}
	}

	@Override
	protected final void onSkinReset() {
	}

	@Override
	public void onClick(View v) {
		ClickReport.reportListHeaderClick(v.getId(), this);
		switch (v.getId()) {
		// Any running search is stopped first. For 5 songs, nextInt(5) gives a start index from 0
		// to 4. An empty array keeps index 0 and still calls playSongsWithFlag. A null array does
		// nothing.
		case R.id.list_common_bar_header_randomplay: {
			stopSearch();
			KGSong[] entries = songAdapter.getSongArray();
			if (entries != null) {
				Random random = new Random();
				int index = 0;
				if (entries.length == 0) {
					index = 0;
				} else {
					index = random.nextInt(entries.length);
				}
				getListView().setSelection(index);
				ServiceUtil.playSongsWithFlag(this, entries, index, false);
			}
		}
			break;
		case R.id.list_common_bar_header_search: {
			toggleSearch();
		}
			break;
		case R.id.list_common_bar_header_editmode:
			stopSearch();
			startEditMode();
			break;
		}

	}

	/**
	 * Order matters here: views and listeners first, then intent extras, receiver, handlers and
	 * appContext. Only after that is the song list loaded, the adapter built and the wifi status
	 * posted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_playlist_activity);

		loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		refreshBar.setVisibility(View.INVISIBLE);
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(
				new CloudMusicRefreshClickListener(this));

		syncHeaderView = getLayoutInflater().inflate(
				R.layout.love_playlist_sync, null);
		syncButton = (Button) syncHeaderView.findViewById(R.id.cloud_sync);
		syncButton.setOnClickListener(new CloudMusicListSyncClickListener(this));

		downloadButton = (Button) syncHeaderView
				.findViewById(R.id.cloud_download);
		downloadButton.setOnClickListener(new CloudMusicListFirstClickListener(
				this));

		importButton = (Button) findViewById(R.id.import_local_audio);
		importButton.setOnClickListener(new CloudMusicListSecondClickListener(
				this));

		findViewById(R.id.common_title_search_button).setVisibility(
				View.GONE);

		randomPlayButton = findViewById(R.id.list_common_bar_header_randomplay);
		searchButton2 = findViewById(R.id.list_common_bar_header_search);
		editModeButton = findViewById(R.id.list_common_bar_header_editmode);
		randomPlayButton.setOnClickListener(this);
		searchButton2.setOnClickListener(this);
		editModeButton.setOnClickListener(this);

		// The id is read before the receiver is registered and before the list is loaded, because
		// both depend on it.
		playlistId = getIntent().getIntExtra("playlist_id", -1);
		playlistName = getIntent().getStringExtra("playlist_name");
		setTitleText(playlistName);

		int indexExtra = getIntent().getIntExtra("activity_index_key", -1);
		if (indexExtra != -1) {
			activityIndex = indexExtra;
		}
		registerForContextMenu(getListView());

		// The receiver listens for playlist, playback, login, search, delete, rename, edit-mode,
		// cloud-save and download broadcasts. onDestroy unregisters it.
		IntentFilter itf = new IntentFilter();
		itf.addAction("com.kugouhd.android.update_playlist_audio");
		itf
				.addAction("com.kugouhd.android.music.changeto_stopstate");
		itf.addAction("com.kugouhd.android.music.listchanged");
		itf
				.addAction("com.kugouhd.android.autologin.completed");
		itf
				.addAction("com.kugouhd.android.popmenu.addlocalsong");
		itf.addAction("com.kugouhd.android.search_over");
		itf
				.addAction("com.kugouhd.android.delete_audio_over");
		itf
				.addAction("com.kugouhd.android.song.change.name.success");
		itf.addAction(EditModeListActivity.actionNames[1]);
		itf
				.addAction("com.kugouhd.android.cloud_music_saved");

		// 全部下载相关的通知
		itf.addAction("com.kugouhd.android.download_allmusic_start");
		itf.addAction("com.kugouhd.android.action.download_complete");

		registerReceiver(updateReceiver, itf);

		KugouApplicationHD.setCurrentActivityIndex(19);

		// Must come before updateTitleBarState below, whose database fallback queries through
		// appContext.
		appContext = getApplicationContext();

		// Each handler asks getWorkerLooper separately, so work posted to them runs on that looper
		// rather than on the UI thread.
		Looper looper1 = this.getWorkerLooper();
		refreshHandler = new CloudMusicListIdleHandler(this, looper1);
		Looper looper2 = this.getWorkerLooper();
		playHandler = new CloudMusicListOperationHandler(this, looper2);
		Looper looper3 = this.getWorkerLooper();
		syncHandler = new CloudMusicListLoadHandler(this, looper3);

		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		songs.addAll(this.updateTitleBarState(playlistId));

		// Three menus go to the adapter: an empty one, a three-item one (play later, add to,
		// delete) and a four-item one that also has download.
		View.OnClickListener handler = this.shareClickListener;
		Menu menu = AppUtils.createMenuBuilder(this);
		Menu actions = AppUtils.createMenuBuilder(this);
		actions
				.add(
						0,
						R.id.pop_rightmenu_playlater,
						0,
						R.string.pop_rightmenu_playlater)
				.setIcon(
						R.drawable.audio_list_item_rightmenu_playlater);
		actions.add(0, R.id.pop_rightmenu_addto, 0,
				R.string.pop_rightmenu_addto).setIcon(
				R.drawable.audio_list_item_rightmenu_addto);
		actions.add(0, R.id.pop_rightmenu_delete, 0,
				R.string.pop_rightmenu_delete).setIcon(
				R.drawable.audio_list_item_rightmenu_delete);

		Menu netMusicActions = AppUtils
				.createMenuBuilder(this);
		netMusicActions
				.add(
						0,
						R.id.pop_rightmenu_playlater,
						0,
						R.string.pop_rightmenu_playlater)
				.setIcon(
						R.drawable.audio_list_item_rightmenu_playlater);
		netMusicActions.add(0, R.id.pop_rightmenu_addto, 0,
				R.string.pop_rightmenu_addto).setIcon(
				R.drawable.audio_list_item_rightmenu_addto);
		netMusicActions.add(0, R.id.pop_rightmenu_download, 0,
				R.string.pop_rightmenu_download).setIcon(
				R.drawable.audio_list_item_rightmenu_down);
		netMusicActions.add(0, R.id.pop_rightmenu_delete, 0,
				R.string.pop_rightmenu_delete).setIcon(
				R.drawable.audio_list_item_rightmenu_delete);

		songAdapter = new AudioListAdapter(this, songs, this, handler, this,
				menu, actions, netMusicActions, true);

		// Registered only after the adapter exists; onDestroy unregisters it when songAdapter is
		// not null.
		songAdapter.registerDataSetObserver(adapterObserver);
		getListView().setHeaderDividersEnabled(false);
		getListView().setDivider(null);
		getListView().setAdapter(songAdapter);
		updateListHeight(songAdapter);

		postWifiStatus();
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
	}

	/**
	 * All dialogs are built on getParent(), the activity hosting this one. Ids: 2 confirms a
	 * delete, 3 is a wait spinner, DIALOG_REMOVE (5) confirms a removal, and 6 and 7 are download
	 * confirmations. Other ids go to the base class.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d;
		switch (id) {
		case 2: {
			View layout = getLayoutInflater().inflate(
					R.layout.remove_confirm_dialog, null);
			// The checkbox is handed to the positive-button listener, which reads its state when
			// OK is pressed.
			final CheckBox confirm = (CheckBox) layout
					.findViewById(R.id.confirm_cb);
			TextView txtView = (TextView) layout.findViewById(R.id.confirm_msg);
			txtView.setText(getString(R.string.love_delete_confirm));
			d = new AlertDialogBuilder(this.getParent())
					.setView(layout).setTitle(R.string.dialog_save_title).setIcon(
							R.drawable.ic_dialog).setPositiveButton(
							R.string.dialog_ok,
							new CloudMusicListCheckDeleteListener(this, confirm))
					.setNegativeButton(R.string.dialog_cancel,
							new CloudMusicListNoopClickListener(this)).create();
		}
			break;
		case 3:
			// The progress dialog is also kept in a field, so it stays reachable outside the
			// dialog callbacks.
			this.progressDialog5 = new ProgressDialog(this.getParent());
			progressDialog5.setMessage(this.getString(R.string.waiting));

			d = progressDialog5;
			break;
		case DIALOG_REMOVE: {
			View layout = getLayoutInflater().inflate(
					R.layout.remove_confirm_dialog, null);
			final CheckBox confirm = (CheckBox) layout
					.findViewById(R.id.confirm_cb);
			TextView txtView = (TextView) layout.findViewById(R.id.confirm_msg);
			txtView.setText(R.string.remove_confirm_meg);
			d = new AlertDialogBuilder(this.getParent())
					.setView(layout).setTitle(R.string.dialog_save_title).setIcon(
							R.drawable.ic_dialog).setPositiveButton(
							R.string.dialog_ok,
							new CloudMusicListCheckRemoveListener(this,
									confirm)).setNegativeButton(R.string.dialog_cancel,
							new CloudMusicListNoopDialogListener(this)).create();
		}
			break;
		case 6:
			d = new AlertDialogBuilder(this.getParent())
					.setTitle(R.string.download_tips_title).setIcon(
							R.drawable.ic_dialog).setMessage(
							R.string.download_tips_confirm).setPositiveButton(
							R.string.dialog_ok,
							new CloudMusicListConfirmDeleteListener(this)).setNegativeButton(
							R.string.dialog_cancel,
							new CloudMusicListCancelDialogListener(this)).create();
			break;
		case 7:
			d = new AlertDialogBuilder(this.getParent())
					.setTitle(R.string.download_tips_title).setIcon(
							R.drawable.ic_dialog).setMessage(
							R.string.download_tips_more_confirm).setPositiveButton(
							R.string.dialog_ok,
							new CloudMusicListConfirmRemoveListener(this)).setNegativeButton(
							R.string.dialog_cancel,
							new CloudMusicListDismissDialogListener(this)).create();
			break;
		default:
			d = super.onCreateDialog(id);
			break;

		}

		return d;
	}

	/**
	 * Pending messages and callbacks are cleared on all three handlers used here so none run
	 * against a destroyed activity. Only playHandler is null-checked and nulled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		uiHandler.removeCallbacksAndMessages((Object) null);

		if (playHandler != null) {
			playHandler.removeCallbacksAndMessages((Object) null);
			playHandler = null;
		}
		syncHandler.removeCallbacksAndMessages((Object) null);
		unregisterReceiver(updateReceiver);
		if (songAdapter != null) {
			songAdapter.unregisterDataSetObserver(adapterObserver);
		}
	}

	/**
	 * When hosted inside a parent activity, every key press goes to the parent and is not handled
	 * here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs before each show of a managed dialog. The remove checkbox is reset to unchecked and is
	 * shown only when the chosen song was marked as the user's own (type 0).
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_REMOVE:
			CheckBox confirm_cb = (CheckBox) dialog
					.findViewById(R.id.confirm_cb);
			confirm_cb.setChecked(false);
			if (isOwnSong) {
				confirm_cb.setVisibility(View.VISIBLE);
			}
			else {
				confirm_cb.setVisibility(View.GONE);
			}
			break;
		case 2:
			// removeDialog drops dialog 2 from the managed cache, so the next showDialog(2) builds
			// it again through onCreateDialog.
			removeDialog(id);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
