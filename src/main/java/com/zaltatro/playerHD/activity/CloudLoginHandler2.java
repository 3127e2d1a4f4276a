/*
 * Runs on the given looper: each message must carry a Notice in message.obj, whose title and
 * subtitle go to CloudLoginActivity.login with the activity's context.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.Notice;

public final class CloudLoginHandler2 extends Handler
{
	final CloudLoginActivity activity;
	
	public CloudLoginHandler2(CloudLoginActivity loginActivity, Looper looper)
	{
		super(looper);
		activity = loginActivity;
	}

	public final void handleMessage(Message message)
	{
		Notice notice = (Notice)message.obj;
		CloudLoginActivity.login(activity, notice.getTitle(), notice.getSubtitle(), activity.context);
	}
}
