/*
 * Callback for avatar downloads: a failure code, or the ready paths with a mode.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.MusicTrack;

public interface AvatarDownloadListener {
	public void onAvatarFailed(MusicTrack songEntity, int error);
	public void onAvatarReady(String[] avatarPaths, MusicTrack songEntity, int mode);
}
