/*
 * Relays call-state changes to the owning AudioFocusController: ringing and off-hook both report a
 * busy phone, and idle reports the call's end.
 */
package com.zaltatro.playerHD.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 电话状态监听器
 * 处理来电、通话中和通话结束事件
 */
final class PhoneStateHandler extends PhoneStateListener {
    
    final AudioFocusController owner;
    
    PhoneStateHandler(AudioFocusController owner) {
        this.owner = owner;
    }
    
    /**
     * 电话状态变化回调
     * @param state 电话状态
     * @param incomingNumber 来电号码
     */
    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Both busy states may arrive in one call; onPhoneStateBusy's guard turns the second into
        // a no-op. The incoming number is not used.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // 来电响铃状态
            owner.onPhoneStateBusy();
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // 通话中状态（接听或拨出）
            owner.onPhoneStateBusy();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // 空闲状态（通话结束）
            owner.onPhoneIdle();
        }
    }
}
