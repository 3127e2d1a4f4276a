/*
 * Keeps the password field in step with the username field. When a saved username exists, typing
 * exactly that name fills in savedPassword, and any other text clears the password. Only
 * afterTextChanged does any work.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaltatro.playerHD.utils.AppUtils;

final class LoginTextWatcher implements TextWatcher {
    final DialogLoginActivity loginActivity;

    LoginTextWatcher(DialogLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // With no saved username, the password field is left as it is.
        if (!TextUtils.isEmpty(loginActivity.savedUsername)) {
            if (editable.toString().equals(loginActivity.savedUsername))
                loginActivity.passwordEdit.setText(loginActivity.savedPassword);
            else
                loginActivity.passwordEdit.setText("");
        }
        // savedPassword is reloaded after every change, so a refill uses the value loaded after
        // the previous edit, or whatever the activity set before any edit.
        loginActivity.savedPassword = AppUtils.getLovePassword(loginActivity.context);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i,
                                        int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
                                    int k) {
    }
}
