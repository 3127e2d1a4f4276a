/*
 * Shows the result of an invite check on the looper of the thread that created the handler,
 * dismissing the progress dialog first. A what of 0 shows a failure text. A what of 1 shows a
 * success text, stores the masked device id in the file "invite", opens the media view and
 * finishes the activity. Any other value, such as -1, shows the network error string.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class InviteVerifyHandler extends Handler
{
	final InviteActivity activity;
	InviteVerifyHandler(InviteActivity inviteactivity)
	{
		super();
		this.activity = inviteactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		activity.progressDialog12.dismiss();
		switch (message.what)
		{
		case 0:
			activity.resultView.setText("\u6821\u9A8C\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u9A8C\u8BC1\u7801!");
			break;
		case 1:
		{
			activity.resultView.setText("\u6821\u9A8C\u6210\u529F!");
			Context context = activity;
			char keyChars[] = context.getString(R.string.invite_key).toCharArray();
			int keyLength = keyChars.length;
			char idChars[] = AppUtils.getDeviceId2(context).toCharArray();
			int idLength = idChars.length;
			// mask the device id with the invite key before storing it
			for (int k = 0; k < idLength; k++)
			{
				// Each id character is XORed with the key character at k modulo keyLength, so the
				// key repeats. For example, with a 3-character key, id character 4 uses key
				// character 1.
				idChars[k] ^= keyChars[k % keyLength];
			}
			try
			{
				FileOutputStream fileoutputstream = context.openFileOutput("invite", 2);
				// getBytes encodes with the platform default charset, and the file is overwritten
				// on each success.
				fileoutputstream.write((new String(idChars)).getBytes());
				fileoutputstream.close();
			} catch (FileNotFoundException e1)
			{
				// Write errors are only logged, and the activity still moves on to the media view.
				e1.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			activity.startActivity(new Intent("com.kugouhd.android.VIEW_MEDIA"));
			activity.finish();
			break;
		}
		default:
			activity.resultView.setText(R.string.net_error);
			break;
		}
	}
}
