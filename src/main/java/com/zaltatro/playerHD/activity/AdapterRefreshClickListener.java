/*
 * Retry listener for a SingerTypePage. Offline, it only shows a toast. Online, it shows the
 * loading bar and asks the page's delegate handler to reload.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class AdapterRefreshClickListener implements OnClickListener
{
	final SingerTypePage parent;

	AdapterRefreshClickListener(SingerTypePage parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(View v)
	{
		if (!KugouApplicationHD.isOnlineMode()) {
			SingerTypePage.activity.showToast(R.string.offline_tips);
			return;
		}
		parent.showLoadingBar();
		// Removing any pending message 1 before sending a new one means repeated taps leave only
		// one reload queued.
		parent.delegateLooperHandler.removeMessages(1);
		parent.delegateLooperHandler.sendEmptyMessage(1);

	}
}
