/*
 * Shows a play-mode menu as a title-less dialog next to an anchor; PlayModeAdapter draws the rows
 * and marks the active mode. The mode is fetched from ServiceUtil in both positionPopup() and
 * onStart(), so rows built while measuring and rows built after showing both reflect the current
 * mode. show() displays only a non-empty menu. A tap on an item that owns a submenu swaps the list
 * in place for that submenu's items.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.utils.PlayMode;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

public final class PopupMenuDialog extends ContextMenuPopup {

	private TextView titleView;

	private ImageView icon;

	/**
	 * Read by PlayModeAdapter.getView, so it must be set before rows are built; positionPopup and
	 * onStart both set it.
	 */
	PlayMode playModeManager;

	public PopupMenuDialog(Activity activity, Menu menu,
			ContextMenuItemSelectedListener selectedListener) {
		super(activity, menu, selectedListener);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_context_menu_dialog);
		
		setAdapter(new PlayModeAdapter(this, (byte) 0));

		bindAdapter();

		icon = (ImageView) findViewById(R.id.dialog_menu_icon);
		titleView = (TextView) findViewById(R.id.dialog_menu_title);
	}

	@Override
	public final void positionPopup(Rect anchorRect, View contentView) {
        // Measuring below builds the rows, whose mark reads the play mode: it is fetched here too.
        playModeManager = ServiceUtil.getPlayModeType();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ViewGroup.LayoutParams wrapLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(wrapLp);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(getScreenHeight(), View.MeasureSpec.AT_MOST));
        int wpw = contentView.getMeasuredWidth();
        int wph = contentView.getMeasuredHeight();

        // Puts the window's right edge at the anchor's left edge: anchor left 600 and width 250
        // give x 350.
        lp.x = anchorRect.left - wpw;
        // Keeps the bottom edge 50 px above the screen edge. For example, with a screen 800 tall,
        // anchor top 700 and height 200, the test is 900 >= 750, so y = 800 - 200 - 50 = 550.
        if(anchorRect.top + wph >= (getScreenHeight() - 50)) {
            lp.y = getScreenHeight() - wph - 50;
        } else {
            lp.y = anchorRect.top;
        }
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.windowAnimations = R.style.PopMenuAnimation;
        getWindow().setAttributes(lp);
	}

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	protected final void layoutPopup() {
		// Does nothing here; positionPopup sets the window animation instead.
		return;
	}

	@Override
	public final void setTitle(CharSequence text) {
		titleView.setText(text);
	}

	@Override
	public final void show() {
		if (getMenuSize() > 0) {
			refreshAdapter();
			super.show();
		}
	}

	@Override
	protected final void onMenuItemClicked(ListView parent, View view, int position, long id) {
		MenuItem selected = getMenuItem(position);
		SubMenu subMenu = selected.getSubMenu();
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
	protected final void onStart() {
		super.onStart();
		playModeManager = ServiceUtil.getPlayModeType();
		refreshAdapter();
	}
}
