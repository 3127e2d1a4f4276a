/*
 * Handles presses on the keypad's digit cells. Each down event hides the tips view and, while the
 * buffer is below maxInputLength, passes the adapter's character for the cell to
 * keyboard.notifyKeyInput, appends a digit to the shared input buffer and shows the buffer in the
 * edit text.
 */
package com.zaltatro.playerHD.widget;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class DigitTouchListener implements android.view.View.OnTouchListener {
    final keyboard owner;

    DigitTouchListener(keyboard owner) {
        super();
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            view.setPressed(false);
            return false;
        }
        if (motionEvent.getAction() != 0) {
            view.setPressed(false);
            return true;
        }
        view.setPressed(true);
        owner.tipsView.setVisibility(View.GONE);
        if (owner.inputBuffer.length() >= owner.maxInputLength) {
            return true;
        } else {
            int tag = ((Integer) view.getTag(R.layout.keyboard_item)).intValue();
            keyboard.notifyKeyInput(owner.softKeyAdapter.charAt(tag));
            // The cell position plus one is appended, so position 0 adds "1" and position 8 adds
            // "9".
            owner.inputBuffer.append(tag + 1);
            owner.editText.setText(owner.inputBuffer);
            return true;
        }
    }
}
