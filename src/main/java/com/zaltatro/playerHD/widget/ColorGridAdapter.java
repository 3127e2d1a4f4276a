/*
 * Feeds an array of color ints into the selector's grid, one cell per color. Each cell inflates
 * the lyric color item layout once and caches its swatch ImageView in a holder stored as the
 * view's tag. Every bind then paints that swatch's background with the cell's color.
 */
package com.zaltatro.playerHD.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.playerHDyy.R;

final class ColorGridAdapter extends BaseAdapter {
    final LyricColorSelector selector;
    private int[] colors;
    
	public ColorGridAdapter(LyricColorSelector selector, int[] colors) {
		this.selector = selector;
		this.colors = colors;
	}
	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// A null array yields an empty grid instead of a NullPointerException.
		return colors==null?0:colors.length;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return colors[position];
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		// The id is the color value itself, so two equal colors share one id.
		return colors[position];
	}

	

	/** 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ColorViewHolder holder ;
		if (convertView ==null) {
			LayoutInflater inflater = (LayoutInflater)selector.context.getSystemService("layout_inflater");
			convertView  = inflater.inflate(R.layout.select_lyric_color_item, null);
			holder = new ColorViewHolder(this);
			holder.colorImage = (ImageView)convertView.findViewById(R.id.iv_lyric_color);
			convertView.setTag(holder);
		} else {
			holder = (ColorViewHolder)convertView.getTag();
		}
		
		holder.colorImage.setBackgroundColor(colors[position]);
		return convertView;
	}
	

}
