/*
 * Finishes the OAuth activity when the attached view is clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ShareOAuthCloseListener implements android.view.View.OnClickListener
{
	final ShareOAuthActivity activity;

	ShareOAuthCloseListener(ShareOAuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
