package com.zaltatro.playerHD.account;

/**
 * Told by LyricLoader how a lyric load goes: it started, it produced a lyric file, or it failed.
 */
public interface LyricDownloadListener {
	public void onStartLoad();

	/**
	 * @param path the .krc or .lrc file to show
	 */
	public void onLoaded(String path);

	public void onLoadFailed();
}
