/*
 * Applies a loaded bitmap to the ImageView in the adapter's listParent whose tag equals the image
 * URL, ignoring null bitmaps and empty URLs.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class RecommendImageCallback implements ImageLoadListener {

    final RecommendAdapter adapter;

    RecommendImageCallback(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String location) {
        if (bitmap != null && !TextUtils.isEmpty(location)) {
            ImageView view = (ImageView) adapter.listParent
                    .findViewWithTag(location);
            if (view != null) {
                view.setImageBitmap(bitmap);
                // Each bitmap that is applied clears the adapter's whole image loader cache.
                adapter.clearCache();
            }
        }
    }

}
