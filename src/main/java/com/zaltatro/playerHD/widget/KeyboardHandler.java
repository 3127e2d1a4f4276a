/*
 * Runs the keyboard's delayed actions on the handler's thread. Message 1 dismisses the owner;
 * message 2 empties the input buffer, shows the tips view and calls keyboard.notifyKeyAction.
 * Other codes are ignored.
 */
package com.zaltatro.playerHD.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class KeyboardHandler extends Handler {
    final keyboard owner;

    KeyboardHandler(keyboard owner) {
        super();
        this.owner = owner;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            owner.dismiss();
            break;

        case 2:
            owner.inputBuffer.delete(0, owner.inputBuffer.length());
            owner.editText.setText(owner.inputBuffer);
            owner.tipsView.setVisibility(View.VISIBLE);
            keyboard.notifyKeyAction();
            break;
        }
    }
}
