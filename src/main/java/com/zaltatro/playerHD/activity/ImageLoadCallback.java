/*
 * Image-load listener that puts a loaded bitmap into the activity's icon view. It does nothing
 * when the bitmap is null, the path is empty, or the icon view does not exist yet.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
	final AbstractNetSongListActivity activity;

	ImageLoadCallback(AbstractNetSongListActivity abstractnetsonglistactivity)
	{
		activity = abstractnetsonglistactivity;
	}

	public final void onImageLoaded(Bitmap bitmap, String path)
	{
		if(bitmap != null && !TextUtils.isEmpty(path) && activity.iconView != null){
			activity.iconView.setImageBitmap(bitmap);
		} 
	}

}
