/*
 * Receives finished singer avatar loads for SingerAdapter and finds the target icon in the list by
 * its tag, the singer name passed as url. A null, recycled or keyless result shows the default
 * artist picture. If no view still carries that tag, nothing changes.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;
import com.zaltatro.playerHDyy.R;

final class SingerImageCallback implements ImageLoadListener
{
	final SingerAdapter adapter;
	private final ViewGroup container;

	SingerImageCallback(final SingerAdapter adapter, final ViewGroup container)
	{
		this.adapter = adapter;
		this.container = container;
	}

	// 图片加载完成后显示到对应的ImageView上，加载失败时显示默认图片
	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		ImageView iv = (ImageView) container.findViewWithTag(url);
		if (bitmap == null || TextUtils.isEmpty(url) || bitmap.isRecycled()) {
			if (iv != null) {
				iv.setImageResource(R.drawable.ic_artist_default);
			}
		} else if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}

}
