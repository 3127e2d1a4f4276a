/*
 * Callback for a keyguard exit request from LockScreenActivity that turns the activity's keyguard
 * lock back on.
 */
package com.zaltatro.playerHD.activity;

import android.app.KeyguardManager;

final class KeyguardExitCallback implements KeyguardManager.OnKeyguardExitResult {
	final LockScreenActivity activity;
	KeyguardExitCallback(LockScreenActivity lockscreenactivity) {
		activity = lockscreenactivity;
	}
	// 锁屏退出后重新启用系统锁屏
	public final void onKeyguardExitResult(boolean flag) {
		// The flag is never read, so this runs on both success and failure.
		activity.keyguardLock.reenableKeyguard();
	}
}
