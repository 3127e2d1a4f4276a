/*
 * Saves downloaded singer image bytes as the singer name plus .png under StoragePaths.singerResDir
 * and writes that path into the AvatarDownloader reached through owner.owner. Empty replies, a
 * name that resolves outside the folder, or a failed create or write clear the downloader's
 * singer; success starts a DownAvatarTask in the background.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.statistics.DownAvatarTask;

import java.io.File;
import java.io.IOException;

/**
 * 下载指定地址响应。
 */
final class ImageDownloadResponse implements ResponseHandler {
    final SingerImageResponse owner;
    
    /**
     * 构造函数。
     */
    ImageDownloadResponse(SingerImageResponse owner) {
    	this.owner = owner;
    }
    
    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void onResponse(byte[] bytes) {
    	if (bytes == null) {
			owner.owner.singer = null;
			return;
		}

		if (bytes.length == 0) {
			owner.owner.singer = null;
			return;
		}

		// The name can come from the server when verify is set, so it is checked to stay inside
		// the folder before anything is written.
		final String target = StoragePaths.singerResDir + owner.owner.singer + ".png";
		if (!isInsideDir(String.valueOf(StoragePaths.singerResDir), target)) {
			owner.owner.singer = null;
			return;
		}

		owner.owner.localPath = target;
		boolean path = FileUtils.createFile(owner.owner.localPath, 1);
		boolean file = FileUtils.writeFile(owner.owner.localPath, bytes);
		if (path && file) {
			BackgroundRunner.runInBackground(new DownAvatarTask(owner.owner.context));
		} else {
			this.owner.owner.singer = null;
		}
	}

    /**
     * Appending a separator to the base keeps a sibling such as /res/singer2 from passing as
     * inside /res/singer; an IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
    	try {
    		String base = new File(baseDir).getCanonicalPath();
    		String target = new File(path).getCanonicalPath();
    		if (!base.endsWith(File.separator)) {
    			base = base + File.separator;
    		}
    		return target.startsWith(base);
    	} catch (IOException e) {
    		return false;
    	}
    }
}
