/*
 * Uploads the avatar and, on success, makes it the current user image. It sends the request once
 * to the primary URL; if that throws, it marks the request for the CDN URL, prepares the manager
 * and tries once more, swallowing a second failure.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHD.utils.FileUtils;

public final class AvatarUploader {
	private Context context;
	public AvatarUploader(Context context){
		this.context = context;
	}
	
	public final boolean upload(){
		final AvatarUploadRequest request = new AvatarUploadRequest(this);
		final AvatarUploadResponse response = new AvatarUploadResponse(this);
		final UploadResult result = new UploadResult(this);
		try {
			RequestManager.getInstance().execute(request, response);
			response.parseInto(result);
		} catch (Exception e) {
			request.markRetry();
			try {
				final RequestManager executor = RequestManager.getInstance();
				executor.prepare();
				executor.execute(request, response);
				response.parseInto(result);
			} catch (Exception e1) {}
		}
		
		// Only a parsed success copies the uploaded file to the user image path and stores the
		// returned icon URL in settings and in the application field.
		boolean ret = false;
		if (result.isSuccess()) {
			FileUtils.copyFile(AvatarPath.uploadImagePath, AvatarPath.userImagePath);
			AppUtils.saveUserImageUrl(this.context, result.getIconUrl());
			KugouApplicationHD.userImageUrl = result.getIconUrl();
			ret = true;
		}
		return ret;
	}
}
