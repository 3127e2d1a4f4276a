/*
 * Fills a grid of singer categories, each cell showing a title and a picture keyed by the item's
 * subtitle. Images go through ImageLoader, with a disk path built from that subtitle.
 * TypeImageCallback later finds the ImageView by the same subtitle tag and raises the adapter's
 * inherited counter for each image it shows. The image and the cell layout both carry the position
 * as a tag and share the click listener passed in.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.ItemInfo;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.UnpressedLinearLayout;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class SingerTypeAdapter extends BaseCountAdapter
{
	Context context;
	private LayoutInflater inflater;
	private View.OnClickListener listener;
	/**
	 * Typed list of categories; it only grows, through addTypes.
	 */
	private ArrayList<ItemInfo> types = new ArrayList<ItemInfo>();
	private ImageLoader imageLoader;
	
	public SingerTypeAdapter(Context context, View.OnClickListener onClickListener)
	{
		this.context = context;
		this.imageLoader = new ImageLoader(this.context);
		
		if ((context instanceof Activity)){
			this.inflater = ((Activity) context).getLayoutInflater();
		}else{
			this.inflater = ((LayoutInflater) context .getSystemService("layout_inflater"));
		}
		
		this.listener = onClickListener;
		
		// Resets the inherited counter that TypeImageCallback raises with each loaded image.
		resetCount();
	}
	
	public final ItemInfo getType(int position)
	{
		return (ItemInfo) this.types.get(position);
	}
	
	public final void addTypes(ArrayList<ItemInfo> list)
	{
		// Appends with no null check, so a null list throws.
		this.types.addAll(list);
	}
	
	@Override
	public final int getCount()
	{
		return this.types == null ? 0 : this.types.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return getType(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		TypeViewHolder holder;
		if (convertView == null)
		{
			holder = new TypeViewHolder();
			convertView = this.inflater.inflate(R.layout.lable_singer_type_gridview_item, null);
			holder.image = ((ImageView) convertView.findViewById(R.id.singer_type_img));
			holder.text = ((TextView) convertView.findViewById(R.id.singer_type_text));
			holder.layout = ((UnpressedLinearLayout) convertView.findViewById(R.id.singer_type_view));
			
			convertView.setTag(holder);
		}else{
			holder = (TypeViewHolder) convertView.getTag();
		}
		
		if (this.types != null)
		{
			holder.text.setText(((ItemInfo)this.types.get(position)).getTitle());
			String tab = ((ItemInfo) this.types.get(position)).getSubtitle();
			// The cache file name is the subtitle converted by StringUtil.toFileName, placed under
			// the singer type images folder.
			String imgPath = StoragePaths.singerTypeImagesDir + StringUtil.toFileName(tab);
			// The layout gets a plain position tag and the image a keyed one, because the image's
			// plain tag holds the subtitle.
			holder.layout.setTag(Integer.valueOf(position));
			holder.image.setTag(R.id.singer_type_img, Integer.valueOf(position));
			// TypeImageCallback finds the image by its plain tag, the address it loads.
			holder.image.setTag(tab);
			
			// A bitmap returned at once is shown now; otherwise the default picture stays until
			// the callback delivers one.
			Bitmap bitmap = this.imageLoader.loadBitmap(tab, imgPath, new TypeImageCallback(this, parent));
			if ((bitmap != null) && (!bitmap.isRecycled())){
				holder.image.setImageBitmap(bitmap);
			}else{
				holder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_artist_default));
			}
			
			holder.image.setOnClickListener(this.listener);
			holder.layout.setOnClickListener(this.listener);
		}
		return convertView;
	}
}
