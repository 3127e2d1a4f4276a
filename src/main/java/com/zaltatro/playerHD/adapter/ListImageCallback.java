/*
 * Sets a loaded bitmap on the ImageView in the adapter's ListView whose tag equals the load key;
 * if no row carries that key any more, or the bitmap is null, nothing changes.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class ListImageCallback implements ImageLoadListener {

    final CommonListAdapter3 adapter;

    ListImageCallback(CommonListAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String location) {

        final ImageView view = (ImageView) adapter.listView
                .findViewWithTag(location);
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

}
