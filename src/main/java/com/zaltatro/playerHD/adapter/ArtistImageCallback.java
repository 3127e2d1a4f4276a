/*
 * Receives a loaded artist bitmap and puts it into whichever ImageView under the given parent
 * still carries the image's location as its tag, so a recycled row now showing another artist is
 * left alone.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class ArtistImageCallback implements ImageLoadListener {

    final ArtistListAdapter adapter;
    private final ViewGroup parent;

    ArtistImageCallback(ArtistListAdapter adapter, ViewGroup parent) {
        super();
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String location) {

        // A null bitmap or empty location is ignored, leaving the icon the adapter already set.
        if (bitmap != null && !TextUtils.isEmpty(location)) {
            final ImageView view = (ImageView) parent.findViewWithTag(location);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

}
