/*
 * Builds the rows of a second-level navigation list from a fixed NavigationItem array, each with
 * an icon, a title and, at position 1 only, a download count badge. The row background marks one
 * item: the pressed item while a touch is down, otherwise the selected item. A
 * NavigationTouchListener on each row's container changes pressedIndex and redraws the list, so
 * highlighting follows the touch.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.NavigationItem;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

/**
 * 二级导航Adapter。
 * 
 * 
 */
public final class NavigationAdapter extends BaseListAdapter {

	/** 整个二级导航列表 */
	private NavigationItem[] items;

	/** 上下文 */
	private Context context;

	/** 选中的项目索引，缺省选中0 */
	private int selectedIndex = 0;

	/** 点击的项目索引,无点击为-1 */
	int pressedIndex=-1;
	
	/** 点击项目时的监听器 */
	AdapterView.OnItemClickListener itemClickListener;

	/** 下载项目角标数值 */
	private int badgeCount;

	/** 格子高度，默认为0，适配 */
	private int itemHeight = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            界面上下文
	 * @param items
	 *            二级导航数组
	 * @param listener
	 *            点击tab监听器 
	 */
	public NavigationAdapter(Context context, NavigationItem[] items,
			AdapterView.OnItemClickListener listener) {
		super();
		this.context = context;
		// The array is kept as passed; getCount returns its length, so it must not be null.
		this.items = items;
		this.itemClickListener = listener;
	}

	/**
	 * 设置选中的项目种类
	 * 
	 * @param idx
	 */
	public final void setSelectedIndex(int idx) {
		// Redraws the list so the highlight moves at once.
		selectedIndex = idx;
		notifyDataSetChanged();
	}

	/**
	 * 设置角标数值
	 * 
	 * @param count
	 */
	public final void setBadgeCount(int count) {
		// Does not redraw, so the badge appears on the next getView, for example after
		// setSelectedIndex or a touch.
		this.badgeCount = count;
	}

	/**
	 * 设置格子高度。
	 * 
	 * @param height
	 */
	public final void setItemHeight(int height) {
		// Takes effect on the next getView. Zero or less keeps the height of the inflated layout.
		this.itemHeight = height;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int idx) {
		return items[idx];
	}

	@Override
	public final long getItemId(int idx) {
		return idx;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {

		NavigationItemHolder holder;
		if (view == null) {
			holder = new NavigationItemHolder(this);

			LayoutInflater inflate = LayoutInflater.from(context);
			// Because the parent is null, the layout params of the XML root are ignored; the block
			// below replaces them when itemHeight is set.
			view = inflate.inflate(R.layout.navigation_list_item, null);

			holder.itemContainer = (RelativeLayout) view
					.findViewById(R.id.item_container);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.typeName = (TextView) view.findViewById(R.id.type_name);

			holder.downloadTips = (RelativeLayout) view
					.findViewById(R.id.view_download_tips);

			holder.downloadCount = (TextView) view
					.findViewById(R.id.text_download_count);

			view.setTag(holder);
		} else {
			holder = (NavigationItemHolder) view.getTag();
		}

		// Applied to new and recycled rows alike, giving each row the full parent width and the
		// given height.
		if (itemHeight > 0) {
			AppLog.info("itemHeight:" + itemHeight);
			AppLog.info(view.toString());

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, itemHeight);
			view.setLayoutParams(params);
		}

		// A new listener is bound on each bind, because a recycled row may now stand for another
		// position.
		holder.itemContainer
				.setOnTouchListener(new NavigationTouchListener(this,position));

		holder.icon.setBackgroundResource(items[position].getIconRes());
		if (items[position] != null) {

			// Example: with selectedIndex 0, pressing row 2 sets pressedIndex to 2, so row 0 gets
			// the default drawable and row 2 the pressed one. On release pressedIndex returns to
			// -1 and row 0 is highlighted again.
			if (selectedIndex == position&&pressedIndex==-1) {
				holder.itemContainer
						.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.common_selector_pressed));
			} else if(pressedIndex == position){
				holder.itemContainer
						.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.common_selector_pressed));
			}else{
				holder.itemContainer
						.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.common_selector_default));
			}
		}
		
		// The badge is hidden on every other row so that a recycled view does not keep it.
		if (position == 1 && badgeCount > 0) {
			holder.downloadTips.setVisibility(View.VISIBLE);
			holder.downloadCount.setText(String.valueOf(badgeCount));
		} else {
			holder.downloadTips.setVisibility(View.GONE);
		}

		if (items[position] != null) {
			holder.typeName.setText(items[position].getTitleRes());

		}

		return view;
	}

}
