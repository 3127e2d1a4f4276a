/*
 * Keyguard-exit callback that, whatever the result, re-enables the keyguard through the lock its
 * receiver created on screen-on.
 */
package com.zaltatro.playerHD.receiver;

import android.app.KeyguardManager;

final class KeyguardExitListener implements KeyguardManager.OnKeyguardExitResult {
	final LockScreenReceiver receiver;

	KeyguardExitListener(LockScreenReceiver lockscreenreceiver) {

		receiver = lockscreenreceiver;
	}

	@Override
	public final void onKeyguardExitResult(boolean exit) {
		receiver.keyguardLock.reenableKeyguard();
	}
}
