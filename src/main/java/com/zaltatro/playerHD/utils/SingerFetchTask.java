/*
 * Worker run by SingerImageLoader.loadCachedImage: it fetches the singer's head image URL, stores
 * it in the loader's bounded URL cache and starts loading the bitmap into the target path. Unlike
 * HeadFetchTask it has no view to tag, and an empty or null URL does nothing.
 */
package com.zaltatro.playerHD.utils;

import android.text.TextUtils;

final class SingerFetchTask implements Runnable {
    final SingerImageLoader loader;

    private final String singerName;
    private final String targetPath;
    private final ImageLoadListener callback;

    SingerFetchTask(SingerImageLoader loader, String singerName, String targetPath, ImageLoadListener callback) {
        this.loader = loader;
        this.singerName = singerName;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String imageUrl = loader.fetchSingerHeadUrl(singerName);
        if (!TextUtils.isEmpty(imageUrl)) {
            loader.headUrlCache.put(singerName, imageUrl);
            loader.headUrlCache.evictOldest();
            loader.loadBitmap(imageUrl, targetPath, callback);
        }
    }
}
