/*
 * Delivers a finished image load to the SearchResultAdapter list by finding the ImageView tagged
 * with the loaded url in the container. Null bitmaps and empty urls are dropped. If no view still
 * carries that tag, the result is discarded.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class TagImageCallback implements ImageLoadListener
{
	private final ViewGroup container;
	final SearchResultAdapter adapter;

	TagImageCallback(final SearchResultAdapter adapter, final ViewGroup container) {
		this.adapter = adapter;
		this.container = container;
	}

	// 图片加载完成后，显示到以url为tag的ImageView上
	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap == null || TextUtils.isEmpty(url)) {
			return;
		}
		ImageView iv = (ImageView) container.findViewWithTag(url);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}

}
