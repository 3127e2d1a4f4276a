/*
 * Updates the login dialog from message codes. Code 2 opens CloudMusicListActivity for the current
 * userId and then shows the login view again. Code 3 shows the refresh bar. Code 4 shows the
 * login-failed toast and the login view.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class LoginResultHandler2 extends Handler {
    final DialogLoginActivity loginActivity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    LoginResultHandler2(DialogLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                Intent intent3 = new Intent(this.loginActivity, com.zaltatro.playerHD.activity.CloudMusicListActivity.class);
                // The title is read from resources when the message is handled.
                // start_activity_mode 1 and activity_index_key 33 are fixed values passed to the
                // target.
                intent3.putExtra("start_activity_mode", 1).putExtra("activity_index_key", 33).putExtra("title_key", this.loginActivity.getString(R.string.menu_mycloud)).putExtra("userid", KugouApplicationHD.userId);
                loginActivity.startActivity(intent3);
                this.loginActivity.showLoginView();
                break;

            case 3:
                // The bar is made visible before showRefreshBar is called.
                this.loginActivity.refreshBar.setVisibility(View.VISIBLE);
                this.loginActivity.showRefreshBar();
                break;

            case 4:
                this.loginActivity.showToast(R.string.love_login_fail);
                this.loginActivity.showLoginView();
                break;
        }
    }
}
