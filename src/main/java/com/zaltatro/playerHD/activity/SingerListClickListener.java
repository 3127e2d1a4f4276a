/*
 * Each click on the attached view calls the activity's showLoading; the view itself is not read.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class SingerListClickListener implements android.view.View.OnClickListener
{
	final SingerListActivity activity;

	SingerListClickListener(SingerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.showLoading();
	}
}
