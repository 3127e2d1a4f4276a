/*
 * Loads singer head images through a chain of sources: a PNG file named after the singer, an
 * in-memory bitmap cache keyed by that path, a URL cache keyed by singer name, and finally a
 * network lookup on a new thread when the app is in online mode. fetchSingerHeadUrl runs
 * synchronously and is called by the worker tasks, which cache the URL and pass it with the file
 * path and callback to the inherited loadBitmap. A null return means no image could be produced on
 * the calling thread.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.CdnConfigRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.StringHolder;
import com.zaltatro.playerHD.account.UrlResponseHandler;
import com.zaltatro.playerHD.config.StoragePaths;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * 歌手头像加载器
 */
public final class SingerImageLoader extends ImageLoader {
    /**
     * -1 means the size comes from AppUtils.getDefaultIconSize; useSmallThumbnail sets 160.
     */
    private int thumbnailSize = -1;

    // 头像URL地址缓存
    RecyclingMap headUrlCache = new RecyclingMap(50);

    // 头像缓存
    private RecyclingMap bitmapCache = new RecyclingMap(50);

    public SingerImageLoader(Context context) {
        super(context);
    }

    public final Bitmap loadImage(String singerName, ImageView view,
                                  ImageLoadListener callback) {
        // 1.检查歌手名参数
        if (TextUtils.isEmpty(singerName)) {
            return null;
        }

        String singerPath = StoragePaths.singerSmallImagesDir + singerName + ".png";
        if (FileUtils.exists(singerPath)) {
            // 3.如果有文件缓存就显示
            String imageUrl = (String) headUrlCache.get(singerName);
            if (imageUrl != null) {
                view.setTag(imageUrl);
            }
            // A freshly loaded file bitmap is returned right after caching; a cached key whose
            // bitmap has been cleared falls through to the URL and network steps below.
            if (!bitmapCache.containsKey(singerPath)) {
                Bitmap bitmap = BitmapUtils.loadBitmap(singerPath);
                bitmapCache.put(singerPath, new SoftReference(bitmap));
                bitmapCache.evictOldest();
                return bitmap;
            }

            Bitmap bitmapx = (Bitmap) ((SoftReference) bitmapCache.get(singerPath))
                    .get();
            if (bitmapx != null) {
                return bitmapx;
            }
        }

        // 2.检查地址缓存
        if (headUrlCache.containsKey(singerName)) {
            String imageUrl = (String) headUrlCache.get(singerName);
            if (imageUrl != null) {
                return loadBitmap(imageUrl, singerPath, callback);
            }
        }

        // 4.获取歌手头像
        if (KugouApplicationHD.isOnlineMode()) {
            // The worker fetches the URL and starts the load, while this call still returns null;
            // offline, nothing is requested.
            new Thread(new HeadFetchTask(this, singerName, view, singerPath, callback)).start();
        }
        return null;
    }

    final String fetchSingerHeadUrl(String singerName) {
        String headUrl = null;
        try {
            Hashtable pars = new Hashtable();
            pars.put("cmd", "104");
            pars.put("singer", UrlUtils.encode(singerName));
            pars.put("type", "softhead");
            pars.put("size",
                    thumbnailSize == -1 ? AppUtils
                            .getDefaultIconSize(context) : thumbnailSize);
            CdnConfigRequest request = new CdnConfigRequest();
            ResponseHandler responseListener = new UrlResponseHandler();
            StringHolder xml = new StringHolder();
            request.setParams(pars);
            RequestManager requestManager = RequestManager.getInstance();
            // prepare and execute run the request on the calling thread, then the handler fills
            // the StringHolder whose value becomes the URL; any exception leaves the result null.
            requestManager.prepare();
            requestManager.execute(request, responseListener);
            responseListener.onResult(xml);
            headUrl = xml.getValue();
        } catch (Exception ex) {

        }
        return headUrl;
    }

    public final Bitmap loadCachedImage(String singerName, ImageLoadListener callback) {
        // 1.检查歌手名参数
        if (TextUtils.isEmpty(singerName)) {
            return null;
        }

        // Checks the singerResDir file first, then the small-images file, then the URL cache and
        // network; unlike loadImage it keeps no bitmap cache and touches no view.
        String singerPath = StoragePaths.singerResDir + singerName + ".png";
        if (FileUtils.exists(singerPath)) {
            // 3.如果有文件缓存就显示
            return BitmapUtils.loadBitmap(singerPath);
        } else {
            // 1.检查歌手名参数
            if (TextUtils.isEmpty(singerName)) {
                return null;
            }

            String imageCacheFile = StoragePaths.singerSmallImagesDir + singerName + ".png";
            if (FileUtils.exists(imageCacheFile)) {
                // 3.如果有文件缓存就显示
                return BitmapUtils.loadBitmap(imageCacheFile);
            }

            // 2.检查URL，防止重复请求
            if (headUrlCache.containsKey(singerName)) {
                String imageUrl = (String) headUrlCache.get(singerName);
                if (imageUrl != null) {
                    return loadBitmap(imageUrl, imageCacheFile, callback);
                }
            }

            // 4.获取歌手头像
            if (KugouApplicationHD.isOnlineMode()) {
                new Thread(new SingerFetchTask(this, singerName, imageCacheFile, callback))
                        .start();
            }
        }
        return null;
    }

    public final void useSmallThumbnail() {
        thumbnailSize = 160;
    }
}
