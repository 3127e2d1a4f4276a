/*
 * Shows the tips view while the owner's input buffer is empty and hides it otherwise, checked
 * again on every change to the watched text.
 */
package com.zaltatro.playerHD.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class KeyboardTextWatcher implements TextWatcher {
    final keyboard owner;

    KeyboardTextWatcher(keyboard owner) {
        super();
        this.owner = owner;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start,
            int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start,
            int before, int count) {
        // This checks the buffer, not charSequence; both touch listeners update the buffer before
        // calling setText, so the two agree.
        if (owner.inputBuffer.length() == 0) {
            owner.tipsView.setVisibility(View.VISIBLE);
        } else {
            owner.tipsView.setVisibility(View.GONE);
        }
    }
}
