/*
 * Receives every call made on the focus-listener proxy and, for onAudioFocusChange, matches the
 * code against the constants the owner read by reflection. Gain goes to onAudioFocusGain, both
 * loss kinds to onAudioFocusLoss, and duck to resumeExternalPlayback; transient gain is only
 * logged, and other methods or codes fall through.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.utils.AppLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 音频焦点变化处理器
 * 处理音频焦点获取、失去和临时失去事件
 */
final class AudioFocusHandler implements InvocationHandler {
    
    final AudioFocusController owner;
    
    AudioFocusHandler(AudioFocusController owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // 只处理 onAudioFocusChange 方法
        if ("onAudioFocusChange".equals(method.getName()) && args.length > 0) {
            // The change code arrives boxed as the single int argument.
            int focusChange = (Integer) args[0];
            
            // The first matching constant wins, so if two constants share a value the earlier
            // branch handles it.
            if (focusChange == owner.focusGain) {
                // 获取焦点 - 恢复播放
                AppLog.debugWithTag("PhoneListener", "AUDIOFOCUS_GAIN");
                owner.onAudioFocusGain();
            } else if (focusChange == owner.focusLoss) {
                // 永久失去焦点 - 处理电话或外部播放
                AppLog.debugWithTag("PhoneListener", "AUDIOFOCUS_LOSS");
                owner.onAudioFocusLoss();
            } else if (focusChange == owner.focusLossTransient) {
                // 临时失去焦点 - 处理电话或外部播放
                AppLog.debugWithTag("PhoneListener", "AUDIOFOCUS_LOSS_TRANSIENT");
                owner.onAudioFocusLoss();
            } else if (focusChange == owner.focusLossTransientCanDuck) {
                // 临时失去焦点（可降音量）- 调用静态方法处理
                AudioFocusController.resumeExternalPlayback();
                AppLog.debugWithTag("PhoneListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
            } else if (focusChange == owner.focusGainTransient) {
                // 临时获得焦点
                AppLog.debugWithTag("PhoneListener", "AUDIOFOCUS_GAIN_TRANSIENT");
            }
        }
        
        // Null serves as the result of the listener's void method.
        return null;
    }
}
