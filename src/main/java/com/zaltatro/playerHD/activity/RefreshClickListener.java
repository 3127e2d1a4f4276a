/*
 * Retries loading the class tag page. Offline it only shows a toast. Online it switches the page
 * to the loading state and sends message 1 to the delegate handler, removing any queued copy first
 * so only one is pending.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class RefreshClickListener implements android.view.View.OnClickListener
{

	final ClassTagPage page;

	RefreshClickListener(ClassTagPage classtagpage)
	{
		super();
		this.page = classtagpage;
	}

	public final void onClick(View view)
	{
		if (!KugouApplicationHD.isOnlineMode())
		{
			page.activity.showToast(R.string.offline_tips);
			return;
		} else
		{
			page.showLoading();
			page.delegateLooperHandler.removeMessages(1);
			page.delegateLooperHandler.sendEmptyMessage(1);
			return;
		}
	}
}
