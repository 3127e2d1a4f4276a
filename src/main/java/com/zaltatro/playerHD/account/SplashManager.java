/*
 * Fetches the current splash screen and saves it for later launches. fetchSplash sends the known
 * splash id and the screen size to the splash URL, parses the reply into SplashInfo and downloads
 * the image to a fixed file in the splash directory. Only when the status is 1 and the download
 * returns non-null does it save the id, the start and end times and the background colour in
 * PlayerSettings. parseDate is the shared converter for the day strings that SplashInfo holds.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

public final class SplashManager {
	
	private Context context;

	public SplashManager(Context context) {
		this.context = context;
	}
	
	public final boolean fetchSplash() {
		final Hashtable<String, String> info = new Hashtable<String, String>(4);
		info.put("cmd", "510");
		info.put("splashid", String.valueOf(ServerConfig.getInstance()
				.getSplashId()));
		// screens[0] is sent as the width and screens[1] as the height.
		int[] screens = AppUtils.getScreenSize(context);
		info.put("width", String.valueOf(screens[0]));
		info.put("height", String.valueOf(screens[1]));

		SplashRequest request = new SplashRequest(this, info);
		SplashInfo splashInfo = new SplashInfo(this);
		ResponseHandler handler = new SplashInfoHandler(this);

		try {
			RequestManager executor = RequestManager.getInstance();
			// prepare is called before execute, and a failure in either one returns false before
			// any parsing.
			executor.prepare();
			executor.execute(request, handler);
		} catch (Exception e) {
			return false;
		}
		// Parsing runs after execute, because the handler needs the body stored by onResponse.
		handler.onResult(splashInfo);

		// download image
		boolean success = true;

		// The settings change only after the image has downloaded, so a failed download leaves the
		// earlier splash settings in place and returns false.
		if (splashInfo.getStatus() == 1
				&& ImageLoader.downloadBitmap(splashInfo.getImgUrl(),
						StoragePaths.splashDir + "splash.jpg") != null) {
			PlayerSettings.setSplashId(context,
					String.valueOf(splashInfo.getSplashId()));
			PlayerSettings.setSplashDayStart(context,
					splashInfo.getStartTime());
			PlayerSettings.setSplashDayEnd(context, splashInfo.getEndTime());
			PlayerSettings.setSplashDayBackgroundColor(context, splashInfo
					.getBgColor());
		} else {
			success = false;
		}
		return success;
	}
	
	/**
	 * Parses "yyyyMMdd HH:mm" in the default time zone; on a ParseException it returns the current
	 * time instead of failing.
	 */
	static long parseDate(String date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm");
		long time;
		try {
			time = df.parse(date).getTime();
		} catch (ParseException ex) {
			time = System.currentTimeMillis();
		}
		return time;
	}
}
