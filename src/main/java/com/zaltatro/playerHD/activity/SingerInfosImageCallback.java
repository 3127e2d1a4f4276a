/*
 * Puts a loaded image into the activity's singerImage. A null bitmap leaves the current image, and
 * the string argument is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class SingerInfosImageCallback implements ImageLoadListener
{
	final SingerInfosActivity activity;

	SingerInfosImageCallback(SingerInfosActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String s)
	{
		if (bitmap != null)
		{
			activity.singerImage.setImageBitmap(bitmap);
		}
	}
}
