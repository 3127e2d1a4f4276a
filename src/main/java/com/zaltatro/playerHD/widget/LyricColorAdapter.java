/*
 * Backs the panel's lyric color grid, with one cell per entry in the color array. Each cell shows
 * a fixed swatch drawable, and the panel's selected cell also shows a check mark. Cells reuse a
 * holder kept in the view tag, so each bind must set the swatch and the check mark's visibility
 * explicitly.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.playerHDyy.R;

final class LyricColorAdapter extends BaseAdapter{
	final LyricColorPanel owner;
	private int[] colors;
	
	
	public LyricColorAdapter(LyricColorPanel panel, int[] colors) {
		this.owner= panel;
		this.colors = colors;
	}
	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// A null array gives an empty grid.
		return colors!=null?colors.length:0;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		
		// Returns a boxed Integer, which the grid click listener unboxes to get the front color.
		return colors[position];
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	

	/** 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LyricColorViewHolder holder ;
		if (convertView ==null) {
			convertView  = owner.activity.getLayoutInflater().inflate(R.layout.select_lyric_color_item, null);
			holder = new LyricColorViewHolder(this);
			holder.colorImage = (ImageView)convertView.findViewById(R.id.iv_lyric_color);
			holder.checkedImage = (ImageView)convertView.findViewById(R.id.iv_lyric_checked);
			convertView.setTag(holder);
		} else {
			holder = (LyricColorViewHolder)convertView.getTag();
		}
		// The swatch comes from one of eight drawables chosen by position, not from the color
		// values. Positions above 7 match no case and leave the image as it was.
		switch (position) {
		case 0:
		    holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color1));
			break;
		case 1:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color2));
			break;
		case 2:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color3));
			break;
		case 3:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color4));
			break;
		case 4:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color5));
			break;
		case 5:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color6));
			break;
		case 6:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color7));
			break;
		case 7:
			holder.colorImage.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.lyric_background_color8));
			break;
		}
		
		// Both branches are needed because a recycled cell may still show the check mark of the
		// cell it held before.
		if (position == owner.selectedIndex)  {
		    	holder.checkedImage.setVisibility(View.VISIBLE);
		}else  { 
			holder.checkedImage.setVisibility(View.GONE);	
		}
		return convertView;
	}
	

}
