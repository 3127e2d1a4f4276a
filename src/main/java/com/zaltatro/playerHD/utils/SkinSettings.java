/*
 * Singleton over the skin_setting SharedPreferences file, built like AppPreferences: keys are
 * string resources resolved through the application context, getters fall back to 0, false or the
 * given default, and each put commits its own editor synchronously and returns whether the write
 * succeeded.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 皮肤设置类，用于记录用户状态 -- SkinSettings
 * 
 */
public final class SkinSettings {
	/**
	 * Built once by getInstance; the context passed on later calls is ignored.
	 */
	private static SkinSettings instance;
	private Context context;
	private SharedPreferences prefs;

	private static final String SKIN_SETTINGS = "skin_setting";

	private SkinSettings(Context context) {
		// The application context is kept so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(SKIN_SETTINGS,
				Context.MODE_PRIVATE);
	}

	public static SkinSettings getInstance(Context context) {
		if (instance == null) {
			instance = new SkinSettings(context);
		}
		return instance;
	}

	public final int getInt(int resId) {
		String key = context.getString(resId);
		int value = prefs.getInt(key, 0);

		return value;
	}

	public final String getString(int resId, String def) {
		String key = context.getString(resId);
		String value = prefs.getString(key, def);

		return value;
	}
	
	public final boolean putBoolean3(int resId, boolean bool) {
		String key = context.getString(resId);
		// commit returns false when the write to storage fails.
		boolean value = prefs.edit().putBoolean(key, bool).commit();
		return value;
	}
	
	public final boolean putInt4(int resId, int value) {
		String key = context.getString(resId);
		Editor editor = prefs.edit().putInt(key, value);
		return editor.commit();
	}

	public final boolean getBoolean(int resId) {
		String key = context.getString(resId);
		boolean value = prefs.getBoolean(key, false);

		return value;
	}

	public final boolean putString4(int resId, String value) {
		String key = context.getString(resId);
		boolean putString = prefs.edit().putString(key, value).commit();
		return putString;
	}

}
