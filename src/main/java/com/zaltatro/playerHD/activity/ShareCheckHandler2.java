/*
 * Posts share text on the caller's Looper: message 1 goes through shareToQWeibo and message 2
 * through postStatus. A null obj is sent as an empty string.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ShareCheckHandler2 extends Handler
{
	final ShareActivity activity;

	public ShareCheckHandler2(ShareActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Any other what leaves result false, so the activity's handler receives failure message
		// 2.
		boolean result = false;
		switch (message.what)
		{
		case 1:
			String qqContent = message.obj == null ? "" : (String) message.obj;
			result = activity.shareToQWeibo(qqContent);
			break;
		case 2:
			String xlContent = message.obj == null ? "" : (String) message.obj;
			result = ShareActivity.postStatus(xlContent);
			break;
		}
		activity.handler.sendEmptyMessage(result ? 1 : 2);
	}
}
