/*
 * Sets a loaded banner bitmap on the ImageView in the list that is tagged with the same ListItem,
 * matching by item instead of by URL. Nothing changes when the bitmap is null or no view carries
 * that tag.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.entity.ListItem;
import com.zaltatro.playerHD.utils.ImageLoadListener;

final class RecommendImageCallback2 implements ImageLoadListener {
	
	private final ViewGroup parent;
	private final ListItem item;

	RecommendImageCallback2(RecommendAdapter2 adapter, ViewGroup parent, ListItem item) {
		super();
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView imageView = (ImageView) parent.findViewWithTag(item);
		if (null != imageView) {
			if (null != bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
