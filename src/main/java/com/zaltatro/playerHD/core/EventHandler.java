/*
 * Runs player callbacks on the thread of the Looper it is given, turning message codes into
 * listener calls on the owning FFMpegPlayer. Two players are kept: the target is checked for a
 * live native context before any message is handled, while listener and playback calls go to the
 * owner. Codes 7 and 6 hold the owner's spareBuffer lock while calling back and possibly
 * restarting or resuming playback.
 */
package com.zaltatro.playerHD.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class EventHandler extends Handler
{
    private FFMpegPlayer mediaPlayer;
    final FFMpegPlayer player;
    
    public EventHandler(FFMpegPlayer owner, FFMpegPlayer target, Looper looper)
    {
        super(looper);
        player = owner;
        mediaPlayer = target;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
        // A zero native context means the target has been torn down, so pending messages are
        // dropped with a warning.
        if(mediaPlayer.mNativeContext == 0)
        {
            Log.w("FFMpegMediaPlayer", "mediaplayer went away with unhandled events");
            return;
        }
        
        switch(message.what){
        default:
            Log.e("FFMpegMediaPlayer", (new StringBuilder("Unknown message type ")).append(message.what).toString());
            break;
            
        case 1:
            if(player.preparedListener != null)
                player.preparedListener.onPrepared();
            break;
            
        case 3:
            if(player.completionListener != null)
                player.completionListener.onBufferingUpdate();
            break;
            
        case 8:
            // The audio track is stopped before the listener hears of it.
            player.stopAudioTrack();
            if(player.bufferingListener != null)
                player.bufferingListener.onCompletion();
            break;
            
        case 4:
            if(player.errorListener != null)
                player.errorListener.onSeekComplete();
            break;
            
        // The error listener's result decides whether the follow-up onCompletion call is skipped;
        // the wake lock is cleared in both cases.
        case 100:
            Log.e("FFMpegMediaPlayer", (new StringBuilder("Error (")).append(message.arg1).append(",").append(message.arg2).append(")").toString());
            boolean handled = false;
            if(player.seekCompleteListener != null)
                handled = player.seekCompleteListener.onError(message.arg1, message.arg2);
            if(player.bufferingListener != null && !handled)
                player.bufferingListener.onCompletion();
            player.clearWakeLock();
            break;
            
        // Codes 0 and 2 are accepted and ignored rather than logged as unknown.
        case 0:
        case 2:
            break;
            
        case 7:
            if(player.progressListener == null)
                break;
            
            // A break inside this block leaves the switch and releases the lock.
            synchronized(player.spareBuffer)
            {
                player.progressListener.onInfo();
                // Only an arg1 of 1 starts the player after the info callback.
                if(message.arg1 != 1)
                    break;
                player.start();
            }
            break;
            
        case 6:
            if(player.infoListener == null)
                break;
            
            synchronized(player.spareBuffer)
            {
                player.infoListener.onStop();
                // playResume runs only if the player still reports playing after onStop returns.
                if(player.isPlaying())
                    player.playResume();
            }
            break;
        }
        return;
    }
}
