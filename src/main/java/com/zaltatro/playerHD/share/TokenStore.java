/*
 * Saves, loads and clears token and secret pairs for two services in the private "token_store"
 * preferences file; each service uses its own pair of keys.
 */
package com.zaltatro.playerHD.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.b.b_2;

import c.a.a_2;

public final class TokenStore {

	/**
	 * Public and not final, so assigning a new name sends every later call to a different
	 * preferences file.
	 */
	public static String prefsName = "token_store";

	public static void saveSinaToken(Activity activity, a_2 tokenAuth) {
		SharedPreferences preferences = activity.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		// Stores the results of a() and b(); commit writes to storage before it returns.
		ed.putString("sina_oauth_token", tokenAuth.a());
		ed.putString("sina_oauth_token_secret", tokenAuth.b());
		ed.commit();
	}

	public static void saveQweiboToken(Activity activity, b_2 token) {
		SharedPreferences preferences = activity.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();// 获取编辑器
		// Stores the results of e() and f() under the qweibo keys.
		ed.putString("qweibo_oauth_token", token.e());
		ed.putString("qweibo_oauth_token_secret", token.f());
		ed.commit();
	}

	public static void clearQweiboToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		// Clearing writes empty strings instead of removing the keys, so a later load returns ""
		// rather than null.
		ed.putString("qweibo_oauth_token", "");
		ed.putString("qweibo_oauth_token_secret", "");
		ed.commit();
	}

	public static String[] loadQweiboToken(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// Returns {token, secret}; an entry is null only if its key was never written.
		return new String[] {
				preferences.getString("qweibo_oauth_token", null),
				preferences.getString("qweibo_oauth_token_secret", null) };
	}

	public static void clearSinaToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		// Like clearQweiboToken, this leaves empty strings in place instead of removing the keys.
		ed.putString("sina_oauth_token", "");
		ed.putString("sina_oauth_token_secret", "");
		ed.commit();
	}

	public static String[] loadSinaToken(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// Same two-entry order as loadQweiboToken: token first, then secret.
		return new String[] {
				preferences.getString("sina_oauth_token", null),
				preferences.getString("sina_oauth_token_secret", null) };
	}
}
