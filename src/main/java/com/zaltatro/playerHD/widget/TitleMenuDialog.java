/*
 * Builds a menu as rows in a vertical container, one per MenuItemWrapper, with optional dividers
 * between them. Each clickable row gets a MenuItemTouchListener, which reads this dialog's
 * listener and pressed background and gets the MenuItem from the row's tag. Rows whose id is
 * pop_unclickable are greyed out and get no touch handling.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.activity.QuickActionDialog;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class TitleMenuDialog extends QuickActionDialog {
	
	
	OnMenuItemClickListener listener;
	
	private ViewGroup container;
	
	private Resources resources;
	
	private boolean dividerEnabled = true;
	
	Integer[] backgrounds = {R.drawable.list_selector_default, R.drawable.list_selector_pressed};
	
	/**
	 * -1 selects the default row layout; dividerColorRes and pressedBackgroundRes use -1 the same
	 * way to select their defaults.
	 */
	private int itemLayoutRes = -1;
	
	private int unusedIndex = -1;
	
	private int dividerColorRes = -1;

	int pressedBackgroundRes = -1;

	public TitleMenuDialog(Context context, OnMenuItemClickListener listener) {
		super(context);
		setContentView(R.layout.title_menu_dialog);
		container = (ViewGroup) findViewById(R.id.content);
		useBelowAnimation();
		this.listener = listener;
		resources = context.getResources();
	}

	@Override
	protected final void populateItems(ArrayList menuItems) {
		// Clears earlier rows so that repeated calls don't stack menus.
		container.removeAllViews();
		LinearLayout itemLayout;
		TextView unItemName;
		// Every row gets the same fixed width and height from dimension resources.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.title_menu_width), resources.getDimensionPixelSize(R.dimen.title_menu_item_exheight));
		int len = menuItems.size();
		
		for (int i = 0; i < len; i++) {
			MenuItemWrapper wrapper = (MenuItemWrapper) menuItems.get(i);
			if(itemLayoutRes != -1) {
				itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
			} else {
				itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.playbackmenuitem, null);
			}
			itemLayout.setLayoutParams(lp);
			unItemName = (TextView) itemLayout.findViewById(R.id.menu_item_text);
			unItemName.setText(wrapper.getTitle());
			itemLayout.setTag(wrapper.getMenuItem());
			if(wrapper.getItemId() != R.id.pop_unclickable) {
				itemLayout.setOnTouchListener(new MenuItemTouchListener(this));
			} else {
				unItemName.setTextColor(resources.getColor(R.color.unclickable_color));
				itemLayout.setFocusable(false);
			}
			container.addView(itemLayout);
			// Dividers go only between rows: three items get two dividers, each 2 px tall.
			if(dividerEnabled && i != (len - 1)) {
				ViewGroup parent = container;
				View divider = new View(getContext());
				divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
				if (dividerColorRes != -1) {
					divider.setBackgroundColor(getContext().getResources().getColor(dividerColorRes));
				} else {
					divider.setBackgroundColor(getContext().getResources().getColor(R.color.titlemenu_divider_color));
				}
				parent.addView(divider);
			}
		}
	}

}
