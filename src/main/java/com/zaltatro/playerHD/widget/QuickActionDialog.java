/*
 * Shows a menu as a dialog whose bottom edge sits on the anchor's top edge, using
 * ContextMenuPopup's list and adapter. positionPopup() measures the content and sets bottom-left
 * gravity offsets, and layoutPopup() applies the window animation. A tap on an item that has a
 * submenu replaces the list contents in place with that submenu's items.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.zaltatro.playerHDyy.R;

public final class QuickActionDialog extends ContextMenuPopup {
    private int arrowHeight;
    private int arrowOffset;
    private int arrowWidth;
    
    public QuickActionDialog(Activity activity, Menu menu, ContextMenuItemSelectedListener contextMenuItemSelectedListener) {
        super(activity, menu, contextMenuItemSelectedListener);
        setContentView(R.layout.quick_action_dialog);
        bindAdapter();
        arrowWidth = 18;
        arrowHeight = 28;  
        arrowOffset = 33;
    }

    @Override
	public final void positionPopup(Rect rect, View contentView) {
        int wpw;
        int wph;
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST), ViewGroup.LayoutParams.WRAP_CONTENT);
        wph = contentView.getMeasuredHeight();
        wpw = contentView.getMeasuredWidth();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With BOTTOM gravity, y counts up from the screen's bottom, so screenHeight - top puts
        // the bottom edge on the anchor's top: a screen 800 tall with anchor top 600 gives y 200.
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        lp.x = rect.left;
        lp.y = getScreenHeight() - rect.top;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

	@Override
	protected final void onMenuItemClicked(ListView parent, View view, int position, long id) {
		MenuItem selected = getMenuItem(position);
		SubMenu subMenu = selected.getSubMenu();
		// The dialog stays open: the tapped item's title becomes the heading, and the adapter is
		// refreshed to draw the new items.
		if (subMenu != null) {
			clearMenu();
			setTitle(selected.getTitle());
			for (int i = 0; i < subMenu.size(); i++) {
				addMenuItem(subMenu.getItem(i));
			}
			refreshAdapter();
		} else {
			super.onMenuItemClicked(parent, view, position, id);
		}
	}

	@Override
	protected final void layoutPopup() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.QuickActionAboveAnimation;
        getWindow().setAttributes(lp);
	}

}
