/*
 * Updates LockScreenActivity's clock, progress, track info, play button and full-screen album art
 * from system time ticks and player broadcasts. It closes the screen when the lock-screen exit
 * broadcast arrives.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;

final class LockScreenReceiver extends BroadcastReceiver {
	final LockScreenActivity activity;

	LockScreenReceiver(LockScreenActivity lockscreenactivity) {
		activity = lockscreenactivity;
	}

	// 屏幕锁定时接收播放相关的广播
	@Override
	public final void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (android.content.Intent.ACTION_TIME_TICK.equals(s))
			activity.updateTime();
		else if ("com.kugouhd.android.music.playbackplaying".equals(s))
			activity.updateProgress();
		else if ("com.kugouhd.android.music.metachanged".equals(s)) {
			activity.updateArtist();
			activity.updatePlayButton();
			activity.updateProgress();
			// Clears the previous track's image so it is not shown next to the new track's
			// details.
			activity.albumArt.setImageBitmap(null);
		} else if ("com.kugouhd.android.music.avatarfullscreenchanged".equals(s)) {
			try {
				// The art fades in only when applyFullScreenAvatar reports success; a false result
				// or any exception hides the view instead.
				if (KugouApplicationHD.applyFullScreenAvatar(activity.albumArt)) {
					activity.albumArt.startAnimation(activity.fadeAnimation);
					activity.albumArt.setVisibility(View.VISIBLE);
				} else {
					activity.albumArt.setVisibility(View.GONE);
				}
			} catch (Exception localException) {
				activity.albumArt.setVisibility(View.GONE);
			}
		} else if ("com.kugouhd.android.music.playstatechanged".equals(s)) {
			activity.updatePlayButton();
		} else if ("com.kugouhd.android.lockscreen_exit".equals(s)) {
			activity.getApplicationContext();
			// The keyguard state is set before finish, while the activity is still running.
			activity.setKeyguardLocked(true);
			activity.finish();
		}
	}
}
