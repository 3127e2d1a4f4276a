/*
 * A mutable int holder whose value reads -1 until setValue is called.
 */
package com.zaltatro.playerHD.account;

public final class IntResult {
    private int value = -1;
    
    public final int getValue() {
        return value;
    }
    
    public final void setValue(int value) {
        this.value = value;
    }
}
