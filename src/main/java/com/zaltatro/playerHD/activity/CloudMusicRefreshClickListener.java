/*
 * Restarts the cloud list sync. In offline mode it only shows a toast; otherwise it empties any
 * existing adapter, swaps the refresh bar for the loading bar and queues code 1 on syncHandler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class CloudMusicRefreshClickListener
	implements android.view.View.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicRefreshClickListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(View view)
	{
		if (!KugouApplicationHD.isOnlineMode())
		{
			activity.showToast(R.string.offline_tips);
			return;
		}
		if (activity.songAdapter != null)
		{
			activity.songAdapter.clearSongs();
			activity.songAdapter.notifyDataSetChanged();
		}
		activity.refreshBar.setVisibility(View.GONE);
		activity.loadingBar.setVisibility(View.VISIBLE);
		// Removing first keeps at most one pending sync request.
		activity.syncHandler.removeMessages(1);
		activity.syncHandler.sendEmptyMessage(1);
	}
}
