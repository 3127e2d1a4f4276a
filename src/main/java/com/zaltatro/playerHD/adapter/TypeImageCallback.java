/*
 * Receives singer-type images for SingerTypeAdapter and matches the grid's ImageView by the
 * subtitle tag passed as url. Failed or recycled results get the default artist picture. Each
 * successful display raises the adapter's counter, so the count tracks images shown rather than
 * requests made.
 */
package com.zaltatro.playerHD.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.playerHD.utils.ImageLoadListener;
import com.zaltatro.playerHDyy.R;

final class TypeImageCallback implements ImageLoadListener
{
	final SingerTypeAdapter adapter;
	private final ViewGroup container;
	
	TypeImageCallback(final SingerTypeAdapter adapter, final ViewGroup container)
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
				iv.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_artist_default));
			}
		} else if (iv != null) {
			iv.setImageBitmap(bitmap);
			this.adapter.increaseCount();
		}
	}
}
