/*
 * Runs on a worker thread started by SingerImageLoader.loadImage: it asks the loader for the
 * singer's head image URL, stores it in the loader's URL cache, tags the ImageView with it and
 * hands the download to loadBitmap with the target file path and callback.
 */
package com.zaltatro.playerHD.utils;

import android.text.TextUtils;
import android.widget.ImageView;

final class HeadFetchTask implements Runnable {
    final SingerImageLoader loader;

    private final String singerName;
    private final ImageView view;
    private final String targetPath;
    private final ImageLoadListener callback;

    HeadFetchTask(SingerImageLoader loader, String singerName, ImageView view, String targetPath, ImageLoadListener callback) {
        this.loader = loader;
        this.singerName = singerName;
        this.view = view;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String imageUrl = loader.fetchSingerHeadUrl(singerName);
        // An empty or null URL skips caching, tagging and loading alike.
        if (!TextUtils.isEmpty(imageUrl)) {
            loader.headUrlCache.put(singerName, imageUrl);
            // Once this put brings the cache to 50 entries, the oldest one is removed.
            loader.headUrlCache.evictOldest();
            view.setTag(imageUrl);
            loader.loadBitmap(imageUrl, targetPath, callback);
        }
    }
}
