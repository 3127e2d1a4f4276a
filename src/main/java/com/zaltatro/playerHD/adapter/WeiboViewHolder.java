/*
 * Holds the body, time and source text views of one microblog row, plus the adapter that created
 * it.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.TextView;

public final class WeiboViewHolder {

	final WeiboInfoAdapter adapter;
	
	public TextView weiboContent;// 微博正文
	public TextView time;
	public TextView source;

	public WeiboViewHolder(final WeiboInfoAdapter adapter) {
		this.adapter = adapter;
	}

}
