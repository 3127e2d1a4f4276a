/*
 * Pauses and resumes playback through ServiceUtil around phone calls, audio-focus changes and
 * headset state, and registers media-button and lock-screen controls. Focus calls go through
 * reflection: registerAudioFocus wraps OnAudioFocusChangeListener in a dynamic proxy backed by
 * AudioFocusHandler, while PhoneStateHandler relays call-state changes. Both paths lead into
 * onPhoneStateBusy and onPhoneIdle, which share phoneStateActive, pausedByPhone and
 * headsetInsertedWhenPhoning, while externalFocus marks a pause caused by another app's focus
 * request. registerAudioFocus must run before requestFocus or abandonFocus, which do nothing until
 * it sets focusAvailable.
 */
package com.zaltatro.playerHD.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zaltatro.playerHD.MediaButtonIntentReceiver;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ServiceUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 音频焦点请求控制器
 * 处理电话状态和耳机拔出时的播放控制
 */
public final class AudioFocusController {
    
    private Context context = null;
    private AudioManager audioManager = null; // 音频管理器
    
    /**
     * Set only by registerAudioFocus; they stay null if it has not run or if reflection failed
     * before reaching them.
     */
    private Class listenerClass = null;     // 音频焦点监听器类
    private Object listenerProxy = null;     // 音频焦点监听器代理对象
    private Method requestFocusMethod;            // 请求音频焦点方法
    private Method abandonFocusMethod;            // 放弃音频焦点方法
    
    // 音频焦点常量（通过反射从 AudioManager 获取）
    int focusGain = 0;                              // 获取焦点
    /**
     * These focus codes stay 0 until registerAudioFocus reads AudioManager's values; they are
     * package-private so AudioFocusHandler can match callback codes against them.
     */
    int focusLoss = 0;                              // 失去焦点
    int focusLossTransient = 0;                     // 临时失去焦点
    int focusLossTransientCanDuck = 0;              // 临时失去焦点（可降音量）
    int focusGainTransient = 0;                     // 临时获得焦点
    private int focusRequestGranted = 0;                    // 焦点请求成功
    
    /**
     * Gate checked by requestFocus and abandonFocus; set only at the end of registerAudioFocus.
     */
    private boolean focusAvailable = false;                 // 焦点功能是否可用
    /**
     * Both flags are written by onPhoneStateBusy and consumed, then reset to false, by
     * onPhoneIdle.
     */
    private boolean headsetInsertedWhenPhoning = false;     // 接电话时是否插入耳机
    private boolean pausedByPhone = false;                  // 是否因电话而暂停
    /**
     * Static so resumeExternalPlayback can set it; true means playback was paused because another
     * app took focus, and onAudioFocusGain restarts playback and clears it.
     */
    public static boolean externalFocus = false;            // 外部焦点标志
    
    /**
     * Lets abandonFocus skip the abandon call when no request went through.
     */
    private boolean focusRequested = false;                 // 是否已请求焦点
    
    // 电话状态监听器
    private PhoneStateListener phoneListener = new PhoneStateHandler(this);
    
    // 音频焦点变化处理器
    private InvocationHandler focusHandler = new AudioFocusHandler(this);
    
    /**
     * Zero-length array used only as a monitor for the check-and-set of phoneStateActive.
     */
    private byte[] lock = new byte[0];  // 同步锁
    
    // 媒体按钮接收器注册标志
    private static boolean mediaButtonRegistered = false;

    // 电话状态标志，防止重复处理
    private boolean phoneStateActive = false;

    // 锁屏遥控客户端
    private RemoteControlClient remoteControlClient = null;

    
    /**
     * 构造函数
     */
    public AudioFocusController(Context context) {
        this.context = context;
        // May be null here; isHeadsetPlugged, requestFocus, abandonFocus and
        // registerRemoteControlClient fetch it again when it is.
        this.audioManager = (AudioManager) this.context.getSystemService(android.content.Context.AUDIO_SERVICE);
    }
    
