package com.zaltatro.playerHD.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.UserProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Logging helpers writing to logcat, switched by a global flag.
 */
public final class AppLog {
	
	public static boolean isEnabled(){
		return LOG_ENABLED;
	}
	
	public static void debug(String msg) {
		if (LOG_ENABLED && msg != null)
			Log.d(TAG, msg);
    }
	
	public static void debugWithTag(String tag, String msg) {
		if (LOG_ENABLED && msg != null)
			Log.d(tag, msg);
    }
	
	public static void info(String msg) {
		if (LOG_ENABLED && msg != null)
			Log.i(TAG, msg);
	}
	
	public static void logTimestamp(){
		if (LOG_ENABLED)
			Log.i("T_KGLog", String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * Errors are logged even when LOG_ENABLED is false.
	 */
	public static void error(String msg){
		if(msg != null)
			Log.e(TAG, msg);
	}
	public static void logTimestampMarker() {
		if (LOG_ENABLED) {
			Log.i("T_KGLog", new StringBuilder().append(
					1).append(":").append(
					String.valueOf(System.currentTimeMillis())).toString());
	    }
	}
	
	/**
	 * Reads the AndroidRuntime errors of this process from logcat and clears the log.
	 * 
	 * @return the first crash entry with the messages of all entries joined by
	 *         &lt;br/&gt;, or null if there is none.
	 */
	public static UserProfile collectCrashReport() {
		ArrayList<UserProfile> collections = new ArrayList<UserProfile>();
		UserProfile crashReport = null;
		try {
			ArrayList<String> commandLine = new ArrayList<String>();
			// -d dumps the buffer and exits, so readLine reaches end of stream. -v time adds the
			// month-day timestamp, and -s with AndroidRuntime:E keeps only that tag at error
			// level.
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("time");
			commandLine.add("-s");
			commandLine.add("AndroidRuntime:E");
			Process logcat = Runtime.getRuntime()
					.exec(commandLine.toArray(new String[commandLine.size()]));
	
			// Use BufferedReader to parse the log information....
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					logcat.getInputStream()), 1024);
	
			String line = null;
			while ((line = reader.readLine()) != null) {
				UserProfile profile = null;
				if (!TextUtils.isEmpty(line)) {
					String timestamp = null;
					String title = null;
					String pid = null;
	
					// start to fetch the error info line by line...
					int firstDotPos = line.indexOf(".");
					int status = line.indexOf("E/AndroidRuntime");
					// The tag must follow a timestamp, so a match at position 0 or 1 is skipped.
					if (status != -1 && status > 1) {
						Calendar calendar = Calendar.getInstance();
						int thisYear = calendar.get(Calendar.YEAR);
						// The time format has no year, so the current year is put before the text
						// up to the first dot, which is the timestamp to the second.
						timestamp = (thisYear + "-") + line.substring(0, firstDotPos);
	
						// the process ID is between the parentheses, the message follows them.
						int indexOfLeftParentheses = line.indexOf("(");
						int indexOfRightParentheses = line.indexOf(")");
						pid = line.substring(indexOfLeftParentheses + 1, indexOfRightParentheses);
						// The message starts two characters after ')', skipping the ": "
						// separator.
						title = line.substring(indexOfRightParentheses + 2, line.length());
	
						// if the process ID equals to current application
						// process's ID, then add it to the collections....
						if(!TextUtils.isEmpty(pid) 
								&& String.valueOf(KugouApplicationHD.lastProcessId).equals(pid.trim())) {
							profile = new UserProfile(title, timestamp);
							profile.setEmail(pid);
							profile.setPhone(String.valueOf(1001));
						}
						else {
							profile = null;
						}
					}
					else {
						profile = null;
					}
				}
				if (profile != null) {
					collections.add(profile);
				}
			}
			reader.close();
			logcat.destroy();

			// clear the logcat buffer
			Process clear = Runtime.getRuntime().exec("logcat -c");
			try {
				clear.waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} finally {
				clear.destroy();
			}
			if (collections.size() > 0) {
				int collectionsCount = collections.size();
				// The first entry is returned, with its nickname replaced by every entry's
				// nickname joined with <br/>.
				crashReport = collections.get(0);
				StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i < collectionsCount; ++i) {
					stringBuilder.append(collections.get(i).getNickname()).append("<br/>");
				}
				crashReport.setNickname(stringBuilder.toString());
			}
		} catch (IOException e) {
			crashReport = null;
		}
		return crashReport;
	}

	private static String LOG_PATH = StoragePaths.logDir
			+ "kugou.log";
	
	private static final String TAG = "KGLog";
	
	private static boolean LOG_ENABLED = true;
}
