/*
 * Checks an invite code on the looper it is given. It takes the code string from the message and
 * runs an InviteCodeCheckRequest through RequestManager with an IntResultParser. It then sends the
 * parsed integer to the activity's uiHandler as the message's what value.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.IntResult;
import com.zaltatro.playerHD.account.IntResultParser;
import com.zaltatro.playerHD.account.InviteCodeCheckRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;

final class InviteQueryHandler extends Handler
{
	final InviteActivity activity;
	public InviteQueryHandler(InviteActivity inviteactivity, Looper looper)
	{
		super(looper);
		this.activity = inviteactivity;
	}

	public final void handleMessage(Message message)
	{
		Message message1 = activity.uiHandler.obtainMessage();
		String s = (String)message.obj;

		InviteCodeCheckRequest invitecodecheckrequest = new InviteCodeCheckRequest(s);
		IntResult intresult = new IntResult();
		ResponseHandler responsehandler = new IntResultParser();

		try
		{
			RequestManager.getInstance().execute(invitecodecheckrequest, responsehandler);
		} catch (Exception exception)
		{
			message1.what = -1;
		}
		// The result is read and sent even when execute threw, so the UI still gets a reply and
		// can close its dialog.
		responsehandler.onResult(intresult);
		message1.what = intresult.getValue();
		activity.uiHandler.sendMessage(message1);
	}
}
