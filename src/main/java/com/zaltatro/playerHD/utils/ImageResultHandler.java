/*
 * Delivers finished image loads on the handler's thread. It reads the bitmap and URL from the
 * message, calls the matching listener, then clears that URL from pendingCallbacks.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageResultHandler extends Handler {
	final ImageLoader loader;

	ImageResultHandler(ImageLoader imageloader) {
		loader = imageloader;
	}

	@Override
	public final void handleMessage(Message message) {
		Bitmap bitmap = null;
		if (message.obj != null)
			bitmap = (Bitmap) message.obj;
		String s = message.getData().getString("imageurl");
		ImageLoadListener imageloadlistener = (ImageLoadListener) loader.pendingCallbacks
				.get(s);
		if (imageloadlistener != null)
			imageloadlistener.onImageLoaded(bitmap, s);
		// Removed even when no listener was found, so the next loadBitmap call can queue the URL
		// again.
		loader.pendingCallbacks.remove(s);
	}
}
