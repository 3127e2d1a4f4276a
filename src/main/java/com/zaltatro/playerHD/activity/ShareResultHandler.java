/*
 * Handles the share outcome. Both cases remove dialog 1; message 1 then toasts success and
 * finishes the activity, while message 2 toasts failure and leaves the activity open.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class ShareResultHandler extends Handler
{
	final ShareActivity activity;

	ShareResultHandler(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			activity.removeDialog(1);
			activity.showToast(R.string.share_success);
			activity.finish();
			break;
		case 2:
			activity.removeDialog(1);
			activity.showToast(R.string.share_failure);
			break;
		}
	}
}
