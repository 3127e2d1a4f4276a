/*
 * Shows ListItem banners, one image per row, each sized to the screen width and a fixed row
 * height. The adapter copies the given items into its own list and loads each banner through its
 * ImageLoader. A default drawable shows until RecommendImageCallback2 finds the image view by its
 * ListItem tag and sets the bitmap. Clicks go to the listener passed in, which can read the
 * ListItem from the view tag.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.ListItem;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class RecommendAdapter2 extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private ArrayList items = new ArrayList();
	private View.OnClickListener clickListener = null;
	
	public RecommendAdapter2(final Context ctx, final ArrayList list, 
			View.OnClickListener l) {
		this.context = ctx;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(ctx);
		this.clickListener = l;
		// Only the elements are copied into a new list, so later adds or removals on the caller's
		// list do not change what this adapter shows; a null or empty list leaves it empty.
		if (list != null && list.size() > 0) {
			items.addAll(list);
		}
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder2 holder = null;
		ListItem item = (ListItem) items.get(position);
		if (null == convertView) {
			holder = new RecommendViewHolder2();
			convertView = inflater.inflate(R.layout.lable_recommend_header_item, null);
			holder.bannerImage = (ImageView) convertView.findViewById(R.id.banner_image);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder2) convertView.getTag();
		}
		
		// The requested width is the first screen dimension and the height comes from the row
		// height resource, so the banner is asked for at the size of the row.
		int[] screenSize = AppUtils.getScreenSize(context);
		int bannerHeight = context.getResources().getDimensionPixelSize(
				R.dimen.lable_recommend_list_item_height);
		String imsageUrl = StringUtil.resizeImageUrl(item.getCoverUrl(), screenSize[0], bannerHeight);
		// The banner is cached under bannerImagesDir with a file name taken from the resized URL.
		String saveName = new StringBuilder(String.valueOf(StoragePaths.bannerImagesDir))
			.append(StringUtil.toFileName(imsageUrl)).toString();
		// The item tag serves both the click listener and the image callback, which searches the
		// parent for it.
		holder.bannerImage.setTag(item);
		holder.bannerImage.setOnClickListener(clickListener);
		Bitmap photo = imageLoader.loadBitmap(imsageUrl, saveName, 
				new RecommendImageCallback2(this, parent, item));
		if (null == photo) {
			holder.bannerImage.setImageResource(R.drawable.banner_default);
		} else {
			holder.bannerImage.setImageBitmap(photo);
		}
		
		return convertView;
	}
}
