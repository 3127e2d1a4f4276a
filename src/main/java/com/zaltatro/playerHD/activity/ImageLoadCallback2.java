/*
 * Puts the loaded singer picture into the activity's singerImage view when a bitmap arrives; a
 * null bitmap leaves the current image in place.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;

import com.zaltatro.playerHD.utils.ImageLoadListener;

/**
 * 异步加载歌手图片callback
 *
 */
final class ImageLoadCallback2 implements ImageLoadListener {
    
    final SingerSingleAudioAndSpecialActivity activity;
    
    ImageLoadCallback2(SingerSingleAudioAndSpecialActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onImageLoaded(Bitmap bm, String request) {
        if(bm != null){
            activity.singerImage.setImageBitmap(bm);
        }
        
    }
}
