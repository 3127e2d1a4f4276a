/*
 * Callback contract with two actions: hiding input and clearing items.
 */
package com.zaltatro.playerHD.activity;

public interface SearchActionCallback {
    
    void hideInput();

    void clearItems();
}
