/*
 * Contract for receiving a keyboard's typed characters, clear requests and confirmation.
 */
package com.zaltatro.playerHD.widget;

public interface KeyboardCallback {

    public abstract void onCharInput(char c);

    public abstract void onClearRequested();

    public abstract void onConfirm();
}
