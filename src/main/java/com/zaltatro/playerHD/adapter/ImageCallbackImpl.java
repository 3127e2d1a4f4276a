/*
 * Puts each bitmap the image loader delivers into the icon whose tag equals the image URL,
 * searching the adapter's parentGroup.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

/**
 * 实现ImageLoadListener接口，封装加载图片后更新到UI。
 * 
 */
final class ImageCallbackImpl implements ImageLoadListener {
    final ImageListAdapter adapter;

    ImageCallbackImpl(ImageListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
        // A recycled row is tagged with its new URL, so a late bitmap for an old URL finds no view
        // and is dropped.
        if (bitmap != null && !TextUtils.isEmpty(imageUrl)) {
            ImageView iv = (ImageView) adapter.parentGroup
                    .findViewWithTag(imageUrl);
            if (iv != null) {
                iv.setImageBitmap(bitmap);
            }
        }

    }
}
