/*
 * Fires the button's repeat click and reposts itself after repeatInterval while the button stays
 * pressed; releasing the button ends the chain.
 */
package com.zaltatro.playerHD.widget;

final class RepeatClickRunnable implements Runnable {
    final RepeatingImageButton button;

    RepeatClickRunnable(RepeatingImageButton button) {
        this.button = button;
    }

    public final void run() {
        button.repeatClick();
        if (button.isPressed() == true) {
            button.postDelayed(this, button.repeatInterval);
        }
    }
}
