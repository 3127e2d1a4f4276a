/*
 * Handles presses on the keypad's function keys, told apart by the position stored in the same
 * view tag that KeyboardAdapter sets. Key 0 deletes the last character, key 1 appends "0" and key
 * 2 asks KeyboardHandler to dismiss the keyboard after 250 ms. Holding key 0 lets KeyboardHandler
 * clear the whole buffer.
 */
package com.zaltatro.playerHD.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class KeyTouchListener implements android.view.View.OnTouchListener {
    final keyboard owner;

    KeyTouchListener(keyboard owner) {
        super();
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("11111", "action_down");
        int keyCode = ((Integer) view.getTag(R.layout.keyboard_item)).intValue();
        if (motionEvent.getAction() == 1) {
            view.setPressed(false);
            // Releasing delete cancels the pending clear, so the buffer is emptied only if the key
            // is held for at least 500 ms.
            if (keyCode == 0) {
                owner.handler.removeMessages(2);
            }
            return false;
        }
        if (motionEvent.getAction() != 0) {
            return true;
        }
        view.setPressed(true);

        switch (keyCode) {
        case 0:
            // With nothing to delete, the down event is left unconsumed and no clear is scheduled.
            if (owner.inputBuffer.length() == 0) {
                return false;
            }
            keyboard.notifyKeyInput('d');
            owner.inputBuffer.deleteCharAt(owner.inputBuffer.length() - 1);
            owner.editText.setText(owner.inputBuffer);
            if (owner.inputBuffer.length() == 0) {
                owner.tipsView.setVisibility(View.VISIBLE);
            }
            // Removing the message first keeps at most one clear pending; KeyboardHandler message
            // 2 empties the buffer unless a release cancels it.
            owner.handler.removeMessages(2);
            owner.handler.sendEmptyMessageDelayed(2, 500L);
            break;

        case 2:
            owner.handler.sendEmptyMessageDelayed(1, 250L);
            break;

        case 1:
            // A full buffer consumes the press but appends nothing.
            if (owner.inputBuffer.length() >= owner.maxInputLength) {
                return true;
            }
            keyboard.notifyKeyInput('0');
            owner.inputBuffer.append("0");
            owner.editText.setText(owner.inputBuffer);
            owner.tipsView.setVisibility(View.GONE);
            break;
        }
        return true;
    }
}
