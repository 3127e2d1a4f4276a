/*
 * Handles the login button by checking conditions in order. A forbidden app without the exemption
 * opens ForbiddenActivity with forbidden_type 2. Otherwise, offline mode shows the offline tip.
 * Otherwise, it shows the loading bar and passes the typed username and password to requestLogin.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class LoginButtonListener implements View.OnClickListener {
    final DialogLoginActivity loginActivity;

    LoginButtonListener(DialogLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt) {
            loginActivity.startActivity(new Intent(loginActivity.getBaseContext(), com.zaltatro.playerHD.activity.ForbiddenActivity.class).putExtra("forbidden_type", 2));
        } else if (!KugouApplicationHD.isOnlineMode()) {
            loginActivity.showToast(R.string.offline_tips);
        } else {
            loginActivity.showLoadingBar();

            // Both fields are read as entered, with no trimming or emptiness check, so empty
            // strings still reach requestLogin.
            String username = loginActivity.usernameEdit.getText().toString();
            String password = loginActivity.passwordEdit.getText().toString();
            loginActivity.requestLogin(username, password);
        }
    }
}
