/*
 * Each click calls ShareActivity.changeAccount for the owning activity; the clicked view is not
 * read.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ShareButtonListener implements android.view.View.OnClickListener
{
	final ShareActivity activity;

	ShareButtonListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		ShareActivity.changeAccount(activity);
	}
}
