/*
 * Binds a growing list of singers to rows showing an avatar and a name, and reports taps on either
 * view to a PositionListener as the row index. Rows are recycled through SingerViewHolder. Each
 * bind tags the icon with the singer's formatted name, which SingerImageCallback uses to find the
 * icon again when an asynchronous image arrives. Images come from SingerImageLoader as small
 * thumbnails, can be switched off with setHideImages, and fall back to a default artist picture.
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

import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.utils.SingerImageLoader;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class SingerAdapter extends BaseCountAdapter implements View.OnClickListener
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list; each element is cast to Singer when read.
	 */
	private ArrayList singers = new ArrayList();
	private boolean hideImages = false;
	private SingerImageLoader imageLoader;
	private PositionListener listener;
	
	public SingerAdapter(Context context, PositionListener positionListener)
	{
		this.context = context;
		this.listener = positionListener;
		this.imageLoader = new SingerImageLoader(this.context);
		
		// An Activity supplies its own inflater; other contexts use the system layout inflater
		// service.
		if ((context instanceof Activity))
		{
			this.inflater = ((Activity)context).getLayoutInflater();
			return;
		}
		this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
	}
	
	
	public final  Singer getSinger(int position)
	{
		return  (Singer) this.singers.get(position);
	}
	
	public final void addSingers(ArrayList list)
	{
		// Null and empty lists are ignored; items are only appended to what is already held.
		if ((list != null) && (list.size() > 0))
		{
			this.singers.addAll(list);
	}}
	
	public final void setHideImages(boolean hide)
	{
		this.hideImages = hide;
	}
	
	public final void clearImageCache()
	{
		this.imageLoader.clearCache();
	}
	
	@Override
	public final int getCount()
	{
		return this.singers.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return getSinger(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		SingerViewHolder holder;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.singer_list_item, null);
			SingerViewHolder newHolder = new SingerViewHolder();
			newHolder.icon = ((ImageView)convertView.findViewById(R.id.singer_icon));
			newHolder.text = ((TextView)convertView.findViewById(R.id.singer_title));
			convertView.setTag(newHolder);
			holder = newHolder;
		}else{
			holder = (SingerViewHolder) convertView.getTag();
		}
		
		String name = getSinger(position).getFormattedName();
		// The plain tag is the lookup key for the image callback, while the keyed tags carry the
		// row index for onClick.
		holder.icon.setTag(name);
		holder.icon.setTag(R.id.singer_icon, Integer.valueOf(position));
		holder.icon.setOnClickListener(this);
		holder.text.setText(name);
		holder.text.setTag(R.id.singer_title, Integer.valueOf(position));
		holder.text.setOnClickListener(this);
		holder.position = position;
		this.imageLoader.useSmallThumbnail();
		
		Bitmap bitmap = null;
		// With images hidden no load starts, so the row shows the default picture.
		if (!this.hideImages)
			bitmap = this.imageLoader.loadImage(name, holder.icon, new SingerImageCallback(this, parent));
		 
		if ((bitmap != null) && (!bitmap.isRecycled()))
		{
			holder.icon.setImageBitmap(bitmap);
		}
		else
		{
			holder.icon.setImageResource(R.drawable.ic_artist_default);
		}
		
		return convertView;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.listener != null)
		{
			// Views other than the icon and the title report position 0.
			int i = 0;
			if (view.getId() == R.id.singer_icon)
			{
				i = ((Integer)view.getTag(R.id.singer_icon)).intValue();
			}
			else if (view.getId() == R.id.singer_title)
			{
				i = ((Integer)view.getTag(R.id.singer_title)).intValue();
			}
			this.listener.onPositionChanged(i);
		}
	}
}
