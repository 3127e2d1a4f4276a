/*
 * Fetches a singer image in two stages: download builds a lookup request and a reply handler that
 * both read this object's fields, and runs them through the shared RequestManager. The handlers
 * write singer and localPath back into this object, and a null singer after download means the
 * fetch failed.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;

/**
 * 下载歌手图像。
 */
public final class AvatarDownloader {
	String tag;
	int size;
	String type;
	String singer;
	String localPath;
	String fileName;
	boolean verify;
	Context context;
	private RequestManager loader;

	/**
	 * 构造函数。
	 * @param context 上下文。
	 * @param singer 歌手名。
	 * @param type 图像类型。
	 * @param size 图像尺寸。
	 */
	public AvatarDownloader(Context context, String singer, String type,
			int size, String localPath, String fileName, boolean verify) {
		tag = "AvatarDataDownloader";
		this.context = context;
		// Trimmed so the lookup query and the saved file name carry no surrounding spaces; a null
		// name stays null.
		this.singer = (singer != null) ? singer.trim() : singer;
		this.type = type;
		this.size = size;
		this.localPath = localPath;
		this.fileName = fileName;
		this.verify = verify;
		this.loader = RequestManager.getInstance();
	}

	/**
	 * 执行下载操作。
	 */
	public final String download() {
		final SingerImageRequest request = new SingerImageRequest(this);
		final SingerImageResponse response = new SingerImageResponse(this);
		try {
			this.loader.prepare();
			this.loader.execute(request, response);
		}
		catch (Exception e) {
			this.singer = null;
		}
		
		// The name may have been replaced by the server's name when verify is set, or cleared by
		// any stage that failed or threw.
		return singer;
	}
}
