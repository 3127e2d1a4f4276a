/*
 * Receives a loaded image for LableDetailActivity. When both the bitmap and its key string are
 * present, it stores the image as the default bitmap and refreshes the navigation.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

final class DetailBitmapCallback implements com.zaltatro.playerHD.utils.ImageLoadListener
{

	final LableDetailActivity activity;
	DetailBitmapCallback(LableDetailActivity labledetailactivity)
	{
		super();
		this.activity = labledetailactivity;
	}

	public final void onImageLoaded(Bitmap bitmap, String s)
	{
		if (bitmap != null && !TextUtils.isEmpty(s))
		{
			activity.defaultBitmap = bitmap;
			activity.showNavigation();
		}
	}
}