    /**
     * 注册媒体按钮接收器
     */
    public static void registerMediaButton(Context context) {
        // Enables the receiver component, then calls registerMediaButtonEventReceiver by
        // reflection; below API 8 nothing happens.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            // 启用媒体按钮接收器
            context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, MediaButtonIntentReceiver.class.getName()), 
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
                PackageManager.DONT_KILL_APP
            );
            
            // 注册媒体按钮事件接收器
            AudioManager am = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
            ComponentName mbr = new ComponentName(
                context.getPackageName(), 
                MediaButtonIntentReceiver.class.getName()
            );
            
            // getDeclaredMethod searches only methods declared by am's runtime class, not
            // inherited ones; any lookup or invoke exception is printed and leaves
            // mediaButtonRegistered as it was.
            Class amClass = am.getClass();
            try {
                Method method = amClass.getDeclaredMethod("registerMediaButtonEventReceiver", 
                    new Class[] { ComponentName.class });
                method.invoke(am, new Object[] { mbr });
                mediaButtonRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 临时失去焦点（可降音量）时的处理：正在播放则交由服务处理并标记外部焦点
     */
    public static void resumeExternalPlayback() {
        // Acts only while playing: it pauses and sets externalFocus so the next focus gain
        // restarts playback; when nothing plays, no state changes.
        if (ServiceUtil.isPlaybackActive()) {
            ServiceUtil.pausePlayback();
            externalFocus = true;
        }
    }
    
    /**
     * 取消注册媒体按钮接收器
     */
    public static void unregisterMediaButton(Context context) {
        // Mirrors registerMediaButton but leaves the receiver component enabled.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            AudioManager am = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
            ComponentName mbr = new ComponentName(
                context.getPackageName(), 
                MediaButtonIntentReceiver.class.getName()
            );
            
            Class amClass = am.getClass();
            try {
                Method method = amClass.getDeclaredMethod("unregisterMediaButtonEventReceiver", 
                    new Class[] { ComponentName.class });
                method.invoke(am, new Object[] { mbr });
                mediaButtonRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 电话状态忙碌时的处理
     */
    final void onPhoneStateBusy() {
        // Ringing and then off-hook both call this method, and a focus loss during a call can too,
        // so the check-and-set under lock lets only the first call of one call session act; for
        // example ring then answer pauses once.
        synchronized (lock) {
            // 已在电话状态中，不重复处理
            if (phoneStateActive) {
                return;
            }
            phoneStateActive = true;
        }
        
        // 检查当前播放状态
        if (ServiceUtil.isPlaybackActive() || pausedByPhone) {
            // 当前歌曲ID有效时才记为因电话暂停
            pausedByPhone = ServiceUtil.getCurrentSongId() >= 0;
        } else {
            // When playing, or already paused by a call, the pause is kept for a later resume only
            // if the current song ID is 0 or more; an ID of -1 gives false.
            pausedByPhone = false;
        }
        
        // Snapshot compared in onPhoneIdle to tell whether the headset was pulled out during the
        // call.
        headsetInsertedWhenPhoning = isHeadsetPlugged();
        AppLog.debugWithTag("PhoneListener", "isHeadsetInsertedWhenPhoning : " + headsetInsertedWhenPhoning);
        
        // 清空播放列表
        ServiceUtil.pausePlayback();
    }
    
    /**
     * 电话状态关闭时的处理
     */
    final void onPhoneIdle() {
        // Acts only after onPhoneStateBusy has run for this call session, so a repeated idle
        // state, or a focus gain with no call in progress, returns here.
        synchronized (lock) {
            // 未处于电话状态，不处理
            if (!phoneStateActive) {
                return;
            }
            phoneStateActive = false;
        }
        
        AppLog.debugWithTag("PhoneListener", "onPhoneOff isInsertedHeadset : " + isHeadsetPlugged());
        AppLog.debugWithTag("PhoneListener", "onPhoneOff isHeadsetInsertedWhenPhoning : " + headsetInsertedWhenPhoning);
        
        // 如果之前因电话暂停，且当前耳机状态或电话时耳机状态匹配，则播放下一首
        if (isHeadsetPlugged() || !headsetInsertedWhenPhoning) {
            // Resume rule, worked through: headset plugged in now gives resume; no headset during
            // the call and none now also gives resume; headset during the call but unplugged now
            // gives no resume, so music does not move to the speaker.
            if (pausedByPhone) {
                ServiceUtil.startPlaying();
            }
        }
        
        // Cleared so the next call session starts without stale state.
        pausedByPhone = false;
        headsetInsertedWhenPhoning = false;
    }
    
    /**
     * 检查耳机是否插入
     */
    private boolean isHeadsetPlugged() {
        // Returns false when no AudioManager can be obtained.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        }
        return audioManager != null ? audioManager.isWiredHeadsetOn() : false;
    }
    
    /**
     * 注册音频焦点设置
     */
    public final void registerAudioFocus() {
        // Every lookup below is by reflection; an exception at any step is printed and leaves the
        // fields after that step unset.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            try {
                // 获取 OnAudioFocusChangeListener 接口类
                this.listenerClass = Class.forName("android.media.AudioManager$OnAudioFocusChangeListener");
                
                // Every method called on the proxy is handed to focusHandler.
                if (this.listenerClass != null) {
                    // 创建接口的动态代理
                    this.listenerProxy = Proxy.newProxyInstance(
                        this.listenerClass.getClassLoader(), 
                        new Class[] { this.listenerClass }, 
                        this.focusHandler
                    );
                    
                    if (this.listenerProxy != null) {
                        // 获取请求焦点方法
                        this.requestFocusMethod = audioManager.getClass().getMethod(
                            "requestAudioFocus", 
                            new Class[] { this.listenerClass, int.class, int.class }
                        );
                        
                        if (!requestFocusMethod.isAccessible()) {
                            requestFocusMethod.setAccessible(true);
                        }
                        
                        // 获取放弃焦点方法
                        this.abandonFocusMethod = audioManager.getClass().getMethod(
                            "abandonAudioFocus", 
                            new Class[] { this.listenerClass }
                        );
                        
                        if (!this.abandonFocusMethod.isAccessible()) {
                            this.abandonFocusMethod.setAccessible(true);
                        }
                        
                        // 获取各种焦点常量值
                        this.focusRequestGranted = audioManager.getClass()
                            .getField("AUDIOFOCUS_REQUEST_GRANTED").getInt(audioManager);
                        // Values are read from AudioManager's public fields; a missing field stops
                        // the remaining reads and leaves those codes at 0.
                        this.focusGain = audioManager.getClass()
                            .getField("AUDIOFOCUS_GAIN").getInt(audioManager);
                        this.focusLoss = audioManager.getClass()
                            .getField("AUDIOFOCUS_LOSS").getInt(audioManager);
                        this.focusLossTransient = audioManager.getClass()
                            .getField("AUDIOFOCUS_LOSS_TRANSIENT").getInt(audioManager);
                        this.focusLossTransientCanDuck = audioManager.getClass()
                            .getField("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK").getInt(audioManager);
                        this.focusGainTransient = audioManager.getClass()
                            .getField("AUDIOFOCUS_GAIN_TRANSIENT").getInt(audioManager);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // 判断焦点功能是否可用
        if (this.listenerClass == null || this.listenerProxy == null || this.requestFocusMethod == null) {
            // Only listenerClass, listenerProxy and requestFocusMethod are checked, so a failure
            // while reading the constants still leaves focus available.
            this.focusAvailable = false;
        } else {
            this.focusAvailable = true;
        }
    }
    
    /**
     * 重新获得音频焦点时的处理
     */
    public final void onAudioFocusGain() {
        // With externalFocus set and a song ID of 0 or more, playback restarts and the flag
        // clears; otherwise the gain is treated as a call ending, which onPhoneIdle ignores unless
        // a call session is active.
        AppLog.debugWithTag("PhoneListener", "currentAudioID = " + ServiceUtil.getCurrentSongId());
        AppLog.debugWithTag("PhoneListener", "isExternalGainFocus = " + externalFocus);
        
        // 如果外部焦点为true（即播放过程中失去焦点），且当前歌曲ID有效
        if (externalFocus && ServiceUtil.getCurrentSongId() >= 0) {
            ServiceUtil.startPlaying();
            externalFocus = false;
        } else {
            onPhoneIdle();
        }
    }
    
    /**
     * 失去音频焦点时的处理
     */
    public final void onAudioFocusLoss() {
        // If the phone is ringing or in a call, the loss is handled as a call start; otherwise, if
        // playing, playback pauses and externalFocus is set for a resume on gain; idle and not
        // playing changes nothing.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        // 如果处于通话或响铃状态
        if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            AppLog.debugWithTag("PhoneListener", "Callstate : " + tm.getCallState());
            onPhoneStateBusy();
        } else if (ServiceUtil.isPlaybackActive()) {
            // 如果正在播放，清空队列并标记外部获得焦点
            ServiceUtil.pausePlayback();
            externalFocus = true;
        }
    }
    
    /**
     * 请求音频焦点
     */
    public final void requestFocus() {
        // Requests permanent focus on the music stream; focusRequested is set whenever invoke
        // returns, whatever result code it gives.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        
        if (audioManager != null && focusAvailable) {
            try {
                this.requestFocusMethod.invoke(
                    audioManager, 
                    new Object[] { this.listenerProxy, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN }
                );
                focusRequested = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 放弃音频焦点
     */
    public final void abandonFocus() {
        // Calls abandonAudioFocus only after a request and clears the flag, so a second call does
        // nothing.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        
        if (audioManager != null && focusAvailable) {
            try {
                if (focusRequested) {
                    this.abandonFocusMethod.invoke(audioManager, new Object[] { this.listenerProxy });
                    focusRequested = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 注册锁屏遥控客户端
     */
    public final void registerRemoteControlClient() {
        // Lock-screen controls need API 14. Their keys arrive as MEDIA_BUTTON broadcasts, which
        // MediaButtonIntentReceiver turns into service commands.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(new ComponentName(context, MediaButtonIntentReceiver.class));
            // The broadcast intent names MediaButtonIntentReceiver explicitly; request code and
            // flags are both 0.
            remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(context, 0, intent, 0));
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
            audioManager.registerRemoteControlClient(remoteControlClient);
        }
    }

    /**
     * 开始电话状态监听
     */
    public final void startPhoneListening() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state changes reach PhoneStateHandler until stopPhoneListening passes LISTEN_NONE
        // with the same listener.
        tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    /**
     * 停止电话状态监听
     */
    public final void stopPhoneListening() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
}
