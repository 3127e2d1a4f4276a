/*
 * Lets the user narrow a song list passed in as the "songList" extra. filterSongs matches it in
 * memory, and searchSongs queries the database scoped to a playlist. Both replace the adapter's
 * rows and post message 2 to the handler. Tapping a result plays the whole original list from that
 * song and closes the screen, or toggles pause and resume if it is already the current song. A
 * broadcast receiver registered in onCreate and released in onDestroy listens for list-change,
 * playback-end and search-over actions.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public class SearchPlayListsActivity extends BaseSongListActivity implements View.OnClickListener, MenuItemListener {
	/**
	 * Filtering only reads this list; playback in onListItemClick always uses the whole list, not
	 * the filtered rows.
	 */
	private ArrayList songs;
	/**
	 * Read from the "playlistid" extra. A value of -1 sends the update_queue broadcast after
	 * playback starts, and any other value sends search_over.
	 */
	long playlistId = Long.MIN_VALUE;
	/**
	 * Set back to true whenever an empty key clears the results.
	 */
	boolean showAllSongs = true;
	/**
	 * Taken from the "include_id" extra and passed unchanged to the database search.
	 */
	private String includeId;
	private Handler handler = new SearchPlayListsHandler(this);
	private BroadcastReceiver receiver = new SearchPlayListsReceiver(this);
	private DataSetObserver observer = new SearchPlayListsDataObserver(this);
	View.OnClickListener clickListener = new SearchPlayListsClickListener(this);
	ImageButton clearButton;
	AutoCompleteTextView searchEdit;
	private ImageButton searchButton;
	private View searchBar;
	private ImageView closeButton;
	AudioListAdapter adapter;

	/**
	 * Synchronized with searchSongs on this activity, so their adapter updates do not interleave.
	 * Display names match case-insensitively, but pinyin and short pinyin names match only
	 * case-sensitively: key "Ab" keeps a song shown as "xaby", but not one whose only "ab" is in
	 * its pinyin.
	 */
	synchronized void filterSongs(String key) {
		if (!TextUtils.isEmpty(key)) {
			ArrayList filtSongs = new ArrayList();

			int length = this.songs.size();
			for (int i = 0; i < length; i++) {
				if ((((KGSong) this.songs.get(i)).getDisplayName().toLowerCase()
						.contains(key.toLowerCase()))
						|| (((KGSong) this.songs.get(i)).getPinyinName().contains(key))
						|| (((KGSong) this.songs.get(i)).getSimplePinyinName().contains(key))) {
					filtSongs.add(this.songs.get(i));
				}
			}
			// Clear-then-add replaces the shown rows with the matches; an empty match set leaves
			// the list empty.
			this.adapter.getSongs().clear();
			this.adapter.addSongs(filtSongs);
			this.handler.sendEmptyMessage(2);
		} else {
			this.adapter.getSongs().clear();
			this.showAllSongs = true;
			this.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Same contract as filterSongs, but the matches come from KGDBOperation, limited by playlistId
	 * and includeId.
	 */
	synchronized void searchSongs(String key, long playlistId) {
		if (TextUtils.isEmpty(key)) {
			this.adapter.getSongs().clear();
			this.showAllSongs = true;
			this.handler.sendEmptyMessage(2);
		} else {
			ArrayList filtSongs = KGDBOperation.searchSongs(this, key, playlistId,
					this.includeId);
			this.adapter.getSongs().clear();
			this.adapter.addSongs(filtSongs);
			this.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public final void onMenuItemClick(MenuItem item, int groupPosition,
			View view) {
		super.onMenuItemClick(item, groupPosition, view);
	}

	@Override
	protected final void onListItemClick(ListView listview, View view,
			int position, long id) {
		// The lookup uses the adapter's filtered rows, so position indexes the visible results.
		if (!ServiceUtil.isCurrentSong((KGSong) this.adapter.getSongs()
				.get(position))) {
			KGSong curSong = (KGSong) this.adapter.getItem(position);
			// Start index into the full list, which stays 0 when no song matches. Type-0 songs
			// match by id, others by case-insensitive hash, and the last match wins. Example: with
			// full list [A, B, C] and B tapped, playback starts at index 1.
			int length = 0;
			int size = this.songs.size();
			KGSong[] audios = new KGSong[size];
			for (int index = 0; index < size; index++) {
				audios[index] = ((KGSong) this.songs.get(index));
				if (curSong.getType() == 0) {
					if (((KGSong) this.songs.get(index)).getId() == curSong.getId()) {
						length = index;
					}
				} else if (((KGSong) this.songs.get(index)).getHash()
						.equalsIgnoreCase(curSong.getHash())) {
					length = index;
				}
			}
			ServiceUtil.playSongsWithFlag(this, audios, length, false);
			hideInputMethod(this);

			if (this.playlistId == -1L) {
				sendBroadcast(new Intent(
						"com.kugouhd.android.update_queue"));
			} else {
				sendBroadcast(new Intent(
						"com.kugouhd.android.search_over"));
			}
			finish();
			// Returning here skips updateListHeight, which runs only in the pause/resume branch.
			return;
		} else {
			// Tapping the current song only toggles playback and keeps the screen open.
			if (ServiceUtil.isPlaybackActive()) {
				ServiceUtil.pausePlayback();
			} else {
				ServiceUtil.resumePlayback();
			}
		}
		updateListHeight(this.adapter);
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
		this.searchBar
				.setBackgroundDrawable(SkinDrawables.getColorBackground(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_play_lists_acitvity);

		this.closeButton = ((ImageView) findViewById(R.id.common_title_colse_button));
		this.closeButton.setOnClickListener(this.clickListener);
		this.searchButton = ((ImageButton) findViewById(R.id.search_button));
		this.searchButton.setOnClickListener(this.clickListener);
		this.clearButton = ((ImageButton) findViewById(R.id.search_clear_button));
		this.clearButton.setOnClickListener(this.clickListener);
		this.searchBar = findViewById(R.id.search_playlist_bar);
		this.searchEdit = ((AutoCompleteTextView) findViewById(R.id.search_edit));
		this.searchEdit
				.addTextChangedListener(new SearchPlayListsTextWatcher(this));

		this.includeId = getIntent().getStringExtra("include_id");

		// May be null when the extra is absent; it is replaced by an empty list below so later
		// size() calls work.
		this.songs = getIntent().getParcelableArrayListExtra("songList");
		this.playlistId = (int) getIntent().getLongExtra("playlistid",
				Long.MIN_VALUE);
		if (this.songs == null) {
			this.songs = new ArrayList();
		}
		// The adapter starts empty; rows appear only after a filter or search call fills it.
		ArrayList songs = new ArrayList();

		// Builds the per-row popup menu with five entries: play later, add to, send to, delete and
		// info.
		Menu menuItems = AppUtils.createMenuBuilder(this);
		View.OnClickListener listener = this.shareClickListener;

		menuItems.add(0, R.id.pop_rightmenu_playlater, 0,
				R.string.pop_rightmenu_playlater).setIcon(
				R.drawable.audio_list_item_rightmenu_playlater);
		menuItems.add(0, R.id.pop_rightmenu_addto, 0,
				R.string.pop_rightmenu_addto).setIcon(
				R.drawable.audio_list_item_rightmenu_addto);
		menuItems.add(0, R.id.pop_rightmenu_sendto, 0,
				R.string.pop_rightmenu_sendto).setIcon(
				R.drawable.audio_list_item_rightmenu_sendto);
		menuItems.add(0, R.id.pop_rightmenu_delete, 0,
				R.string.pop_rightmenu_delete).setIcon(
				R.drawable.audio_list_item_rightmenu_delete);
		menuItems.add(0, R.id.pop_rightmenu_info, 0,
				R.string.pop_rightmenu_info).setIcon(
				R.drawable.audio_list_item_rightmenu_info);

		this.adapter = new AudioListAdapter(this, songs, this, listener,
				this, menuItems);
		this.adapter.disableToggleButton();
		this.adapter.registerDataSetObserver(this.observer);
		getListView().setAdapter(this.adapter);
		getListView().setDivider(null);
		getListView().setHeaderDividersEnabled(false);
		updateListHeight(this.adapter);

		setTitleText(getIntent().getStringExtra("title_key"));

		getWindow().setSoftInputMode(5);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.music.listchanged");
		filter.addAction("com.kugouhd.android.music.playbackend");
		filter.addAction("com.kugouhd.android.search_over");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives only as long as the
		// activity.
		registerReceiver(this.receiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.receiver);
	}
}
