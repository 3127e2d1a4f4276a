/*
 * Shows a queue of songs whose ids arrive as a long array in the queue extra, loaded from the
 * database into an AudioListAdapter. Tapping a row plays the adapter's songs starting at that row
 * and closes the screen.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

public class PlayerQueueActivity extends BaseListActivity {
	private TextView titleView;
	private AudioListAdapter queueAdapter;
	private long[] queueIds;

	@Override
	protected final void onListItemClick(ListView l, View v, int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		// toSongIndex maps the list position to an index in the adapter's song array, so playback
		// starts at the tapped song.
		ServiceUtil.playSongsWithFlag(PlayerQueueActivity.this,
				queueAdapter.getSongArray(), queueAdapter
						.toSongIndex(position), false);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_queue_activity);
		titleView = (TextView) findViewById(R.id.queue_title);

		Intent queueIntent = getIntent();
		// The ids are passed unchanged to the database lookup that feeds the adapter.
		queueIds = queueIntent.getLongArrayExtra("queue");
		queueAdapter = new AudioListAdapter(this, KGDBOperation.getSongsByIds(
				this, queueIds), null, null, null, null);
		getListView().setAdapter(queueAdapter);
	}
}
