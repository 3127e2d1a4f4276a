/*
 * Wraps one SharedPreferences file, named after the package with a _preferences suffix, behind a
 * lazily created singleton. Most getters and setters take a string resource id and resolve it to
 * the key through the application context. The getInt, getString, putInt3 and putString3 overloads
 * that take a String use it directly as the key. Each put opens its own editor and commits
 * synchronously, returning whether the write reached storage.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 设置管理类，用于记录用户状态
 * 
 */
public final class AppPreferences {
	/**
	 * Created on the first getInstance call; later calls return it and ignore the context they
	 * pass.
	 */
	private static AppPreferences instance;
	private Context context;
	private SharedPreferences prefs;

	private AppPreferences(Context context) {
		// The application context is kept so the singleton does not hold on to an activity; the
		// package name used for the file name is the same for either context.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(context.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
	}

	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public final float getFloat(int resId) {
		String key = context.getString(resId);
		// A missing key reads as 0, so callers cannot tell an absent value from a stored zero.
		float value = prefs.getFloat(key, 0f);

		return value;
	}

	public final int getInt(int resId, int def) {
		String key = context.getString(resId);
		int value = prefs.getInt(key, def);

		return value;
	}

	public final int getInt(String key, int def) {
		int value = prefs.getInt(key, def);

		return value;
	}

	public final String getString(int resId, String def) {
		String key = context.getString(resId);
		String value = prefs.getString(key, def);

		return value;
	}

	public final String getString(String key, String def) {
		String value = prefs.getString(key, def);

		return value;
	}

	public final boolean putFloat2(int resId, float value) {
		String key = context.getString(resId);
		Editor editor = prefs.edit().putFloat(key, value);
		// commit writes synchronously and returns false if the write fails; every put builds a
		// fresh editor, so values are stored one key per commit.
		return editor.commit();
	}

	public final boolean putLong2(int resId, long value) {
		String key = context.getString(resId);
		Editor editor = prefs.edit().putLong(key, value);
		return editor.commit();
	}

	public final boolean getBoolean(int resId, boolean bool) {
		String key = context.getString(resId);
		boolean value = prefs.getBoolean(key, bool);

		return value;
	}

	public final long getLong(int resId) {
		String key = context.getString(resId);
		long value = prefs.getLong(key, 0l);

		return value;
	}

	public final boolean putInt2(int resId, int value) {
		String key = context.getString(resId);
		Editor editor = prefs.edit().putInt(key, value);
		return editor.commit();
	}

	public final boolean putString2(int resId, String value) {
		String key = context.getString(resId);
		Editor editor = prefs.edit().putString(key, value);
		return editor.commit();
	}

	public final boolean putBoolean2(int resId, boolean value) {
		String key = context.getString(resId);
		Editor editor = prefs.edit().putBoolean(key, value);
		return editor.commit();
	}

	public final boolean putInt3(String key, int value) {
		Editor editor = prefs.edit().putInt(key, value);
		return editor.commit();
	}

	public final boolean putString3(String key, String value) {
		Editor editor = prefs.edit().putString(key, value);
		return editor.commit();
	}
}
