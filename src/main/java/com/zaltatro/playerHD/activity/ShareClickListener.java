/*
 * Builds share text from the edit box, or a default tag when the box is empty. The text is refused
 * with a toast if it is too long; otherwise a link built from ShareListActivity's static fields is
 * appended. The message goes to checkHandler as 1 for platform "qq" and as 2 otherwise, after
 * dialog 1 is shown.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.playerHD.utils.UrlUtils;
import com.zaltatro.playerHDyy.R;

final class ShareClickListener implements android.view.View.OnClickListener
{
	final ShareActivity activity;

	ShareClickListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		StringBuilder bufferString = new StringBuilder();
		String content = activity.contentEdit.getText().toString();
		if (TextUtils.isEmpty(content))
		{
			bufferString.append("#晴空电台#");
		}
		else
		{
			bufferString.append(content);
		}
		int length = bufferString.toString().trim().length();
		// Only the user text counts toward the limit, not the link appended later. For example, 97
		// trimmed characters give 96 - 97 = -1 and show the toast, while 96 characters pass.
		if (96 - length < 0)
		{

			activity.showToast(R.string.share_content_length_tip);
			return;

		}
		// Spaces are removed from the file name before it is URL-encoded into the link.
		bufferString.append(" ").append(
				activity.getString(R.string.share_link, UrlUtils
						.encode(ShareListActivity.fileName
								.replaceAll(" ", "")),
						ShareListActivity.hashValue,
						(Long) ShareListActivity.timeLength,
						ShareListActivity.platform));
		Message message = new Message();
		message.obj = bufferString.toString();
		message.what = "qq".equals(ShareListActivity.platform) ? 1 : 2;
		activity.showDialog(1);
		activity.checkHandler.removeMessages(1);
		activity.checkHandler.removeMessages(2);
		activity.checkHandler.sendMessage(message);
	}
}
