/*
 * Starts the tapped channel from the history list.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.entity.SongDetail;

final class NetMainSongClickListener implements AdapterView.OnItemClickListener {
	final NetMainActivity activity;
	
	 NetMainSongClickListener(final NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, 
			View view, int itemPosition, long id) {
        // ListView positions count header views but adapter positions do not; with one header, a
        // tap at position 3 reads adapter item 2.
        int position = itemPosition - activity.historyList.getHeaderViewsCount();
        Object value = activity.channelAdapter.getItem(position);
        // Null items and items that are not SongDetail are ignored.
        if (value != null && value instanceof SongDetail) {
            SongDetail sd = (SongDetail)value;
            NetMainActivity.onChannelClicked(activity, sd);
        }
	}
}
