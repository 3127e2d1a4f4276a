/*
 * Sets a downloaded bitmap on the ImageView in the list parent that is tagged with the same URL. A
 * null bitmap, or no view carrying that tag, changes nothing.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;

final class ChannelImageCallback implements ImageLoadListener {
	
	private final ViewGroup parent;

	ChannelImageCallback(ChannelAdapter adapter, ViewGroup parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		final ImageView imageView = (ImageView) parent.findViewWithTag(imageUrl);
		if (null != imageView) {
			if (null != bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
