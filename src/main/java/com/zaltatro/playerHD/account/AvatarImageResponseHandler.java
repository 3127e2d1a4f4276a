/*
 * Writes downloaded full-screen image bytes to a .png named after the matched singer, and stores
 * that path on the owning downloader.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.statistics.DownAvatarTask;

import java.io.File;
import java.io.IOException;

final class AvatarImageResponseHandler implements ResponseHandler {
	final AvatarFullScreenResponseHandler owner;

	AvatarImageResponseHandler(AvatarFullScreenResponseHandler owner) {
		this.owner = owner;
	}

	/**
	 * Canonical paths resolve '..' segments before the prefix test. A separator is appended to the
	 * base so that a sibling directory whose name merely starts with the base does not match. Any
	 * I/O error counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public final void onResult(Object result) {
	}

	@Override
	public final void onResponse(byte[] reData) {

		// A null or empty body marks the download as failed by clearing singerName.
		if (reData == null) {
			owner.owner.singerName = null;

		} else if (reData.length == 0) {
			owner.owner.singerName = null;

		} else {

			String path = StoragePaths.fsSingerResDir + owner.owner.singerName
					+ ".png";
			if (!isInsideDir(StoragePaths.fsSingerResDir, path)) {
				owner.owner.singerName = null;
				return;
			}
			owner.owner.avatarPath = path;
			// The image is recorded as a success only when both creating and writing the file
			// succeed. Otherwise singerName is cleared.
			boolean isCreateOk = FileUtils.createFile(owner.owner.avatarPath, 1);
			boolean isWriteOk = FileUtils.writeFile(
					owner.owner.avatarPath, reData);
			if (isCreateOk && isWriteOk) {
				BackgroundRunner.runInBackground(new DownAvatarTask(
						owner.owner.context));
			} else {
				owner.owner.singerName = null;
			}
		}
	}
}
