package com.zaltatro.playerHD.core;

/**
 * When run, calls FFMpegPlayer.playAudio for the player given at construction.
 */
final class PostRunnable
    implements Runnable
{

    final FFMpegPlayer player;
    
    private PostRunnable(FFMpegPlayer owner)
    {
        player = owner;
    }

    PostRunnable(FFMpegPlayer owner, byte ignored){
        this(owner);
    }

    @Override
    public final void run(){
        player.playAudio();
    }
}
