/*
 * Fetches a full-screen artist image in one synchronous pass. The request asks the server for
 * image URLs, the response handler picks one and fetches it, and the image handler writes it to
 * disk. The handlers report through the shared singerName and avatarPath fields and clear
 * singerName on failure, so download returns the matched name or null.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;

import com.zaltatro.playerHD.core.KGKey;
import com.zaltatro.playerHD.utils.AppLog;

import java.util.Random;

public final class AvatarFullScreenDownloader {
	Context context;
	// 歌手名
	String singerName;
	// 歌手图片路径
	String avatarPath;
	// 用于验证图片的文件名
	String fileName;
	private RequestManager executor;
	boolean verifyEnabled;
	String tag = "AvatarFullScreenDataDownloader";

	/**
	 * 构造函数 歌手名， 文件路径， 文件名，是否验证
	 */
	public AvatarFullScreenDownloader(Context context, String singerName,
			String avatarPath, String fileName, boolean enable) {
		this.context = context;
		if (singerName != null) {
			this.singerName = singerName.trim();
		}
		this.avatarPath = avatarPath;
		this.fileName = fileName;
		this.verifyEnabled = enable;
		executor = RequestManager.getInstance();
	}

	/**
	 * Decrypts the server's encoded URL list, splits it on '|', and returns one entry chosen at
	 * random. Any exception yields an empty string.
	 */
	static String decryptUrl(String base64Encoded) {
		Random random = new Random();
		String decoded = "";
		try {
			String[] urlArray = KGKey.decryptAvatar(base64Encoded).split("[|]");
			for (int i = 0; i < urlArray.length; i++) {
				AppLog.info("解码全屏头像后的地址：" + urlArray[i]);
			}
			return urlArray[random.nextInt(urlArray.length)];
		} catch (Exception e) {
		}
		return decoded;

	}

	public final String download() {
		AvatarFullScreenRequest request = new AvatarFullScreenRequest(this);
		AvatarFullScreenResponseHandler responseHandler = new AvatarFullScreenResponseHandler(
				this);
		try {
			executor.prepare();
			executor.execute(request, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
			singerName = null;
		}
		return singerName;
	}
}
