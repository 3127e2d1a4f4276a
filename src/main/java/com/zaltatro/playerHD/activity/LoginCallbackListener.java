/*
 * Passes the login outcome to the dialog activity. Success broadcasts user_login_success with the
 * goToCloud flag and finishes the activity. Failure and error post codes 4 and 3 to the activity's
 * uiHandler, so the screen updates happen on that handler's thread.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;

import com.zaltatro.playerHD.account.LoginListener;

final class LoginCallbackListener implements LoginListener {
    final DialogLoginActivity loginActivity;

    LoginCallbackListener(DialogLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onSuccess() {
        this.loginActivity.sendBroadcast((new Intent("com.kugouhd.android.user_login_success")).putExtra("go_to_cloud_key", this.loginActivity.goToCloud));
        this.loginActivity.finish();
    }

    @Override
    public final void onFailure() {
        // Removing a pending 4 first keeps at most one failure message queued, even if several
        // callbacks arrive.
        this.loginActivity.uiHandler.removeMessages(4); // login not success, to remove this message
        this.loginActivity.uiHandler.obtainMessage(4).sendToTarget();
    }

    @Override
    public final void onError() {
        // The same remove-then-send pattern keeps at most one error message queued.
        this.loginActivity.uiHandler.removeMessages(3);
        this.loginActivity.uiHandler.obtainMessage(3).sendToTarget();
    }
}
