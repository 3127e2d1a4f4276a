/*
 * Static helpers that an Android music player calls for device facts, persisted settings and
 * launching dialogs or share flows. Most setting helpers open the "setting" SharedPreferences file
 * and read or commit a single key, so a getter and its setter must use the same key string and
 * type. Device and network helpers query system services on each call; getNetworkType2 feeds
 * isProxyNetwork, isNetworkAvailable and buildDeviceInfo. Dialog launchers fill an Intent with
 * extras and start it through MediaActivity.startActivityUnchecked when the caller is a
 * MediaActivity, otherwise through startActivity. A second preference file, "bytecounter", is
 * shared by saveCurrentDateTime and getFormattedByteCount.
 */
package com.zaltatro.playerHD.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.WindowManager;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.activity.DialogAddToActivity;
import com.zaltatro.playerHD.activity.DialogDeleteActivity;
import com.zaltatro.playerHD.activity.DialogShareActivity;
import com.zaltatro.playerHD.activity.DialogShareListActivity;
import com.zaltatro.playerHD.activity.DialogShowSongInfoActivity;
import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.entity.PagingInfo;
import com.zaltatro.playerHD.entity.ScreenSize;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.playerHD.share.ShareUploader;
import com.zaltatro.playerHD.share.TokenStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * Final class with only static methods and no fields; any state lives in SharedPreferences files
 * or in system services reached through the Context passed in.
 */
public final class AppUtils {
	
    /**
     * 判断当前2G网络的接入点是否为cmwap
     */
    public static boolean isProxyNetwork(Context context) {
        String apn = "";

        // If the network condition switch to 2g/2.5g, need get apn again.
        boolean apn_available = getNetworkType2(context).equals("2G");
        // The APN is looked up in the database only on a 2G link; any other type, including wifi
        // and "unknown", is treated as "cmnet", so the method returns true only for 2G with a
        // stored APN of "cmwap".
        if (apn_available) {
            apn = KGDBOperation.getApnType(context);
        } else {
            apn = "cmnet";
        }
        if ("cmwap".equals(apn)) {
            return true;
        } else {
            return false;
        }
    }

    public static void shareAudioViaBluetooth(Context context, String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
        intent.setType("audio/*");
        intent.putExtra("start_activity_mode", 0);
        // Resolves every activity able to receive an audio ACTION_SEND, then pins the intent to
        // the first match from the "com.android.bluetooth" package; if no such activity is
        // installed, nothing is started.
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (appList != null) {
            // Iterate over the list till we found bluetooths activity.
            for (ResolveInfo info : appList) {
                String packageName = info.activityInfo.packageName;
                if ("com.android.bluetooth".equals(packageName)) {
                    intent.setClassName(packageName, info.activityInfo.name);
                    context.startActivity(intent);
                    break;
                }
            }
        }
    }

    // 缺省提示条的宽高
    public static int getDefaultIconSize(Context context) {
        int size;
        ScreenSize screenType = getScreenType(context);
        // Every branch yields 150, so the result is the same at any screen density; the switch
        // only keeps a place for per-density sizes.
        switch (screenType) {
            case HSCREEN:
                size = 150;
                break;
            case MSCREEN:
                size = 150;
                break;
            case LSCREEN:
                size = 150;
                break;
            default:
                size = 150;
        }

        return size;
    }

    // 列表缺省的icon大小
    public static int getDefaultListIconSize(Context context) {
        int size;
        ScreenSize screenType = getScreenType(context);
        // As in getDefaultIconSize, all densities give 150.
        switch (screenType) {
            case HSCREEN:
                size = 150;
                break;
            case MSCREEN:
                size = 150;
                break;
            case LSCREEN:
                size = 150;
                break;
            default:
                size = 150;
        }

        return size;
    }

    public static DeviceInfo buildDeviceInfo(Context context) {
        String platform = getPlatform(context);
        String oem = getOem(context);
        String channel = ChannelUtils2.getChannel(context);
        // The version sent is the numeric versionCode, not the version name.
        String version = String.valueOf(getAppVersionCode(context));
        String androidRelease = Build.VERSION.RELEASE;
        int androidSdk = Build.VERSION.SDK_INT;
        String phoneModel = Build.MODEL;
        String imei = getDeviceId2(context);
        String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getSubscriberId();
        // A null subscriber id becomes an empty string so DeviceInfo always gets a non-null value.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        String nettype = getNetworkType2(context);

        int[] ss = getScreenSize(context);
        // Formatted as width*height in pixels, for example 480 and 800 give "480*800".
        String screenSize = ss[0] + "*" + ss[1];
        
        return new DeviceInfo(platform, oem, channel, version,
                androidRelease, androidSdk, phoneModel, imei, imsi, nettype, screenSize);
    }
    
