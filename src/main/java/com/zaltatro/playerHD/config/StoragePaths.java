/*
 * Central list of file and folder locations, each built once at class loading by appending to the
 * external storage root plus "/kugouhd/". Most names ending in "Dir" carry a trailing slash and
 * can take a file name directly, while the Path names point at single files. The public non-final
 * suffix and host fields can be reassigned at run time by any caller.
 */
package com.zaltatro.playerHD.config;

import android.os.Environment;

import java.util.ArrayList;

public final class StoragePaths {
   /**
    * Read once when the class loads; a later change of storage mount is not reflected in any path
    * below.
    */
   public static final String externalStorage = Environment.getExternalStorageDirectory().toString();
   public static final String appDir = externalStorage + "/kugouhd/";
   public static final String logDir = appDir + "log/";
   public static final String appsImagesDir = appDir + ".images/.apps/";
   public static final String bannerImagesDir = appDir + ".images/.banner/";
   public static final String channelImagesDir = appDir + ".images/.channel/";
   /**
    * File that ChannelListParser reads to compare a new channel-list reply against.
    */
   public static final String channelPath = appDir + ".channel/channel";
   public static final String configDir = appDir + "config/";
   public static String debugHost = "10.0.0.172";
   public static final String defaultCacheDir = appDir + "cache/default/";
   public static final String detailImagesDir = appDir + ".images/.detail/";
   public static final String downloadDir = appDir + "download/";
   public static String errorSuffix = ".error";
   public static final String fsSingerResDir = appDir + ".fssingerres/";
   /**
    * Unlike the other directories it has no trailing slash, so callers must add the separator
    * before a file name.
    */
   public static final String historyDir = appDir + "history";
   public static final String lyricsDir = appDir + "lyrics/";
   public static final String marketDir = appDir + "market/";
   public static final String netbillImagesDir = appDir + ".images/.netbill/";
   public static final String otherImagesDir = appDir + ".images/.other/";
   public static final String singerResDir = appDir + ".singerres/";
   /**
    * Must stay below singerResDir: static fields initialize in declaration order, and this one
    * builds on it.
    */
   public static final String playPageImagePath = singerResDir + "playPage.jpg";
   public static final String radioCacheDir = appDir + "cache/radio/";
   private static final ArrayList tempList = new ArrayList();
   public static String tempSuffix = ".kgtmp";
   /**
    * The recommend entries name files inside the .recommend folder, not directories.
    */
   public static final String recommendBannerPath = appDir + ".recommend/banner";

   public static final String recommendCachePath = appDir + ".recommend/recommend";
   public static final String recommendClassTagPath = appDir + ".recommend/classtag";
   public static final String recommendSingerPath = appDir + ".recommend/singer";
   public static final String recommendTopPath = appDir + ".recommend/top";

   public static final String recommendImagesDir = appDir + ".images/.recommend/";
   public static final String searchPath = appDir + ".search/search";
   public static final String singerSmallImagesDir = appDir + ".images/.singersmall/";
   public static final String singerTypeImagesDir = appDir + ".images/.singertype/";
   public static final String skinDir = appDir + "skin/";
   public static final String splashDir = appDir + ".splash/";
   public static final String subRecommendImagesDir = appDir + ".images/.subrecommend/";
   public static final String customBgImagesDir = appDir + ".images/.custombg/";
}
