/*
 * Handler on a supplied looper that keeps a CloudMusicListActivity reference but ignores every
 * message it receives.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CloudMusicListIdleHandler extends Handler
{
	final CloudMusicListActivity activity;
	
	public CloudMusicListIdleHandler(CloudMusicListActivity listActivity, Looper looper)
	{
		super(looper);
		activity = listActivity;
	}

	public final void handleMessage(Message message)
	{
	}
}
