/*
 * Receives avatar download results for SingerInfoDetailActivity. A failure reports a device event
 * with counts 21, 0, 0 through BackgroundRunner. A success decodes the first path into a bitmap,
 * keeps it weakly on the activity and sends message 1 to the activity's handler.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;

import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.MusicTrack;
import com.zaltatro.playerHD.account.AvatarDownloadListener;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.SafeBitmaps;

import java.lang.ref.WeakReference;

final class SingerInfoImageCallback implements AvatarDownloadListener
{
	final SingerInfoDetailActivity activity;

	SingerInfoImageCallback(SingerInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAvatarFailed(MusicTrack musicTrack, int i)
	{
		CountTriple countTriple = new CountTriple();
		countTriple.setThird(0);
		countTriple.setSecond(0);
		countTriple.setFirst(21);
		BackgroundRunner
				.runInBackground(new DeviceEventTask(activity
						.getBaseContext(), countTriple));
	}

	@Override
	public final void onAvatarReady(String[] strings,
			MusicTrack musicTrack, int i)
	{
		// Only strings[0] is read, and a null path triggers no refresh.
		if (strings[0] != null)
		{
			Bitmap bitmap = SafeBitmaps.decodeFileSafe(strings[0]);
			activity.avatarRef = new WeakReference(bitmap);
			activity.handler.sendEmptyMessage(1);
		}
	}
}
