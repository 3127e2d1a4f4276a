/*
 * Drives a music lock screen from screen broadcasts. On screen-off, when the lock-screen setting
 * is on and playback is active or forced, the event is rebroadcast under the app's own action.
 * Handling that action rechecks the same conditions and starts the lock-screen activity after 100
 * ms. On screen-on, a keyguard lock is re-enabled and a secure exit requested, and the listener
 * re-enables that lock again through the shared keyguardLock field. Any exception is swallowed.
 */
package com.zaltatro.playerHD.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.ServiceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LockScreenReceiver extends BroadcastReceiver {
	private KeyguardManager keyguardManager = null;
	/**
	 * Package-private so KeyguardExitListener can re-enable it; it stays null until a screen-on
	 * broadcast is handled by this instance.
	 */
	KeyguardManager.KeyguardLock keyguardLock = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		try {
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				boolean isLockScreen = PlayerSettings.isLockScreen(context);
				if (isLockScreen) {
					// Forward the screen-off event as the app's own broadcast
					if (ServiceUtil.isPlaybackActive() || KugouApplicationHD.forceLockScreen) {
						context.sendBroadcast(new Intent("com.kugouhd.android.intent.action.SCREEN_OFF"));
					}
				}
			} else if ("com.kugouhd.android.intent.action.SCREEN_OFF".equals(action)) {
				boolean isLockScreen = PlayerSettings.isLockScreen(context);
				if (isLockScreen && (ServiceUtil.isPlaybackActive() || KugouApplicationHD.forceLockScreen)) {
					// Each broadcast gets a fresh one-shot timer, and the wrapper cancels it in
					// finally so its thread ends even if starting the activity throws.
					final Timer LockScreenTimer = new Timer();
					final TimerTask screenOffTask = new ScreenOffTimerTask(this, context);
					LockScreenTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								screenOffTask.run();
							} finally {
								LockScreenTimer.cancel();
							}
						}
					}, 100);
				}
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {// 亮屏
				keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
				keyguardLock = keyguardManager.newKeyguardLock("");
				keyguardLock.reenableKeyguard();
				keyguardManager.exitKeyguardSecurely(new KeyguardExitListener(this));
			}
		} catch (Exception e) {
		}
	}
}
