/*
 * Reads the invite code from the input field and shows a toast if it is empty. Otherwise it shows
 * the progress dialog and posts the code to inviteChecker as the message object.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

final class InviteClickListener implements android.view.View.OnClickListener
{

	final InviteActivity activity;
	InviteClickListener(InviteActivity inviteactivity)
	{
		super();
		this.activity = inviteactivity;
	}

	public final void onClick(View view)
	{
		String s;
		s = activity.inviteCodeInput.getText().toString();
		if (TextUtils.isEmpty(s))
		{
			activity.showToast("\u8BF7\u8F93\u5165\u9080\u8BF7\u7801\uFF01");
			return;
		} else
		{
			// InviteVerifyHandler dismisses this dialog whenever it handles a result message.
			activity.progressDialog12.show();
			Message message = activity.inviteChecker.obtainMessage();
			message.obj = s;
			activity.inviteChecker.sendMessage(message);
			return;
		}
	}
}