    public static void saveCurrentDateTime(Context context) {
    	
    	    // The timestamp goes into the "bytecounter" file, the same file getFormattedByteCount
    	    // reads byte totals from.
    	    SharedPreferences byteCounter = context.getSharedPreferences(
    				    "bytecounter", Context.MODE_WORLD_READABLE
    				            | Context.MODE_WORLD_WRITEABLE);
    		String date = DateUtils2.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    	    byteCounter.edit().putString("datetime", date).commit();
    }
    
    public static boolean isMobileDataAllowed(Context context) {
        // True only when the offline-mode setting is on and the last recorded network type is not
        // "wifi".
        return PlayerSettings.isOfflineMode(context)
                        	&& !"wifi".equals(KugouApplicationHD.networkType);
    }
    
    public static int getScreenBrightness(Context context) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Falls back to 60 when the system has no brightness value; 0 is returned only if the
            // read throws.
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS, 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static int getStatusBarHeight(Activity mContext) {
        Rect localRect = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // The top edge of the window's visible frame is taken as the status bar height.
        return localRect.top;
    }

    /**
     * 设置当前窗口的亮度(20~255)
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        // Values outside 20..255 are ignored; inside, the level is scaled to 0..1, e.g. 128 gives
        // 128/255 ≈ 0.502.
        if (brightness <= 255 && brightness >= 20) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = brightness / 255.0F;
            activity.getWindow().setAttributes(attributes);
        }
    }

    public static int getCurrentBrightness(Context context) {
        SharedPreferences settingPrefs = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);

        // -1 is returned when nothing has been saved, the same value the setter uses for following
        // the system brightness.
        return settingPrefs.getInt("current_brightness", -1);
    }

    /**
     * 保存亮度，-1表示跟随系统
     */
    public static void setCurrentBrightness(Context context, int brightness) {
        // Because && binds tighter than ||, this accepts 20..255 or exactly -1; any other value
        // leaves the stored setting unchanged.
        if (brightness <= 255 && brightness >= 20 || brightness == -1) {
            SharedPreferences settingPrefs = context.getSharedPreferences(
                    "setting", Context.MODE_PRIVATE);
            settingPrefs.edit().putInt("current_brightness", brightness).commit();
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 按百分比概率返回true
     */
    public static boolean hitProbability(float percent) {
        boolean hit = false;
        // Zero or negative percent always gives false, 100 or more always gives true; otherwise a
        // uniform float in [0,1) is compared to percent/100, so 25 hits about a quarter of calls.
        if (percent > 0.0F) {
            if (percent >= 100.0F) {
                hit = true;
            } else if (new Random().nextFloat() < percent / 100.0F) {
                hit = true;
            }
        }
        return hit;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one activity can handle the intent with the default category.
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * @return 扫描路径列表
     */
    public static List getScanLogPaths() {

        String path = StoragePaths.logDir + "scan.log";

        // A missing or unreadable log yields null data and so an empty list.
        byte[] data = FileUtils.readFile(path);

        List list = new ArrayList();
        String[] arr = null;

        if (data != null) {
            // Decoded with the platform default charset; entries are separated by ':' and empty
            // pieces dropped, so "a::b:" gives [a, b].
            String dataStr = new String(data);
            arr = dataStr.split("[:]");

            for (String str : arr) {
                if (str != null && !str.equals("")) {
                    list.add(str);
                }
            }
        }
        return list;
    }

    public static List getFilterPaths(Context context) {
        SharedPreferences settingPrefs = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);

        // An unset preference splits to a single empty string, which the loop filters out, giving
        // an empty list.
        String[] paths = settingPrefs.getString("filter_paths", "").split("[:]");
        List list = new ArrayList(paths.length);
        for (String path : paths) {
            if (path != null && !path.equals("")) {
                list.add(path);
            }
        }
        return list;
    }
    
    /**
     * Set the save flag of Love remember password
     * @param context
     * @param check mark the last choice of remember password
     */
	public static void setLoveRememberPwd( Context context, boolean check )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences("setting",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		
		// commit() writes synchronously, so the flag is on disk before the method returns.
		editor.putBoolean("isLoveRememberPwd", check).commit();
	}
	
	public static boolean isLoveRememberPwd( Context context ) {
		
		SharedPreferences settingPrefs = context.getSharedPreferences("setting",
					Context.MODE_PRIVATE);
		
		return settingPrefs.getBoolean("isLoveRememberPwd", false);
	}
	
	public static void setLoveAutoLogin( Context context, boolean check )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences("setting",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		
		editor.putBoolean("isLoveAutoLogin", check).commit();
	}
	
	public static String getLovePassword(Context context)
	{
		SharedPreferences settingPrefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		
		return settingPrefs.getString("lovepassword", "");
	}
	
	public static Notice getLoveUser( Context context ){
		
		SharedPreferences settingPrefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);

		// Notice is reused as a carrier: the user id goes into type, the user name into title and
		// the stored password into subtitle; absent keys give 0 and empty strings.
		Notice loveuser = new Notice();
		loveuser.setType(settingPrefs.getInt("userid", 0));
		loveuser.setTitle(settingPrefs.getString("loveusername", ""));
		loveuser.setSubtitle(settingPrefs.getString("lovepassword", ""));
		
		return loveuser;
	}
	
	public static void installApk( Context context, String filename )
	{
		Intent intent = new Intent();
		// NEW_TASK lets this start from a non-Activity context such as a service or the
		// application.
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.setAction( Intent.ACTION_VIEW );
		intent.setDataAndType( Uri.fromFile( new File( filename ) ), "application/vnd.android.package-archive" );
		context.startActivity(intent);
	}
	
	/**
     * 按指定编码读取raw资源文件
     */
	public static String readRawResource( Context context, int id, String coding )
	{
		String filecontent = "";
        
		InputStream inputStream = context.getResources().openRawResource(id);
        if (inputStream != null) {
            // Starts at 1024 bytes and grows as single bytes are appended until read() returns -1.
            ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(1024);
            int ch;
            try {
                while ((ch = inputStream.read()) != -1) {
                    arrayBuffer.append(ch);
                }
                
                // Any decode or read failure is swallowed and the method returns the empty string
                // it started with.
                filecontent = EncodingUtils.getString(arrayBuffer.toByteArray(), coding);
            } catch (UnsupportedEncodingException e) {
                // ignore
            } catch (IOException e) {
                // ignore
            } finally {
                // Closing in finally releases the resource stream whether reading succeeded or
                // not.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return filecontent;
	}
	
	/**
     * 获取平台标识
     */
	public static String getPlatform(Context context)
	{
		// The platform identifier is the whole content of the raw "platform" resource decoded as
		// GB2312, including any trailing whitespace in that file.
		return readRawResource(context, R.raw.platform, "GB2312");
	}
	
	/**
     * 获取设备上app版本的OEM
     */
	public static String getOem(Context context)
	{
		// Same approach as getPlatform, reading the raw "oem" resource.
		return readRawResource(context, R.raw.oem, "GB2312");
	}

	/**
     * 从android系统上取本地的IMEI号
     */
    public static String getDeviceId2(Context context) {
        String deviceID = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // A null device id is normalised to an empty string so callers can concatenate or compare
        // without null checks.
        return deviceID == null ? "" : deviceID;
    }
    
    public static String getMacAddress2(Context context) {
        // The address cached in PlayerSettings is tried first; the Wi‑Fi service is only asked
        // when the cache is empty.
        String macAddress = PlayerSettings.getWifiMacAddress(context);
        if (TextUtils.isEmpty(macAddress)) {
            try {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                // Any failure, such as a missing Wi‑Fi service, leaves an empty address instead of
                // throwing.
                macAddress = "";
            }
            if (macAddress == null) {
                macAddress = "";
            }
            // Only a non-empty address is cached, so a later call will ask the Wi‑Fi service again
            // if this one found nothing.
            if (!TextUtils.isEmpty(macAddress)) {
                PlayerSettings.setWifiMacAddress(context, macAddress);
            }
        }
        return macAddress;
    }

	/**
	 * 得到本机的版本号
	 * @param context
	 * @return 本机版本号
	 */
	public static int getAppVersionCode(Context context)
	{
		String packageName = context.getPackageName();
		// 1 is returned when the package lookup fails.
		int versionCode = 1;
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			// ignore
		}
		
		return versionCode;
	}
	
	/**
	 * 得到本机的版本信息名字
	 * @param context
	 * @return 本机版本名字
	 */
	public static String getVersionName(Context context)
	{
		String packageName = context.getPackageName();
		// An empty name is returned when the package lookup fails.
		String versionName = "";
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			// ignore
		}
		
		return versionName;
	}
	
	/**
     * Checks whether the invite file decodes to this device's id
     */
	public static boolean isInvited(Context context) {

		String deviceId = getDeviceId2(context);
		String fileStr = null;
		try {
			// The file is read from the app's private files directory; a missing or empty file
			// means not invited.
			FileInputStream fis = context.openFileInput("invite");
			// available() is used as the whole file length, and the buffer is filled before the
			// string is built.
			int length = fis.available();
			if (length > 0) {
				byte[] buffer = new byte[length];
				while (fis.read(buffer) != -1) {
				}

				fis.close();

				// Bytes are decoded with the platform default charset before the XOR step works on
				// chars.
				fileStr = new String(buffer);
			} else {
				return false;
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		/*
		 * decode the xor string by the invite_key
		 */
		if (!TextUtils.isEmpty(fileStr)) {

			String invite_key = context.getString(R.string.invite_key);
			char[] key = invite_key.toCharArray();
			int key_len = key.length;

			char[] file = fileStr.toCharArray();
			int file_len = file.length;
			// Each char is XORed with the key char at i % key_len, so the key repeats; with a
			// 3-char key, index 4 uses key[1].
			for (int i = 0; i < file_len; i++) {
				// ^ (xor) decode
				file[i] ^= key[i % key_len];
			}

			String deviceStr = new String(file);
			// Invited only when the decoded text equals the device id exactly, with no trimming.
			return deviceId.equals(deviceStr);
		} else {
			return false;
		}
	}
	
	/**
	 * 设置用户是否投票的Flag
	 */
	public static void setVotedUserSurvey(Context context, boolean isVoted) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		// Stored under "is_voted_user_survey" in the shared "setting" file.
		editor.putBoolean("is_voted_user_survey", isVoted).commit();
	}
	
	public static void setAppState( Context context, int state )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences( "setting", Context.MODE_PRIVATE);
		// The state value is stored as given; the method does not check its range.
		settingPrefs.edit().putInt( "app_state", state ).commit();
	}
	
	/**
	 * 渠道不在免更新列表中时返回true
	 */
	public static boolean isNeedUpdateChannel( Context context )
	{
		// The channel is the whole raw "channel" resource decoded as GB2312 and compared by exact
		// equality, so stray whitespace in the resource would stop a match.
		String channelStr = AppUtils.readRawResource( context, R.raw.channel, "GB2312" );
		String[] channelGroup = context.getResources().getStringArray(R.array.not_need_update_channel_array);
		
		// Returns false on the first array entry equal to the channel; true if none match or the
		// array is empty.
		for( int i = 0; i < channelGroup.length; ++i )
		{
			if( channelGroup[i].equals(channelStr) )
			{
				return false;
			}
		}
		
		return true;
	}
	
	public static int getVersionCode(Context context)
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);

