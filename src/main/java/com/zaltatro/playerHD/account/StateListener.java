/*
 * Callback contract for start, pause, stop and finish events, plus integer state changes.
 */
package com.zaltatro.playerHD.account;

public interface StateListener {

    public void onStateChanged(int state);
    
    public void onStart();
    
    public void onPause();
    
    public void onStop();
    
    public void onFinish();

}
