/*
 * Shows a paged list of network playlists for the category id passed in the launching intent.
 * onCreate builds the loading bar, refresh bar and a footer row, then creates load and stat
 * handlers on the worker looper. It posts message 3 to the load handler while the loading bar
 * hides the list. The show* methods switch which of the three views is visible, and the footer
 * helpers flip the footer between its idle and loading text. Tapping an entry opens either its
 * song list or another instance of this activity, depending on its track count.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.ImageListAdapter;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHDyy.R;

public class NetBillListActivity extends BaseListActivity {

	/**
	 * Built with only the activity, unlike the load and stat handlers, which are given the worker
	 * looper.
	 */
	Handler handler = new NetBillListHandler(NetBillListActivity.this);
	int cid;
	ImageListAdapter adapter;
	/**
	 * Paging state: offset starts at 0, and pageSize is replaced in onCreate by the server-config
	 * page size.
	 */
	int offset = 0;
	int pageSize = 10;
	boolean isLoading = false;
	View footerView;
	private NetBillStatHandler statHandler;
	NetBillLoadHandler loadHandler;

	LinearLayout loadingBar;
	LinearLayout refreshBar;
	

	final void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		getListView().setVisibility(View.INVISIBLE);

	}

	void showRefreshBar() {
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.VISIBLE);
		getListView().setVisibility(View.INVISIBLE);
	}

	void showListView() {
		loadingBar.setVisibility(View.INVISIBLE);
		refreshBar.setVisibility(View.INVISIBLE);
		getListView().setVisibility(View.VISIBLE);
	}

	void setLoadingFlag() {
		isLoading = true;
	}

	void removeFooterView() {
		getListView().removeFooterView(footerView);
	}

	// footer in its idle state: "more" text, progress indicator hidden
	void showMoreFooter() {
		((TextView) findViewById(R.id.progress_info)).setText(R.string.more);
		footerView.findViewById(android.R.attr.theme).setVisibility(View.GONE);
	}

	// footer while the next page loads: "loading" text, progress indicator shown
	void showLoadingFooter() {
		((TextView) findViewById(R.id.progress_info)).setText(R.string.loading);
		footerView.findViewById(android.R.attr.theme).setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position,
			long id) {
		// The footer row sits after the adapter's items, so with 10 items, position 10 is the
		// footer and the tap is ignored.
		if (position == adapter.getCount()) {
			return;
		}

		PlaylistInfo ls = (PlaylistInfo) adapter.getItem(position);

		if (ls.getTrackCount() == 1) {// opens the song list of this entry
			
			Intent it = new Intent(this, NormalNetSongListActivity.class).putExtra(
					"start_activity_mode",
					1).putExtra(
					"cid_key", ls.getPlaylistId()).putExtra(
					"title_key", ls.getName()).putExtra(
					"title_type_key", (short) 2)
					.putExtra("activity_index_key",
							29);
			startActivity(it);
			

		} else if (ls.getTrackCount() == 0) {// opens a nested bill list
			// Same extras as the song-list branch but targeting this activity, so the entry's
			// playlist id becomes the nested list's cid; track counts other than 0 or 1 open
			// nothing.
			Intent it = new Intent(this, NetBillListActivity.class).putExtra(
					"start_activity_mode",
					1).putExtra(
					"cid_key", ls.getPlaylistId()).putExtra(
					"title_key", ls.getName()).putExtra(
					"title_type_key", (short) 2)
					.putExtra("activity_index_key",
							29);
			startActivity(it);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutil_net_bill_list_activity);

		loadingBar = (LinearLayout) this.findViewById(R.id.loading_bar);

		refreshBar = (LinearLayout) this.findViewById(R.id.refresh_bar);
		refreshBar.setVisibility(View.INVISIBLE);

		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new NetBillRefreshClickListener(this));
		
		// The footer starts in its idle state, the same one showMoreFooter sets.
		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		.inflate(R.layout.loading_layout2, null);
		((TextView) footerView.findViewById(R.id.progress_info)).setText(R.string.more);
		footerView.findViewById(android.R.attr.theme).setVisibility(View.GONE);

		loadHandler = new NetBillLoadHandler(this, this.getWorkerLooper());
		statHandler = new NetBillStatHandler(this, this.getWorkerLooper());


		Intent it = getIntent();
		// Integer.MIN_VALUE marks a launch without a cid_key extra.
		cid = it.getIntExtra("cid_key", Integer.MIN_VALUE);
		adapter = new ImageListAdapter(this);

		offset = 0;
		pageSize = ServerConfig.getInstance().getNetBillPageSize();
		
		getListView().setOnScrollListener(new NetBillScrollListener(this));

		showLoadingBar();

		// Dropping any queued message 3 first keeps at most one initial load request pending.
		loadHandler.removeMessages(3);
		loadHandler.sendEmptyMessage(3);

	}

	@Override
	protected void onDestroy() {
		if (adapter != null)
			adapter.clearImageCache();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this activity is hosted inside a parent activity, key handling is passed to the
		// parent.
		return getParent() != null ? getParent().onKeyDown(keyCode, event)
				: super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		// Registers this screen's index with the application each time it returns to the
		// foreground.
		KugouApplicationHD.setCurrentActivityIndex(16);
		super.onResume();
	}

	

}
