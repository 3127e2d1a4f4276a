/*
 * Works out a channel string, first from a "channel|active" file in the config directory and
 * otherwise from the bundled raw channel resource. saveChannel writes the resolved value back with
 * an active flag of 1. Both sources are read as GB2312.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHDyy.R;

public final class ChannelUtils2 {
	private static String charset = "GB2312";

	public static String getChannel(Context context) {
		String filePath = (new StringBuilder())
				.append(StoragePaths.configDir).append("active.ca").toString();
		if (FileUtils.exists(filePath))
			try {
				byte[] buffer = FileUtils.readFile(filePath);
				String fileString = new String(buffer, charset);
				int pos = fileString.indexOf("|");
				// pos > 0 requires at least one character before the pipe; for example "abc|1"
				// gives channel "abc" and active "1".
				if (pos > 0) {
					String channel = fileString.substring(0, pos);
					String active = fileString.substring(pos + 1);
					// Only an exact "1" after the pipe counts, so trailing text such as a newline
					// makes the file be ignored.
					if (active.equals("1") && !TextUtils.isEmpty(channel.trim())) {
						AppLog.debugWithTag("KG Channel:",(new StringBuilder()).append("Channel:").append(channel).append("  activity:").append(active).toString());
						return channel;
					}
				}
			} catch (Exception exception) {
			}
		// Reached when the file is missing, unreadable, malformed, inactive or has a blank
		// channel.
		String channel=AppUtils.readRawResource(context, R.raw.channel, "GB2312");
		return channel;
	}

	public static void saveChannel(Context context) {
		// Calls getChannel first, so an active channel already saved is written back unchanged.
		String channelString = (new StringBuilder())
				.append(getChannel(context)).append("|1").toString();
		String saveFile = (new StringBuilder())
				.append(StoragePaths.configDir).append("active.ca").toString();
		// Writes only when createFile succeeds; on an encoding or write failure the file is
		// deleted so getChannel falls back to the resource.
		if (FileUtils.createFile(saveFile, 1))
			try {
				byte[] buffer = channelString.getBytes(charset);
				FileUtils.writeFile(saveFile, buffer);
			} catch (Exception exception) {
				FileUtils.deleteFile(saveFile);
			}
	}
}
