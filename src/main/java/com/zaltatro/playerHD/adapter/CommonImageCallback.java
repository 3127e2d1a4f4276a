/*
 * Delivers a bitmap loaded in the background to the row icon whose tag still matches the loader's
 * tag, by searching the list's parent view.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class CommonImageCallback implements ImageLoadListener {


    final CommonListAdapter2 owner;

    CommonImageCallback(CommonListAdapter2 adapter,
            ViewGroup parent) {
        this.owner = adapter;
        this.parent = parent;
    }
    
    private final ViewGroup parent;

    @Override
    public void onImageLoaded(Bitmap bitmap, String tag) {
        if(bitmap == null || TextUtils.isEmpty(tag)) {
            return;
        }
        // findViewWithTag compares tags with equals, so a recycled row now tagged with another URL
        // is not found and keeps its own image.
        ImageView iconView = (ImageView) parent.findViewWithTag(tag);
        if(iconView != null) {
            iconView.setImageBitmap(bitmap);
        }
    }
    
}
