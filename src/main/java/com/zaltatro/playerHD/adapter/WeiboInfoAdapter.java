/*
 * Shows a singer's microblog posts as rows of body text, time and source, reusing inflated rows
 * through WeiboViewHolder. Each ItemHolder's detail, subtitle and title fill those three views.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.ItemHolder;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 歌手微博信息列表
 */
public final class WeiboInfoAdapter extends BaseListAdapter {
	private Context context;
	/**
	 * Raw list of ItemHolder entries, cast on each read.
	 */
	private ArrayList items = new ArrayList(0);

	public WeiboInfoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.size() < index ? null : (ItemHolder) items.get(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewGroup) {
		WeiboViewHolder holder;
		if (view == null) {
			// Inflated with no parent, so layout attributes on the XML root are not applied.
			view = LayoutInflater.from(context).inflate(
					R.layout.singer_weibo_info_item, null);
			holder = new WeiboViewHolder(this);
			holder.weiboContent = ((TextView) view
					.findViewById(R.id.weibo_content));
			holder.time = ((TextView) view.findViewById(R.id.time));
			holder.source = (TextView) view.findViewById(R.id.come);
			view.setTag(holder);
		} else {
			holder = (WeiboViewHolder) view.getTag();
		}

		// Rows are filled from the item at the same index, whether the view is new or recycled.
		ItemHolder itemHolder = (ItemHolder) items.get(index);
		holder.weiboContent.setText(itemHolder.getDetail());// 微博正文
		holder.time.setText(itemHolder.getSubtitle());// 微博时间
		holder.source.setText(itemHolder.getTitle());// 微博来自哪里
		return view;
	}

}
