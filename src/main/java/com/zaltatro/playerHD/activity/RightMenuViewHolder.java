/*
 * Holds the container, icon and title views of one RightMenuAdapter row, plus the adapter that
 * created it.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RightMenuViewHolder {
	final RightMenuAdapter adapter;
	
	public RightMenuViewHolder(final RightMenuAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public ImageView icon;
	 
	public View container;
	
	public TextView title;
}
