/*
 * Receives an image result keyed by URL; the bitmap is null when loading failed.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	void onImageLoaded(Bitmap bitmap, String imageUrl);
}
