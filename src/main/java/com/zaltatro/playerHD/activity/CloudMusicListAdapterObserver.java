/*
 * Keeps CloudMusicListActivity's content and empty states in step with its song adapter on every
 * data change.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

final class CloudMusicListAdapterObserver extends DataSetObserver
{
	final CloudMusicListActivity activity;
	
	CloudMusicListAdapterObserver(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onChanged()
	{
		int count;
		// A null adapter counts as zero items, so the empty state is shown.
		if (activity.songAdapter == null)
			count = 0;
		else
			count = activity.songAdapter.getCount();
		if (count > 0)
			CloudMusicListActivity.showContent(activity);
		else
			CloudMusicListActivity.showEmpty(activity);
	}
}
