/*
 * Shows one of two play-history lists (id 2, the default, is local play history; any other id is
 * read and cleared as playlist 3, network play history) and lets the user play, reorder, delete,
 * share or clear its songs. onCreate reads the id, registers a broadcast receiver, builds two row
 * menus and an AudioListAdapter filled by loadSongs, which also builds the comma-joined id string
 * later handed to the search screen. Selecting a song that is not current posts a what=2 message
 * to a handler on a worker looper and starts playback or a click animation. Right-menu actions
 * change the database first, then mirror the change in the adapter and call updateListHeight.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.SongsTable;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class HistoryListActivity extends BaseListSearchActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created in onCreate; the methods that use it without a null check rely on onCreate having
	 * run first.
	 */
	AudioListAdapter adapter7;
	private View headerSearchView;
	private View headerRandomPlayView;
	private View headerEditModeView;
	/**
	 * Only the value 2 is tested; every other value makes loadSongs and clearHistory use playlist
	 * 3.
	 */
	private long playlistId;// 播放列表id

	/**
	 * Its pending callbacks and messages are removed in onDestroy.
	 */
	Handler cleanupHandler = new HistoryListHandler(this);

	/**
	 * Built in onCreate on the looper from getWorkerLooper; each send of a what=2 message is
	 * preceded by removeMessages(2), so only the latest selection stays queued.
	 */
	private HistoryListHandler2 msgHandler;
	/**
	 * Set by reloadSongs; onCreate hands the loadSongs result straight to the adapter without
	 * storing it here.
	 */
	ArrayList songs;
	
	
	/**
	 * Comma-separated ids from the last non-empty load, for example ids 5, 9 and 12 give "5,9,12";
	 * onExtraInit passes it to the search screen.
	 */
	private String includeIds = "";
	/**
	 * Set by onPrepareMenuDialog and read by onItemClick, which handles the "more" dialog that
	 * works on that row.
	 */
	private int selectedPosition;
	private MoreMenuDialog moreMenuDialog;

	/**
	 * Static, so one value is shared by every instance; clearHistory sets it back to true.
	 */
	public static boolean shouldRefresh = true;// 页面展示时是否刷新，默认为true

	// 重新加载列表数据
	final void reloadSongs() {
		// Clearing first keeps the new load from being appended to the old rows; the height is
		// recomputed after the list changes.
		adapter7.clearSongs();
		songs = loadSongs();
		adapter7.addSongs(songs);
		updateListHeight(adapter7);
	}

	//清空列表点击
	final void clearHistory() {

		// Mirrors loadSongs: playlist 2 is emptied, any other id empties playlist 3.
		if(playlistId == 2L){
			KGDBOperation.deletePlaylistSongs(this,2L);
		}else{
			KGDBOperation.deletePlaylistSongs(this,3L);
		}
		// The rows are deleted in the database first, then the adapter is emptied, so the screen
		// matches without a reload.
		adapter7.clearSongs();
		updateListHeight(adapter7);
		shouldRefresh = true;
		// This activity's own receiver is registered for this action in onCreate, so it is
		// notified as well.
		sendBroadcast(new Intent("com.kugouhd.android.refresh_history_num"));
	}
	
	private final int typeHistory = 2;
	private final int typeRecent = 1;
	private final int defaultType = 2;
	
	/**
	 * Playlist 2 returns at most 50 songs, newest modified_date first; any other id returns at
	 * most 200 songs of playlist 3 by _id, descending. The empty list is replaced by whatever the
	 * query returns.
	 */
	final ArrayList loadSongs() {
		ArrayList songs = new ArrayList();
		if(playlistId == 2L)
			songs = KGDBOperation.getPlaylistSongs(this,2L,"modified_date","desc",50);
		else
			songs = KGDBOperation.getPlaylistSongs(this,3L,"_id","desc",200);
		// includeIds is rebuilt only when the query returned songs; otherwise the previous value
		// is kept.
		if (songs != null && songs.size() > 0) {
			// 拼接歌曲id，以逗号分隔
			includeIds = "";
			for (Iterator iterator = songs.iterator(); iterator.hasNext();) {
				KGSong kgSong = (KGSong) iterator.next();
				includeIds +=kgSong.getId()+",";
			}
			if (!TextUtils.isEmpty(includeIds)) {
				// Drops the trailing comma, for example "5,9," becomes "5,9".
				includeIds = includeIds.substring(0, includeIds.length() - 1);
			}
		}
		return songs;
	}
	

	@Override
	protected final void onSongSelected(int key,KGSong s) {
		KGSong cs = s;
		// Choosing the song that is already current only toggles playback: pause while playing,
		// resume otherwise.
		if (ServiceUtil.isCurrentSong(cs)) {
			if (ServiceUtil.isPlaybackActive()) {
				ServiceUtil.pausePlayback();
			} else {
				ServiceUtil.resumePlayback();
			}
		} else {
			// Drops any still-queued what=2 message so the worker only handles this song; the
			// message carries the song in obj and the key in arg1.
			msgHandler.removeMessages(2);
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = s;
			msg.arg1 = key;
			msgHandler.sendMessage(msg);

			// Playback uses the song's own type; the search_over broadcast also reaches this
			// activity's receiver.
			ServiceUtil.playSong(getApplicationContext(), s, s.getType());
			sendBroadcast(new Intent("com.kugouhd.android.search_over"));
		}

	}


	@Override
	protected final void onPrepareMenuDialog(Dialog dialog, Menu menu, int position) {
		// Kept for the "more" dialog, whose onItemClick acts on this row.
		selectedPosition = position;
		
		adapter7.showRightMenu(position);
	}

	@Override
	protected final void clearMenuItems(Menu menu) {
		super.clearMenuItems(menu);
		// Item id 9 is handled by showMenuItemTitle, which calls clearHistory; the title depends
		// on which history is shown.
		menu.add(0, 9, 0, 
				playlistId == 2L ? R.string.pop_title_history_clear : R.string.pop_title_netplay_clear);
	}

	@Override
	protected final void showMenuItemTitle(MenuItem item) {
		switch (item.getItemId()) {
		case 9:
			clearHistory();
			break;
		}
	}

	/**
	 * Registered in onCreate for seven actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver historyReceiver = new HistoryListReceiver(this);
	
	/**
	 * Registered on the adapter in onCreate before the first songs are added, and removed in
	 * onDestroy.
	 */
	DataSetObserver dataObserver2 = new HistoryAdapterObserver(this);
	/**
	 * Holds the header-adjusted row index of the last handled click; -1 means no click yet.
	 */
	private int lastClickedPosition = -1;
	
	@Override
	public final void onMenuItemClick(MenuItem item, final int position, View anchorView) {
		// Fetched once at the start; some cases below fetch the row again by position.
		KGSong currentSong= (KGSong) adapter7.getItem(position);
		ClickReport.reportMenuClick(item.getItemId(), this, 0);
		switch (item.getItemId()) {
		case R.id.pop_rightmenu_playlater:
			 // Wraps the single song in a one-element array for HistoryClearCallback.
			 KGSong songs[] = {currentSong};
			 new HistoryClearCallback(this,songs);
			break;
		case R.id.pop_rightmenu_setring:
			Intent intent = new Intent(HistoryListActivity.this,DialogRingSettingActivity.class);
			intent.putExtra("song", (Parcelable)currentSong);
			intent.putExtra("start_activity_mode", 0);
			startActivity(intent);
			break;
		case R.id.pop_rightmenu_play:
			// Passes 6 as the play type, unlike onSongSelected, which uses the song's own type.
			ServiceUtil.playSong(getApplicationContext(),(KGSong)adapter7.getItem(position),6);
			break;
		case R.id.pop_rightmenu_addto:
			AppUtils.showAddSongDialog(HistoryListActivity.this,currentSong);
			break;
		case R.id.pop_rightmenu_sendto:
			if (currentSong != null) {
				AppUtils.shareAudioViaBluetooth(this, currentSong.getFilePath());
			}
			break;
		case R.id.pop_rightmenu_more:
			moreMenuDialog = new MoreMenuDialog(this);
			moreMenuDialog.setItemClickListener(this);
			moreMenuDialog.show();
			break;
		case R.id.pop_rightmenu_delete:
			// The intent carries the title and playlist id; the dialog type is 7 for playlist 2
			// and 10 otherwise.
			Intent intent3 = new Intent();
			intent3.putExtra("mTitle", getIntent().getStringExtra("title_key"));
			intent3.putExtra("playlist", playlistId);
			KGSong song = (KGSong)adapter7.getItem(position);
			AppUtils.showDeleteSongDialog(HistoryListActivity.this,song,playlistId == 2L ? 
					7 : 10, intent3);
			break;
		case R.id.pop_rightmenu_info:
			AppUtils.showSongInfoDialog(HistoryListActivity.this,currentSong);
			break;
		case R.id.pop_rightmenu_download:
			KGSong data = (KGSong) adapter7.getItem(position);
			if (data != null) {
				downloadSong(data, StoragePaths.defaultCacheDir);
			}
			break;
		case R.id.pop_rightmenu_shareto:
			// Sharing needs online mode first and then a network; each failed check shows its own
			// toast and stops.
			if (!KugouApplicationHD.isOnlineMode()) {
				showToast(R.string.offline_tips);
				break;
			}
			if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				showToast(R.string.no_network);
				break;
			}
			song = (KGSong) adapter7.getItem(position);
			AppUtils.shareSong(this, song.getDisplayName(),
					song.getHash(), song.getDuration(),
					song.getArtistName());
			break;
		// Swaps the stored sort order of the row and the one above it, then swaps them in the
		// adapter. Treating insertSong as an insert at the index: [A,B,C] at position 1 goes to
		// [A,C], [A,A,C], [A,C], then [B,A,C].
		case R.id.pop_menu_sorted_up:
		      song = (KGSong) adapter7.getItem(position);
	          KGSong song_ = (KGSong) adapter7.getItem(position - 1);
	          if(song != null && song_ != null)
	          {
	            long songId = song.getId();
	            long songId_ = song_.getId();
	            KGDBOperation.swapSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", -1L, songId, songId_);
	            adapter7.removeSongAt(position);
	            adapter7.insertSong(song_, position);
	            adapter7.removeSongAt(position - 1);
	            adapter7.insertSong(song, position - 1);
	            updateListHeight(adapter7);
	            // Reopens the left menu on the moved row at its new index; the move-down case
	            // passes 0 instead of 1.
	            adapter7.showLeftMenu(position - 1, 1);
	          }
		break;
		// Same swap with the row below: [A,B,C] at position 1 goes to [A,C], [A,C,C], [A,C], then
		// [A,C,B].
		case R.id.pop_menu_sorted_down:
		      song = (KGSong) adapter7.getItem(position);
	          song_ = (KGSong) adapter7.getItem(position + 1);
	          if(song != null && song_ != null)
	          {
	            long songId = song.getId();
	            long songId_ = song_.getId();
	            KGDBOperation.swapSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", -1L, songId, songId_);
	            adapter7.removeSongAt(position);
	            adapter7.insertSong(song_, position);
	            adapter7.removeSongAt(position + 1);
	            adapter7.insertSong(song, position + 1);
	            updateListHeight(adapter7);
	            adapter7.showLeftMenu(position + 1, 0);
	          }
		break;
		case R.id.pop_menu_sorted_top:
		      song = (KGSong) adapter7.getItem(position);
	          if(song != null)
	          {
	            long songId = song.getId();
	            // The database is updated first, then the row is moved to index 0 and the menu is
	            // hidden.
	            KGDBOperation.prependSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", songId);
	            adapter7.removeSongAt(position);
	            adapter7.insertSong(song, 0);
	            updateListHeight(adapter7);
	            adapter7.hideMenu();
	          }
		break;
		case R.id.pop_menu_sorted_bottom:
		      song = (KGSong) adapter7.getItem(position);
	          if(song != null)
	          {
	            long songId = song.getId();
	            // The database is updated first, then the row is appended at the end of the
	            // adapter.
	            KGDBOperation.appendSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", songId);
	            adapter7.removeSongAt(position);
	            adapter7.addSong(song);
	            updateListHeight(adapter7);
	            adapter7.hideMenu();
	          }
			break;
		}
	}

	/**
	 * Builds the four-item right menu: play later, add to, send to and info.
	 */
	public final Menu buildRightMenu() {
		Menu menu = AppUtils.createMenuBuilder(this);
		menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
		menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
		menu.add(0, R.id.pop_rightmenu_sendto, 0, R.string.pop_rightmenu_sendto).setIcon(R.drawable.audio_list_item_rightmenu_sendto);
		menu.add(0, R.id.pop_rightmenu_info, 0, R.string.pop_rightmenu_info).setIcon(R.drawable.audio_list_item_rightmenu_info);
		return menu;
	}
	

	
	// 处理listview的点击事件
	@Override
	protected final void onListItemClick(ListView l, View v, int position, long id) {
		
		// Subtracts the header views so index counts song rows only, then toSongIndex maps that
		// index to the adapter's song list.
		int index = position - getListView().getHeaderViewsCount();
		int originalSelectPos = adapter7.toSongIndex(index);
		adapter7.setSelectedPosition(originalSelectPos);
		updateListHeight(adapter7);
		
		// A click on the current song only toggles play and pause and remembers the row.
		if (ServiceUtil.isCurrentSong((KGSong) adapter7.getSongs().get(originalSelectPos))) {
			if (ServiceUtil.isPlaybackActive()) {
				ServiceUtil.pausePlayback();
			} else {
				ServiceUtil.resumePlayback();
			}
			lastClickedPosition = index;
		} else if (lastClickedPosition == index && ServiceUtil.isCurrentSong((KGSong) adapter7.getSongs().get(originalSelectPos))){
			// getChildAt takes an index relative to the first visible row; v is used when that
			// child is missing.
			View animView = l.getChildAt(position - l.getFirstVisiblePosition());
			ViewUtils.playClickAnimation(animView != null ? animView : v, new 
			HistoryRefreshCallback(this));
		}else{
			// For a new song, the song and its index go to the worker handler, and the row
			// animation callback gets both the song index and the row index.
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = (KGSong) adapter7.getItem(originalSelectPos);
			msg.arg1 = originalSelectPos;
			msgHandler.removeMessages(2);
			msgHandler.sendMessage(msg);
			
			View animView = l.getChildAt(position - l.getFirstVisiblePosition());
			ViewUtils.playClickAnimation(animView != null ? animView : v, new 
			HistoryPlayCallback(this,originalSelectPos,index));
			lastClickedPosition = index;
		}

	}

	/**
	 * Case-sensitive substring match on track or artist name over the adapter's songs, for example
	 * "Li" matches "Lin" but not "lin". An empty query shows an empty result list.
	 */
	@Override
	protected final synchronized void onQueryChanged(String query) {
		ArrayList results = new ArrayList();
		if (!TextUtils.isEmpty(query)) {
			for (KGSong song : (ArrayList<KGSong>) adapter7.getSongs()) {
				if (song.getTrackName().contains(query) 
						|| song.getArtistName().contains(query)) {
					results.add(song);
				}
			}
			
			showResults(results);
		} else {
			showResults(results);
		}
		super.onQueryChanged(query);
	}

	@Override
	protected final void onSkinUpdated() {
	}
	
	@Override
	protected final void onExtraInit() {
		// Opens the playlist search screen with the full song list, includeIds, the title and the
		// playlist id.
		if(adapter7!=null){
			Intent intent3 = new Intent(this, SearchPlayListsActivity.class);
			intent3.putParcelableArrayListExtra("songList", (adapter7.getSongs()));
			intent3.putExtra("include_id", includeIds);
			intent3.putExtra("title_key", getIntent().getStringExtra("title_key"));
			intent3.putExtra("playlistid", playlistId);

			startActivity(intent3);
			
		}

	}

	@Override
	protected final boolean showsMenuButton() {
		// The menu button appears only for local play history.
		return playlistId == 2;
	}



	private TextView emptyTitleView;
	
	@Override
	public void onClick(View v) {
		// The click is reported before it is dispatched.
		ClickReport.reportListHeaderClick(v.getId(), this);
		switch (v.getId()) {
		case R.id.list_common_bar_header_search:
			 { 
		        toggleSearch();
		        break; }
		case R.id.list_common_bar_header_randomplay:
			// 随机播放
			{
		        // Picks a random start index in [0, length), for example 0 to 9 for ten songs, or
		        // 0 for an empty array. It then plays the whole array from there and scrolls the
		        // list to that index.
		        stopSearch();
		        KGSong kgsongs[] = null;
		        int i = 0;
		        Random random = new Random();
		        kgsongs = adapter7.getSongArray();
		        if(kgsongs != null)
		        {
		          if (kgsongs.length == 0) {
		            i = 0;
		          } else {
		            i = random.nextInt(kgsongs.length);
		          }
		          ServiceUtil.playSongsWithFlag(this, kgsongs, i, false);
		          getListView().setSelection(i);
		        }
		        break; }

		case R.id.list_common_bar_header_editmode:
			// Copies the songs into the shared static editModeSongs after clearing it. It sends
			// from_type 5 for local history and 7 otherwise, plus the first visible position and,
			// when a child exists, its top offset.
			stopSearch();
			if (adapter7 != null) {
		          Intent intent2 = new Intent(this, EditModeListActivity.class);
		          intent2.putExtra("mTitle", getIntent().getStringExtra("title_key"));
		          KugouApplicationHD.editModeSongs.clear();
		          KugouApplicationHD.editModeSongs.addAll(adapter7.getSongs());
		          intent2.putExtra("playlist", playlistId);
		          int i;
		          if(playlistId == 2L) i = 5;//本地播放历史
		          else i = 7;//网络播放历史
		          intent2.putExtra("from_type",i);
		          int j = getListView().getFirstVisiblePosition();
		          View vi = getListView().getChildAt(0);
		          intent2.putExtra("currentPos", j);
		          if(vi != null) intent2.putExtra("currentPosOffset", vi.getTop());
		          
		          intent2.putExtra("source_key", 0);
		          startActivity(intent2);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read as an int extra and widened to long; it defaults to 2 when absent.
		playlistId = (long) getIntent().getIntExtra("playlist_id_key", 2);
		
		setContentView(R.layout.history_list_activity);
		
		setTitleText(playlistId == 2L ? R.string.recent_play : R.string.netlisten_playlist_name);
		
		registerForContextMenu(getListView());

		// Includes search_over and refresh_history_num, which this activity also sends itself.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.kugouhd.android.music.listchanged");
		iFilter.addAction("com.kugouhd.android.music.changeto_stopstate");
		iFilter.addAction("com.kugouhd.android.download.clear_history_list");
		iFilter.addAction("com.kugouhd.android.delete_audio_over");
		iFilter.addAction("com.kugouhd.android.search_over");
		iFilter.addAction("com.kugouhd.android.action.download_complete");
		iFilter.addAction("com.kugouhd.android.refresh_history_num");
		registerReceiver(historyReceiver, iFilter);
		
		// The handler must exist before any click or selection posts to it.
		Looper worker = getWorkerLooper();
		msgHandler = new HistoryListHandler2(this, worker);
		
		getListView().setHeaderDividersEnabled(false);
		getListView().setDivider(null);
		
		headerRandomPlayView = findViewById(R.id.list_common_bar_header_randomplay);
		headerSearchView = findViewById(R.id.list_common_bar_header_search);
		headerEditModeView = findViewById(R.id.list_common_bar_header_editmode);
		View.OnClickListener listener = this;

		headerRandomPlayView.setOnClickListener(listener);

		headerSearchView.setOnClickListener(listener);

		headerEditModeView.setOnClickListener(listener);
		
		// Two row menus go to the adapter: one offers set-ring and the other download, and both
		// offer play later, add to and delete.
		Menu ringMenu = AppUtils.createMenuBuilder(this);
		ringMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
		ringMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
		ringMenu.add(0, R.id.pop_rightmenu_setring, 0, R.string.pop_rightmenu_setring).setIcon(R.drawable.audio_list_item_rightmenu_setring);
		ringMenu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(R.drawable.audio_list_item_rightmenu_delete);
		Menu downloadMenu = AppUtils.createMenuBuilder(this);
		downloadMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
		downloadMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
		downloadMenu.add(0, R.id.pop_rightmenu_download, 0, R.string.pop_rightmenu_download).setIcon(R.drawable.audio_list_item_rightmenu_down);
		downloadMenu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(R.drawable.audio_list_item_rightmenu_delete);
		
		// Set adapter
		adapter7 = new AudioListAdapter(this, null, null,shareClickListener, this,null,ringMenu,downloadMenu, false);
		adapter7.registerDataSetObserver(dataObserver2);
		adapter7.addSongs(loadSongs());
		getListView().setAdapter(adapter7);
		updateListHeight(adapter7);

		emptyTitleView = (TextView) findViewById(R.id.play_history_empty_title);
		// Empty for local history; otherwise the network prefix is put into the empty-list title.
		String titlePrefix = playlistId == 2L ? "" : "网络";
		emptyTitleView.setText(getString(R.string.play_history_empty_title, titlePrefix));
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter7 != null){
			// Pairs with the registration in onCreate; the receiver and cleanupHandler are cleared
			// next.
			adapter7.unregisterDataSetObserver(dataObserver2);
		}
		unregisterReceiver(historyReceiver);
		cleanupHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0, 1 and 2 show info, open ring setting, and send by Bluetooth, each for the
		// row stored in selectedPosition. The dialog is dismissed for every position.
		switch (position) {
		case 0:
			AppUtils.showSongInfoDialog(HistoryListActivity.this,(KGSong) adapter7.getItem(selectedPosition));
			break;
		case 1:
			KGSong selectedSong = (KGSong) adapter7.getItem(selectedPosition);
			Intent intent = new Intent(HistoryListActivity.this,DialogRingSettingActivity.class);
			intent.putExtra("song", (Parcelable)selectedSong);
			intent.putExtra("start_activity_mode", 0);
			startActivity(intent);
			break;
		case 2:
			KGSong song = (KGSong) adapter7.getItem(selectedPosition);
			if (song != null) {
				AppUtils.shareAudioViaBluetooth(this, song.getFilePath());
			}
			break;
		default:
			break;
		}
		moreMenuDialog.dismiss();
	}

	

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When hosted inside a parent activity, key events go to the parent; otherwise the default
		// handling runs.
		return getParent() != null ? getParent().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		// Records index 17 as the current activity before the base resume runs.
		KugouApplicationHD.setCurrentActivityIndex(17);
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