		// -1 signals that no version code has been saved yet.
		return settingPrefs.getInt("version_code", -1);
	}
	
	public static void setVersionCode(Context context, int versionCode) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putInt("version_code", versionCode).commit();
	}
	
	/**
	 * 是否显示指引
	 */
	public static boolean isShowGuide(Context context)
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting",Context.MODE_PRIVATE);
		
		// Defaults to false when the key has never been written.
		return settingPrefs.getBoolean("is_show_guide", false);
	}
	
	public static void setShowGuide( Context context, boolean bShow )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("is_show_guide", bShow).commit();
	}
	
	public static void setShowGuidePlay( Context context, boolean bShow )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("is_show_guide_play", bShow).commit();
	}
	
	/**
	 * 稍后播放界面是否显示指引
	 */
	public static boolean isShowGuidePlayLater(Context context)
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting",Context.MODE_PRIVATE);
		
		// Defaults to false when the key has never been written.
		return settingPrefs.getBoolean("is_show_guide_play_later", false);
	}
	
	public static void setShowGuidePlayLater( Context context, boolean bShow )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("is_show_guide_play_later", bShow).commit();
	}
	
	/**
	 * 拼音初始化是否已做过
	 */
	public static boolean isPinyinInitialized(Context context)
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting",Context.MODE_PRIVATE);
		
		// Defaults to false, so initialisation is treated as not done until
		// setPinyinInitialized(true) is called.
		return settingPrefs.getBoolean("is_pinyin_initialized", false);
	}
	
	public static void setPinyinInitialized( Context context, boolean initialized )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("is_pinyin_initialized", initialized).commit();
	}
	
	public static void setSendNewInstallRecord(Context context, boolean isSendNewInstallRecord) 
	{
		SharedPreferences settingPrefs = context.getSharedPreferences( "setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("isSendNewInstallRecord", isSendNewInstallRecord).commit();
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
		String netType = AppUtils.getNetworkType2( context );
		
		// getNetworkType2 returns "unknown", "wifi", "3G" or "2G"; none of the last three is a
		// suffix of "unknown", so this is true for any of them and false only for "unknown".
		return !"unknown".endsWith(netType);
	}
	
	public static int getPlayNum(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);

		// The play count defaults to 0 when the key is absent.
		return settingPrefs.getInt("play_num", 0);
	}
	
	public static int getSearchNum(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);

		return settingPrefs.getInt("search_num", 0);
	}
	
	public static void increaseSearchNum(Context context) {
		// Counting stops once the deep-active record has been marked as sent.
		if(!isSendDeepActiveRecord(context)) {
			SharedPreferences settingPrefs = context.getSharedPreferences(
					"setting", Context.MODE_PRIVATE);
			
			// Read-increment-write on "search_num": 0 becomes 1 on the first counted search; two
			// concurrent calls can read the same old value.
			settingPrefs.edit().putInt("search_num", getSearchNum(context) + 1).commit();
		}
	}
	
	public static long getActiveDate(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);

		// 0 is returned when no active date has been stored.
		return settingPrefs.getLong("activeDate", 0);
	}
	
	public static String getServerNewInstallDate(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);

		return settingPrefs.getString("serverNewInstallDate", "");
	}
	
	public static String getSimOperatorName(Context context) {
		String providersName = "";
		
		TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only with a ready SIM is the operator code read from getSimOperator; otherwise, or if it
		// is null, the result is an empty string.
		if (iPhoneManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String simOperator = iPhoneManager.getSimOperator();
            providersName = (simOperator != null) ? simOperator : "";
        }
		
		AppLog.debugWithTag("musicapp", "ProvidersName=" + providersName);
		
		return providersName;
	}
    
    /**
     * 得到是否已发送DeepActive记录
     * @param context
     * @return true - 已发送, false - 未发送
     */
    public static boolean isSendDeepActiveRecord(Context context) {
    	SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		
		return settingPrefs.getBoolean("isSendDeepActiveRecord", false);
    }
    
    /**
     * 得到是否已发送生命周期记录
     * @param context
     * @return true - 已发送, false - 未发送
     */
    public static boolean isSendLifeCycleActiveRecord(Context context) {
    	SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		
		return settingPrefs.getBoolean("isSendLifeCycleActiveRecord", false);
    }

	public static String getNetworkType2(Context context) {
		
		ConnectivityManager cm = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checked in order: no active network or an unavailable one gives "unknown", Wi‑Fi gives
        // "wifi", and anything else is classed by the telephony radio type.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        
        String netType;
        if ( networkInfo == null )
        {
        	netType = "unknown";
        }
        else if ( !networkInfo.isAvailable() )
        {
        	netType = "unknown";
        }
        else 
        {
        	if ( networkInfo.getType() == ConnectivityManager.TYPE_WIFI )
        	{
        		netType = "wifi";
        	}
        	else
        	{
        		TelephonyManager telephonyManager = (TelephonyManager)context
        	        						.getSystemService(Context.TELEPHONY_SERVICE);
        		
        		// Only the listed radio types, LTE included, count as "3G"; every other value,
        		// including NETWORK_TYPE_UNKNOWN and any type not listed, falls to "2G".
        		switch ( telephonyManager.getNetworkType() )
        		{
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = "3G";
						break;
					default:
						netType = "2G";
						break;
        		}
        	}
        }
        return netType;
    }
	
	public static void setAppShowingView( Context context, int view )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences( "setting", Context.MODE_PRIVATE);
		
		// The view id is stored as given under "app_showing_which_view".
		settingPrefs.edit().putInt( "app_showing_which_view", view ).commit();
	}

	public static void setExitApp( Context context, boolean isExit )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences( "setting", Context.MODE_PRIVATE);
		
		// Stored under "is_exit_app_key" with a synchronous commit.
		settingPrefs.edit().putBoolean( "is_exit_app_key", isExit ).commit();
	}
	
	public static void shareSong(Activity activity, String fileName, String hashValue, 
			long intervalTime, String artistName)
	{
    	Intent intent;
    	// Each token array holds the token at index 0 and the secret at index 1.
    	String[] QQ_WEIBO_TOKEN = TokenStore.loadQweiboToken(activity);
		String oauth_token = QQ_WEIBO_TOKEN[0];
		String oauth_token_secret = QQ_WEIBO_TOKEN[1];
		
		String[] SINA_WEIBO_TOKEN = TokenStore.loadSinaToken(activity);
		String mAccessToken = SINA_WEIBO_TOKEN[0];
		String tokenSecret = SINA_WEIBO_TOKEN[1];
		
    	// QQ is chosen when both QQ values are present and the weibo validate setting is 2, Sina
    	// when both Sina values are present and it is 1; otherwise the share list is shown so the
    	// user can pick.
    	if (oauth_token != null && oauth_token_secret != null 
				&& PlayerSettings.getWeiboValidate(activity) == 2) {
			
			// The chosen target is passed through the static shareType field on
			// DialogShareListActivity, set before DialogShareActivity starts.
			DialogShareListActivity.shareType = "qq";
			intent = new Intent(activity, DialogShareActivity.class);
		} else if (mAccessToken != null && tokenSecret != null
				&& PlayerSettings.getWeiboValidate(activity) == 1) {
			
			DialogShareListActivity.shareType = "sina";
			intent = new Intent(activity, DialogShareActivity.class);
		} else {
			intent = new Intent(activity, DialogShareListActivity.class);
		}
    	
    	intent.putExtra("file_name", fileName);

    	intent.putExtra("artist_name", artistName);
		intent.putExtra("hash_value", hashValue);
		intent.putExtra("time_length", intervalTime);
		intent.putExtra("flag", true);
		intent.putExtra("start_activity_mode", 0);
    	// MediaActivity callers go through startActivityUnchecked; other activities use the plain
    	// startActivity.
    	if( activity instanceof MediaActivity )
    	{
    		((MediaActivity) activity).startActivityUnchecked(intent);
    	}
    	else
    	{
    		activity.startActivity(intent);
    	}
    }
	
	public static void shareSongFile(Context context, String fileName, String songHash, long lastingTime, 
			String artistName) {

		// The share image is looked up as the artist name plus ".png" in the singer resource
		// directory.
		String songImageName = StoragePaths.singerResDir + artistName + ".png";

		File file_share_img = new File(songImageName);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		/* 添加分享歌曲下载链接 */
		new ShareUploader();
		// Spaces are removed from the name before encoding, e.g. "My Song" is sent as "MySong"; a
		// null result means the share text carries no link.
		String shareUrl = ShareUploader.upload(UrlUtils.encode(fileName
				.replaceAll(" ", "")), songHash, lastingTime);
		
		if (file_share_img.exists()) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file_share_img));

			StringBuilder builder = new StringBuilder();
			// The text is the share_detail_info string formatted with the file name, followed by a
			// space and the link when one was returned.
			builder.append(context.getString(R.string.share_detail_info, fileName));
			if(shareUrl != null) {
				builder.append(" ").append(shareUrl);
			}
			
			intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
			intent.setType("image/*");

			if( context instanceof MediaActivity )
			{
				((MediaActivity) context).startActivityUnchecked(
						Intent.createChooser( intent, context.getString(R.string.share_chooser_title)));
			}
			else
			{
				// For non-MediaActivity callers the "start_activity_mode" extra is put on the
				// chooser intent itself.
				context.startActivity(Intent.createChooser(intent,
						context.getString(R.string.share_chooser_title)).
						putExtra("start_activity_mode", 0));
			}
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(context.getString(R.string.share_detail_info, fileName));
			if(shareUrl != null) {
				sb.append(" ").append(shareUrl);
			}
			intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

			intent.setType("text/*");

			if( context instanceof MediaActivity )
			{
				((MediaActivity) context).startActivityUnchecked(
						Intent.createChooser( intent, context.getString(R.string.share_chooser_title)));
			}
			else
			{
				context.startActivity(Intent.createChooser(intent,
						context.getString(R.string.share_chooser_title)).
						putExtra("start_activity_mode", 0));
			}
		}

	}
	
	public static void showSongInfoDialog(final Activity activity, final KGSong song) {
		
		// A null song is ignored and no dialog opens.
		if (song != null) {

			final Intent intent = new Intent(activity, DialogShowSongInfoActivity.class);

			// KGSong is passed as a Parcelable extra under "song".
			intent.putExtra("song", (Parcelable) song);
			intent.putExtra("start_activity_mode", 0);
			if (activity instanceof MediaActivity) {
				((MediaActivity) activity).startActivityUnchecked(intent);
			} else {
				activity.startActivity(intent);
			}
		}

	}
	
	public static void showDeleteSongDialog(Activity context, KGSong song, int deleteType, Intent father) {
		// Wraps a single non-null song in a one-element array and reuses the multi-song path.
		if (song != null) {
			showDeleteSongsDialog(context, new KGSong[] { song }, deleteType, father);
		}
	}
	
	public static void showDeleteSongsDialog(Activity context, KGSong[] songArray, int deleteType, Intent father) {
		// An empty array opens nothing; the array itself must be non-null, as must the father
		// intent used below.
		if (songArray.length == 0) {
			return;
		}

		for( int i = 0; i < songArray.length; i++ )
		{
			((KugouApplicationHD) context.getApplicationContext()).setBufferSongs(songArray);
		}

		final Intent intent = new Intent(context, DialogDeleteActivity.class);
		intent.putExtra("songarray", songArray);
		intent.putExtra("songarraylength", songArray.length);
		intent.putExtra("deletetype", deleteType);
		// Playlist context is copied from the caller's intent; a missing playlist becomes
		// Long.MIN_VALUE and a missing now-playing id becomes 0.
		intent.putExtra("playlist", father.getLongExtra("playlist", Long.MIN_VALUE));
		intent.putExtra("isedit", father.getBooleanExtra("isedit", false));
		intent.putExtra("nowplayid", father.getLongExtra("nowplayid", 0L));
		intent.putExtra("mTitle", father.getStringExtra("mTitle"));
		intent.putExtra("start_activity_mode", 0);
		if (context instanceof MediaActivity) {
			((MediaActivity) context).startActivityUnchecked(intent);
		} else {
			context.startActivity(intent);
		}
	}
	
	public static void showAddSongDialog(Activity context, KGSong song) {
		if (song != null) {
			// A single song is added with an addtype of -1.
			showAddSongsDialog(context, new KGSong[] { song }, -1);
		}
	}
	
	public static void showAddSongsDialog(Activity context, KGSong[] songArray, long addtype) {
		// An empty array opens nothing; the array itself must be non-null.
		if (songArray.length == 0) {
			return;
		}

		for( int i = 0; i < songArray.length; i++ )
		{
			((KugouApplicationHD) context.getApplicationContext()).setBufferSongs(songArray);
		}

		final Intent intent = new Intent(context, DialogAddToActivity.class);
		intent.putExtra("songarray", songArray);
		intent.putExtra("addtype", addtype);
		intent.putExtra("start_activity_mode", 0);
		if (context instanceof MediaActivity) {
			((MediaActivity) context).startActivityUnchecked(intent);
		} else {
			context.startActivity(intent);
		}
	}
	
	public static void showDeletePlaylistDialog(Activity context, final int initposition, 
			final long playlistid, final String mTitle) {
		final Intent intent = new Intent(context, DialogDeleteActivity.class);
		// Uses delete type 6 together with the playlist id and selected position instead of a song
		// array.
		intent.putExtra("deletetype", 6);
		intent.putExtra("playlist", playlistid);
		intent.putExtra("selectposition", initposition);
		intent.putExtra("start_activity_mode", 0);
		intent.putExtra("mTitle", mTitle);
		if (context instanceof MediaActivity) {
			((MediaActivity) context).startActivityUnchecked(intent);
		} else {
			context.startActivity(intent);
		}
	}
	
	private static ArrayList getCellInfoList(Context context) {
		ArrayList cellinfo = new ArrayList();
		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager != null) {
			CellLocation location = tManager.getCellLocation();

			String numOperator = tManager.getNetworkOperator();
			int mcc = -1;
			int mnc = -1;

			// An operator string such as "12345" splits into mcc 123 and mnc 45; a short, empty or
			// "null" value, or a parse error, leaves both at -1.
			if (!TextUtils.isEmpty(numOperator) && numOperator.length() > 3
					&& !"null".equalsIgnoreCase(numOperator)) {
				try {
					mcc = Integer.parseInt(numOperator.substring(0, 3));
					mnc = Integer.parseInt(numOperator.substring(3));
				} catch (Exception e) {
					// ignore
				}

			}

			// PagingInfo is reused as a cell record: total holds mcc, page mnc, index the cell id,
			// pageSize the area code and keyword the radio kind.
			if (location != null) {
				PagingInfo pi = new PagingInfo();
				pi.setTotal(mcc);
				pi.setPage(mnc);
				if (location instanceof GsmCellLocation) {
					GsmCellLocation gcloc = (GsmCellLocation) location;
					pi.setIndex(gcloc.getCid());
					pi.setPageSize(gcloc.getLac());
					pi.setKeyword("gsm");

					// The serving GSM cell is always added first, so index 0 of the list is the
					// current cell.
					cellinfo.add(pi);

					List<NeighboringCellInfo> cellinfolist = tManager
									.getNeighboringCellInfo();

					if (cellinfolist != null) {
						int cellCount = cellinfolist.size();
						for (int i = 0; i < cellCount; i++) {
							pi = new PagingInfo();

							pi.setTotal(mcc);
							pi.setPage(mnc);
							// Neighbour records reuse the serving cell's area code; only the cell
							// id comes from the neighbour entry.
							pi.setPageSize(gcloc.getLac());
							pi.setKeyword("gsm");

							NeighboringCellInfo nci = cellinfolist.get(i);
							pi.setIndex(nci.getCid());
							cellinfo.add(pi);
						}
					}
				} else if (location instanceof CdmaCellLocation) {
					CdmaCellLocation ccloc = (CdmaCellLocation) location;
					pi.setIndex(ccloc.getBaseStationId());
					pi.setPageSize(ccloc.getNetworkId());
					// For CDMA, the system id replaces the mnc in page, and the network id is used
					// as pageSize.
					pi.setPage(ccloc.getSystemId());
					pi.setKeyword("cdma");
					cellinfo.add(pi);
				}
			}
		}

		return cellinfo;
	}

	public static String getCellInfoString( Context context )
	{
		StringBuilder sb = new StringBuilder();

		ArrayList cellinfo = getCellInfoList(context);
		if (cellinfo != null) {
			int size = cellinfo.size();
			if (size > 0) {
				try {
					// The loop bound limits output to the first entry, which getCellInfoList makes
					// the serving cell.
					for (int i = 0; i <= 0; i++) {
						PagingInfo pi = (PagingInfo) cellinfo.get(i);
						sb.append(pi.getIndex());
						sb.append(",");
						sb.append(pi.getPageSize());
						sb.append(",");
						sb.append(pi.getTotal());
						sb.append(",");
						sb.append(pi.getPage());
						sb.append(",");
						sb.append(pi.getKeyword());
						sb.append("|");

					}

					// Removes the trailing "|", so cid 1234, lac 56, mcc 123, mnc 45 on GSM yields
					// "1234,56,123,45,gsm".
					sb.deleteCharAt(sb.length() - 1);
				} catch (Exception ex) {
					// ignore
				}

			}
		}
		
		return sb.toString();
	}

	public static boolean isFilterTime( Context context  )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences( "setting",Context.MODE_PRIVATE);
		
		// Defaults to true when the key has never been written.
		return settingPrefs.getBoolean("filter_time", true);
	}
	
	public static void setFilterTime( Context context, boolean isfiltering )
	{
		SharedPreferences settingPrefs = context.getSharedPreferences( "setting", Context.MODE_PRIVATE);
		settingPrefs.edit().putBoolean( "filter_time", isfiltering ).commit();
	}
	
	public static String getFormattedByteCount( Context context, String group )
	{
		SharedPreferences byteCounter = context.getSharedPreferences( "bytecounter", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE );
		
		// The counter stored under the given group key, 0 if absent, is turned into a
		// human-readable size string.
		return Formatter.formatFileSize( context, byteCounter.getLong(group, 0L) );
	}
	
	public static void setMediaVolume( Context context, int volume )
	{
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public static int getRingVolume(Context context) {
		// Reads the system stream's volume, not the ringer stream.
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_SYSTEM);
	}
	
	public static int getMediaVolume( Context context )
	{
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	public static int getArtistSortType( Context context )
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// Each sort type defaults to 1 when it has never been saved.
		return sharedPreferences.getInt("artist_sort_type_key", 1);
	}
	
	public static int getFileFormatSortType( Context context )
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("fileformat_sort_type_key", 1);
	}
	
	public static int getFolderSortType( Context context )
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("folder_sort_type_key", 1);
	}
	
	public static Menu createMenuBuilder(Context context) {
		String sMenuBuilder = "com.android.internal.view.menu.MenuBuilder";
		Menu menu = null;
		try {
			// The internal MenuBuilder class is loaded by reflection and built with its Context
			// constructor; if the class or constructor is missing the method returns null, so
			// callers must check.
			Class MenuBuilderClass = Class.forName(sMenuBuilder);
			Constructor constructor = MenuBuilderClass
					.getConstructor(Context.class);
			menu = (Menu) constructor.newInstance(context);
		} catch (Exception e) {
			// ignore
		}

		return menu;
	}
	
	public static void setDialogUpdatePopDate(Context context,long dialogUpdatePopDate){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The pop date is stored as the long value given, with a synchronous commit.
		sharedPreferences.edit().putLong("dialog_update_pop_date", dialogUpdatePopDate).commit();
	}
	
	/**
	 * 得到当前可用存储空间是否大于规定大小(10M)
	 */
	public static boolean hasEnoughStorage() {
		StatFs statFs = new StatFs(StoragePaths.externalStorage);
		// Free bytes are computed in long to avoid int overflow and truncated to whole MiB; e.g.
		// 4096-byte blocks × 5120 free = 20 MiB, so true, while anything below 11 MiB, such as
		// 10.9, gives false.
		if(((long)statFs.getBlockSize() * (long)statFs.getAvailableBlocks() / (1024 * 1024)) > 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 得到屏幕尺寸
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The metrics come from the application resources, so the pair is the current width and
		// height in pixels for the present orientation.
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int[] size = new int[] {width, height};
		return size;
	}
	
	/**
	 * 得到屏幕类型
	 */
	public static ScreenSize getScreenType(Context context) {
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		// HIGH and above map to HSCREEN, exactly MEDIUM or LOW to their types, and any other
		// density, e.g. 213, falls back to MSCREEN.
		if(metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) {
			return ScreenSize.HSCREEN;
		} else if(metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			return ScreenSize.MSCREEN;
		} else if(metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
			return ScreenSize.LSCREEN;
		} else {
			return ScreenSize.MSCREEN;
		}
	}
	
	/**
	 * 得到 VideoSize
	 */
	public static int[] getVideoSize(Context context) {
		
		int[] videoSize = new int[2];
		
		ScreenSize sreenSize = getScreenType(context);
		// Only LSCREEN gets 320×240; every other type uses 640×480.
		switch ( sreenSize ) {
		case HSCREEN:
			videoSize[0] = 640;
			videoSize[1] = 480;
			break;
		case MSCREEN:
			videoSize[0] = 640;
			videoSize[1] = 480;
			break;
		case LSCREEN:
			videoSize[0] = 320;
			videoSize[1] = 240;
			break;
		default:
			videoSize[0] = 640;
			videoSize[1] = 480;
			break;
		}
		
		return videoSize;
	}
	
	/**
	 * 得到应用 上次保存的位置
	 */
	public static int getAppLastSaveTab(Context context) {
		
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting",Context.MODE_PRIVATE);
		
		// 0 is returned when no tab has been saved.
		return settingPrefs.getInt("app_last_save_tab", 0);
	}
	
	/**
	 * 保存应用的安装类型标记
	 */
	public static void setInstallType(Context context, int value) {
		
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		
		// The install type is stored as given under "installType".
		settingPrefs.edit().putInt("installType", value).commit();
	}

	public static void saveUserImageUrl(final Context context, String save_path) {

		SharedPreferences sharedPreferences = context
				.getSharedPreferences("setting",
						Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("user_image_url", save_path);
		// putString returns the same editor, so this single commit writes both the image URL and
		// the avatar save path together.
		editor.putString("user_image_save_path", AvatarPath.userImagePath).commit();
	}
	
}
