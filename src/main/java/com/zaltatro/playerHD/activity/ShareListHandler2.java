/*
 * Starts a login on the caller-supplied Looper for the platform given by what: 1 calls loginQWeibo
 * and 2 calls loginSina. Other values do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ShareListHandler2 extends Handler
{
	final ShareListActivity activity;

	public ShareListHandler2(ShareListActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			ShareListActivity.loginQWeibo(activity);
			break;
		case 2:
			ShareListActivity.loginSina(activity);
			break;
		}
	}
}
