/*
 * Each click replays the activity's stored backKeyEvent, so the view acts as the back key.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class SingerListKeyListener implements android.view.View.OnClickListener
{
	final SingerListActivity activity;

	SingerListKeyListener(SingerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.dispatchKeyEvent(activity.backKeyEvent);
	}
}
