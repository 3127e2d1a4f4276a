/*
 * Serves the app's server-side settings, mostly URLs, timeouts, retry counts and sampling
 * percentages, from the "server_config" preferences file, falling back to values bundled as app
 * resources. A single lazily built instance is shared. Each getter reads its key afresh on every
 * call, so a value stored and saved through the inherited put methods and save is seen on the next
 * call. Getters for keys with no resource default fall back to an empty string, zero, or the
 * installed version code.
 */
package com.zaltatro.playerHD.config;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public final class ServerConfig extends PreferenceStore {
   private static final byte[] magicBytes = new byte[]{(byte)26, (byte)43, (byte)60, (byte)77};
   /**
    * Created on the first getInstance call and kept for the life of the process.
    */
   private static ServerConfig instance;
   /**
    * Context given at construction; every resource default is read through it.
    */
   private Context appContext;

   private ServerConfig(Context context, String name) {
      super(context, name);
      this.appContext = context;
   }

   /**
    * Fixed address, not stored in preferences, so nothing saved can change it.
    */
   public static String getTempLogUrl() {
      return "http://mobilelog.musicplayer.example/temp.php";
   }

   /**
    * Synchronized so concurrent first calls build only one instance; later calls return it without
    * touching the context again.
    */
   public static synchronized ServerConfig getInstance() {
      if(instance == null) {
         instance = new ServerConfig(KugouApplicationHD.getContext(), "server_config");
      }

      return instance;
   }

   /**
    * The resource default is looked up on every call, even when the key is stored, because the
    * argument is evaluated before getInt runs; the same holds for every getter here.
    */
   public final int getConfigVer() {
      return this.getInt("config_ver", this.appContext.getResources().getInteger(R.integer.config_ver));
   }

   /**
    * Connection and read timeouts and retry counts are kept separately for G2, G3 and Wi-Fi, each
    * under its own key with its own resource default.
    */
   public final int getG2ConnTimeout() {
      return this.getInt("g2_conn_timeout", this.appContext.getResources().getInteger(R.integer.g2conntimeout));
   }

   public final int getG2ReadTimeout() {
      return this.getInt("g2_read_timeout", this.appContext.getResources().getInteger(R.integer.g2readtimeout));
   }

   /**
    * The key is "g2try_num", with no underscore before "try" unlike the timeout keys; a writer
    * must use it exactly.
    */
   public final int getG2TryNum() {
      return this.getInt("g2try_num", this.appContext.getResources().getInteger(R.integer.g2trynum));
   }

   public final int getG3ConnTimeout() {
      return this.getInt("g3_conn_timeout", this.appContext.getResources().getInteger(R.integer.g3conntimeout));
   }

   public final int getG3ReadTimeout() {
      return this.getInt("g3_read_timeout", this.appContext.getResources().getInteger(R.integer.g3readtimeout));
   }

   public final int getG3TryNum() {
      return this.getInt("g3try_num", this.appContext.getResources().getInteger(R.integer.g3trynum));
   }

   public final int getNetBillPageSize() {
      return this.getInt("netbill_pagesize", this.appContext.getResources().getInteger(R.integer.netbill_pagesize));
   }

   public final int getNetPlayTryNum() {
      return this.getInt("netplay_try_num", this.appContext.getResources().getInteger(R.integer.netplaytrynum));
   }

   public final int getNetSongPageSize() {
      return this.getInt("netsong_pagesize", this.appContext.getResources().getInteger(R.integer.netsong_pagesize));
   }

   /**
    * With no stored value the default is the installed version code, so comparing it with the
    * running app finds them equal until a different number is stored.
    */
   public final int getSoftLatestVer() {
      return this.getInt("soft_latest_ver", AppUtils.getAppVersionCode(this.appContext));
   }

   public final int getSplashId() {
      return this.getInt("splash_id", this.appContext.getResources().getInteger(R.integer.splash_id));
   }

   /**
    * Defaults to 0 when no value is stored.
    */
   public final int getUpdateForce() {
      return this.getInt("update_force", 0);
   }

   public final int getWifiConnTimeout() {
      return this.getInt("wifi_conn_timeout", this.appContext.getResources().getInteger(R.integer.wificonntimeout));
   }

   public final int getWifiReadTimeout() {
      return this.getInt("wifi_read_timeout", this.appContext.getResources().getInteger(R.integer.wifireadtimeout));
   }

   public final int getWifiTryNum() {
      return this.getInt("wifitry_num", this.appContext.getResources().getInteger(R.integer.wifitrynum));
   }
   /**
    * The stored or default percentage is made non-negative and capped at 100: a stored -30 gives
    * 30, and 250 gives 100. The default is parsed from a string resource on every call, so a
    * resource that is not a valid float makes Float.parseFloat throw NumberFormatException even
    * when the key is stored.
    */
   public final float getBehaviorStatisPercent() {
		return Math.min(Math.abs(getFloat(
				"behavior_statis_percent", Float.parseFloat(appContext
						.getResources().getString(
								R.string.behavior_statis_percent)))), 100F);
	}

   /**
    * Empty when no address is stored, unlike most URL getters, which fall back to a resource.
    */
   public final String getApkUpdateUrl() {
      return this.getString2("apk_update_url", "");
   }

   public final String getAutoKrcUrl() {
      return this.getString2("autokrc_url", this.appContext.getString(R.string.autokrc));
   }

   public final String getBehaviorStatisUrl() {
      return this.getString2("behavior_statis_url", this.appContext.getString(R.string.behavior_statis_url));
   }

   public final String getBillListUrl() {
      return this.getString2("billlist_url", this.appContext.getString(R.string.billlist));
   }

   /**
    * The key is "cache_statis_pick_percent" and the default comes from the cache_statis_percent
    * resource; a stored 12.5 is returned unchanged.
    */
   public final float getCacheStatisPickPercent() {
		return Math.min(Math.abs(getFloat(
				"cache_statis_pick_percent", Float.parseFloat(appContext
						.getResources().getString(R.string.cache_statis_percent)))), 100F);
	}

   /**
    * Read only from resources; no preference key is consulted, so a stored value cannot override
    * it.
    */
   public final String getCheckConfigUrl() {
   return this.appContext.getString(R.string.checkConfig);
   }

   public final String getCheckIpUrl() {
      return this.getString2("checkip_url", this.appContext.getString(R.string.checkip));
   }

   /**
    * Like getCheckConfigUrl, this ignores preferences and always returns the bundled string.
    */
   public final String getDownloadConfigUrl() {
   return this.appContext.getString(R.string.downloadConfig);
   }

   /**
    * Same clamping as the other percentages: a stored -0.5 returns 0.5.
    */
   public final float getEasyTracePercent() {
		return Math.min(Math.abs(getFloat(
				"easytrace_percent", Float.parseFloat(appContext
						.getResources().getString(
								R.string.easytrace_percent)))),
				100F);
	}

   /**
    * Returned as stored, with no range check or unit conversion, unlike the percentages.
    */
   public final int getEasyTracePeriod() {
      return this.getInt("easytrace_period", this.appContext.getResources().getInteger(R.integer.easytrace_period));
   }

   public final String getEasyTraceUrl() {
      return this.getString2("easytrace_url", this.appContext.getResources().getString(R.string.easytrace_url));
   }

   public final String getFavoriteUrl() {
      return this.getString2("favorite_url", this.appContext.getString(R.string.netfavorite));
   }

   public final String getFeedbackUrl() {
      return this.getString2("feedback_url", this.appContext.getString(R.string.feedback));
   }

   public final String getKgm() {
      return this.getString2("kgm", this.appContext.getResources().getString(R.string.kgm));
   }

   public final String getKrcMissUrl() {
      return this.getString2("krcmiss_url", this.appContext.getString(R.string.krcmiss));
   }

   public final String getLoginCdnUrl() {
      return this.getString2("login_cdn_url", this.appContext.getString(R.string.userlogincdn));
   }

   public final String getLoginUrl() {
      return this.getString2("login_url", this.appContext.getString(R.string.userlogin));
   }

   public final String getMarketUrl() {
      return this.getString2("market_url", this.appContext.getString(R.string.market_url));
   }

   /**
    * The key "mutilkrc_url" and the resource mutilkrc keep the method's spelling; a writer must
    * match it exactly.
    */
   public final String getMutilKrcUrl() {
      return this.getString2("mutilkrc_url", this.appContext.getString(R.string.mutilkrc));
   }

   public final String getNetSongListUrl() {
      return this.getString2("netsonglist_url", this.appContext.getString(R.string.songlist));
   }

   /**
    * Pop content and title default to empty text and the pop start and end times to 0, so with
    * nothing stored all four are empty or zero.
    */
   public final String getPopContent() {
      return this.getString2("pop_content", "");
   }

   public final long getPopEndTime() {
      return this.getLong("pop_endtime");
   }

   public final long getPopStartTime() {
      return this.getLong("pop_starttime");
   }

   public final String getPopTitle() {
      return this.getString2("pop_title", "");
   }

   /**
    * The cap applies after abs, so both 100.1 and -100.1 return 100.
    */
   public final float getPlayStatisPickPercent() {
		return Math.min(Math.abs(getFloat(
				"play_statis_pick_percent", Float.parseFloat(appContext
						.getResources().getString(R.string.play_statis_percent)))), 100F);
	}

   public final String getQukuMusicUrl() {
      return this.getString2("quku_music_url", this.appContext.getResources().getString(R.string.quku_music_url));
   }

   public final String getRadioCdnUrl() {
      return this.getString2("radiocdn_url", this.appContext.getString(R.string.radiocdn));
   }

   public final String getRadioImagePrevUrl() {
      return this.getString2("radioimageprev_url", this.appContext.getString(R.string.radioimageprev));
   }

   public final String getRadioUrl() {
      return this.getString2("radio_url", this.appContext.getString(R.string.radio));
   }

   public final String getRegisterCdnUrl() {
      return this.getString2("register_cdn_url", this.appContext.getString(R.string.userregistercdn));
   }

   public final String getRegisterUrl() {
      return this.getString2("register_url", this.appContext.getString(R.string.userregister));
   }

   public final String getSearchHintUrl() {
      return this.getString2("search_hint_url", this.appContext.getResources().getString(R.string.search_hint_url));
   }

   public final String getSearchKeyUrl() {
      return this.getString2("searchkey_url", this.appContext.getString(R.string.searchkey));
   }

   /**
    * Context.getString and getResources().getString return the same resource text, so the two
    * forms used across these getters behave alike.
    */
   public final String getServerTimeUrl() {
      return this.getString2("server_time_url", this.appContext.getResources().getString(R.string.servertime_url));
   }

   public final String getSingerImgUrl() {
      return this.getString2("singerimg_url", this.appContext.getString(R.string.singerimg));
   }

   public final String getSingerUrl() {
      return this.getString2("singer_url", this.appContext.getResources().getString(R.string.singer_url));
   }

   public final String getSongMissUrl() {
      return this.getString2("songmiss_url", this.appContext.getString(R.string.songmiss));
   }

   public final String getSongUrl() {
      return this.getString2("song_url", this.appContext.getString(R.string.songurl));
   }

   public final String getSplashUrl() {
      return this.getString2("splash_url", this.appContext.getString(R.string.splash));
   }

   public final String getStatisAddCloudUrl() {
      return this.getString2("statis_add_cloud_url", this.appContext.getString(R.string.add_cloud_url));
   }

   public final String getStatisCrash2Url() {
      return this.getString2("statis_crash2_url", this.appContext.getString(R.string.statis_crash2));
   }

   public final String getStatisCrashUrl() {
      return this.getString2("statis_crash_url", this.appContext.getString(R.string.statis_crash));
   }

   public final String getStatisExUrl() {
      return this.getString2("statisex_url", this.appContext.getString(R.string.statisex_url));
   }

   public final String getStatisImgDownUrl() {
      return this.getString2("statis_imgdown_url", this.appContext.getString(R.string.statis_imgdown));
   }

   /**
    * The key is "statis_install_active", without the "_url" ending the other statistics keys
    * share.
    */
   public final String getStatisInstallActiveUrl() {
      return this.getString2("statis_install_active", this.appContext.getString(R.string.statis_install_active));
   }

   public final String getStatisKrcDownUrl() {
      return this.getString2("statis_krcdown_url", this.appContext.getString(R.string.statis_krcdown));
   }

   public final String getStatisLifecycleUrl() {
      return this.getString2("statis_lifecycle_url", this.appContext.getResources().getString(R.string.statis_lifecycle_url));
   }

   public final String getStatisLoginUrl() {
      return this.getString2("statis_login_url", this.appContext.getString(R.string.statis_login));
   }

   public final String getStatisMusicDownUrl() {
      return this.getString2("statis_musicdown_url", this.appContext.getString(R.string.statis_musicdown));
   }

   public final String getStatisPlayAgoUrl() {
      return this.getString2("statis_playago_url", this.appContext.getString(R.string.statis_playago));
   }

   public final String getStatisPlayTodayUrl() {
      return this.getString2("statis_playtoday_url", this.appContext.getString(R.string.statis_playtoday));
   }

   public final String getStatisRealtimeUrl() {
      return this.getString2("statis_realtime_url", this.appContext.getString(R.string.statis_realtime_url));
   }

   public final String getStatisSearchUrl() {
      return this.getString2("statis_search_url", this.appContext.getString(R.string.statis_search));
   }

   /**
    * The key is "statis_startex_url", spelled differently from the method name.
    */
   public final String getStatisStarExUrl() {
      return this.getString2("statis_startex_url", this.appContext.getString(R.string.statis_startex));
   }

   public final String getStatisUrl() {
      return this.getString2("statis_url", this.appContext.getString(R.string.statis_url));
   }

   /**
    * The key is "statis_pick_percent" with its default from the statis_percent resource, clamped
    * to 0 through 100 like the other percentages.
    */
   public final float getStatisPickPercent() {
		return Math.min(Math.abs(getFloat(
				"statis_pick_percent", Float.parseFloat(appContext
						.getResources().getString(R.string.statis_percent)))), 100F);
	}

   /**
    * The key is "statis_usex_url", not the method's "UseEx".
    */
   public final String getStatisUseExUrl() {
      return this.getString2("statis_usex_url", this.appContext.getString(R.string.statis_usex));
   }

   public final String getStatisUseUrl() {
      return this.getString2("statis_use_url", this.appContext.getString(R.string.statis_use));
   }

   public final String getThirdAppUrl() {
      return this.getString2("third_app_url", this.appContext.getString(R.string.applist));
   }

   public final String getThumbnailUrl() {
      return this.getString2("thumbnail_url", this.appContext.getString(R.string.thumbnail));
   }

   public final String getTopKeywordUrl() {
      return this.getString2("topkeyword_url", this.appContext.getString(R.string.topkeyword));
   }

   /**
    * Empty when no update text is stored.
    */
   public final String getUpdateContent() {
      return this.getString2("update_content", "");
   }

   public final String getUpdateUrl() {
      return this.getString2("update_url", this.appContext.getString(R.string.update));
   }

   public final String getUploadBugUrl() {
      return this.getString2("uploadbug_url", this.appContext.getString(R.string.crashinfo));
   }

   public final String getWeiboShortUrl() {
      return this.getString2("weibo_short_url", this.appContext.getResources().getString(R.string.weibo_short_url));
   }

   public final String getWeiboUrl() {
      return this.getString2("weibo_url", this.appContext.getResources().getString(R.string.weibo_url));
   }
}
