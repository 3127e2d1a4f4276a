/*
 * Watches the username field and keeps the password field in step with a remembered account. When
 * savedUsername is set, typing exactly that name fills in savedPassword, and any other text clears
 * the password. Only afterTextChanged does any work.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaltatro.playerHD.utils.AppUtils;

final class CloudLoginTextWatcher implements TextWatcher {

    final CloudLoginActivity activity;
    
    CloudLoginTextWatcher(CloudLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(activity.savedUsername)) {
            if (s.toString().equals(activity.savedUsername)) {
                activity.passwordEdit.setText(activity.savedPassword);
            } else {
                activity.passwordEdit.setText("");
            }
        }
        // savedPassword is reloaded from getLovePassword after each edit, so the value filled in
        // is the one read on the previous edit.
        activity.savedPassword = AppUtils
                .getLovePassword(activity.context);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
