/*
 * Loads images from three sources in order: a weak-reference memory cache keyed by URL, a local
 * file, then a network download on a small thread pool. Each download is an ImageLoadTask that
 * saves the image to the local path, stores it in memoryCache and posts a Message to
 * resultHandler. The handler calls the listener stored in pendingCallbacks and then removes it.
 * pendingCallbacks is a synchronized map because pool threads write it while the handler reads it.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.RequestManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
	RecyclingMap memoryCache;
	protected Context context;
	Handler resultHandler = new ImageResultHandler(this);
	Map pendingCallbacks = Collections.synchronizedMap(new HashMap(0));
	private ThreadPoolExecutor executor;
	public ImageLoader(Context context2) {
		this.context = context2;
		// Two core threads, at most five, with extra threads ending after three idle seconds and a
		// queue of three. When the queue is full the oldest queued task is dropped, so its
		// callback is never registered or called.
		executor = new ThreadPoolExecutor(2, 5, 3, TimeUnit.SECONDS, new ArrayBlockingQueue(3), new ThreadPoolExecutor.DiscardOldestPolicy());
		memoryCache = new RecyclingMap(15);
	}

	/**
	 * Returns null without a request when either argument is empty. It also returns null early if
	 * preparing or executing the request throws.
	 */
	public static Bitmap downloadBitmap(String address, String saveLocalPath) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(saveLocalPath)) {
			ImageRequest request = new ImageRequest(address);
			ImageResponseHandler handler = new ImageResponseHandler();
			BitmapHolder holder = new BitmapHolder();
			try {
				RequestManager manager = RequestManager.getInstance();
				manager.prepare();
				manager.execute(request, handler);
			} catch (Exception e) {
				e.printStackTrace();
				return bitmap;
			}
			// The response handler decodes its buffered bytes into the holder; the holder's bitmap
			// stays null when no bytes arrived.
			handler.onResult(holder);
			bitmap = holder.bitmap;
			// Parent directories are created before saving; the format follows the extension, JPEG
			// for ".jpg" and PNG for anything else.
			new File(saveLocalPath).getParentFile().mkdirs();
			BitmapUtils.saveBitmap(bitmap, saveLocalPath, saveLocalPath
					.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG
					: Bitmap.CompressFormat.PNG);
		}
		return bitmap;
	}

	/**
	 * Synchronized around task creation and submission; an empty URL queues nothing.
	 */
	private synchronized void submitLoad(String imageURL, String localPath,
			ImageLoadListener callback) {
		if (!TextUtils.isEmpty(imageURL)) {
			ImageLoadTask imageloadtask = new ImageLoadTask(this, imageURL, localPath,	callback);
			executor.execute(imageloadtask);
		}
	}

	/**
	 * Returns the bitmap from the memory cache or the local file; otherwise
	 * queues a download (when the network may be used) and returns null.
	 */
	public final Bitmap loadBitmap(String imageURL, String localPath,
			ImageLoadListener callback) {
		Bitmap returnValue = null;
		if (TextUtils.isEmpty(imageURL)) {
			returnValue = null;
		} else {
			// A key can be present while its weak reference has been cleared, so a null result
			// falls through to the file check.
			if (memoryCache.containsKey(imageURL)) {
				Bitmap bitmap = (Bitmap) ((WeakReference) memoryCache
						.get(imageURL)).get();
				if (bitmap != null) {
					return bitmap;
				}
			}
			memoryCache.evictOldest();
			File f = new File(localPath);
			// An empty file counts as absent, and a decode failure falls through to the network
			// step.
			if (f.exists() && f.length() > 0) {
				Bitmap bitmap = BitmapUtils.loadBitmap(localPath);
				if (bitmap != null) {
					return bitmap;
				}
			}
			// Offline, nothing is queued and null is returned, so the callback never runs.
			if (!KugouApplicationHD.isOnlineMode()) {
				returnValue = null;
			} else {
				// Skips URLs whose task is already running; the caller gets null now and the
				// bitmap later through the callback.
				if (!pendingCallbacks.containsKey(imageURL))
					submitLoad(imageURL, localPath, callback);
				returnValue = null;
			}
		}
		return returnValue;
	}

	public final void clearCache() {
		if (memoryCache != null) {
			memoryCache.recycleAll();
		}
	}
}
