/*
 * Background job for one image: it registers its callback, downloads and saves the bitmap, and
 * caches it weakly. It then posts the result to the loader's handler.
 */
package com.zaltatro.playerHD.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.lang.ref.WeakReference;

final class ImageLoadTask implements Serializable, Runnable {
	private String url;
	private String localPath;
	private ImageLoadListener callback;
	final ImageLoader owner;


	public  ImageLoadTask(ImageLoader imageloader, String url2, String localPath2,
			ImageLoadListener callback2) {
		owner = imageloader;
		url = url2;
		localPath = localPath2;
		callback = callback2;
	}

	@Override
	public final void run() {
		// Registered before downloading, so loadBitmap sees the URL as pending and does not queue
		// it again while this task runs.
		owner.pendingCallbacks.put(url, callback);
		Bitmap bitmap = ImageLoader.downloadBitmap(url, localPath);
		if (bitmap != null) {
			owner.memoryCache.put(url, new WeakReference(bitmap));
			owner.memoryCache.evictOldest();
		}
		// A message is sent even when the bitmap is null, so the handler still calls back and
		// clears the pending entry.
		Message message = new Message();
		message.obj = bitmap;
		Bundle bundle = new Bundle();
		bundle.putString("imageurl", url);
		message.setData(bundle);
		owner.resultHandler.sendMessage(message);
	}
}
