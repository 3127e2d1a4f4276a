/*
 * Lets another component start a login: a user_login_love broadcast passes its username and
 * password extras to requestLogin, and any other action is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginUserReceiver extends BroadcastReceiver {
    final DialogLoginActivity loginActivity;

    LoginUserReceiver(DialogLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.kugouhd.android.user_login_love".equals(intent.getAction())) {
            String username = intent.getStringExtra("username");
            String password = intent.getStringExtra("password");
            // An extra missing from the intent arrives as null and is passed on unchanged.
            this.loginActivity.requestLogin(username, password);
        }
    }
}
