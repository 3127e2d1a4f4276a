/*
 * Removes the activity's dialog 1 when message 2 arrives and ignores any other what. It binds to
 * the Looper of the thread that creates it.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class ShareListDismissHandler extends Handler
{
	final ShareListActivity activity;

	ShareListDismissHandler(ShareListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 2:
			activity.removeDialog(1);
			break;
		}
	}
}
