/*
 * On click, shows the activity's loading bar and posts message 0 to loadHandler. Queued message 0
 * is cleared first, so repeated taps leave a single pending load.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class RetryClickListener3 implements android.view.View.OnClickListener
{
	final AbstractSubClassTagActivity activity;

	RetryClickListener3(AbstractSubClassTagActivity abstractsubclasstagactivity)
	{
		activity = abstractsubclasstagactivity;
	}

	@Override
	public final void onClick(View view)
	{
		AbstractSubClassTagActivity.showLoadingBar(activity);
		activity.loadHandler.removeMessages(0);
		activity.loadHandler.sendEmptyMessage(0);
	}
}
