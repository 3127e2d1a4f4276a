/*
 * Shows a menu as a title-less dialog with a short vibration, built on ContextMenuPopup's menu
 * list and adapter. show() acts only on a non-empty menu: it refreshes the adapter, vibrates,
 * applies the window animation through layoutPopup() and then displays the dialog. positionPopup()
 * places the window just left of the anchor, and centerWindow() moves it to the screen centre.
 * Tapping an item that owns a submenu replaces the list in place with that submenu's items.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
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

import com.zaltatro.playerHDyy.R;

public final class ContextMenuDialog extends ContextMenuPopup {
	
	private Vibrator vibrator;

    /**
     * Checked by show(); disableVibration() turns it off, and nothing in this class turns it back
     * on.
     */
    private boolean vibrateEnabled = true;
    
    private TextView titleView;
    
    private ImageView icon;

    public ContextMenuDialog(Activity activity, Menu menu, ContextMenuItemSelectedListener contextMenuItemSelectedListener) {
		super(activity, menu, contextMenuItemSelectedListener);
		// This must run before setContentView, because Android rejects feature requests once
		// content is added; the layout's own title view takes the system title's place.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_context_menu_dialog);
		bindAdapter();
		
		icon = (ImageView) findViewById(R.id.dialog_menu_icon);
		titleView = (TextView) findViewById(R.id.dialog_menu_title);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	}

    @Override
	public final void positionPopup(Rect rect, View contentView) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ViewGroup.LayoutParams wrapLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(wrapLp);
        // Width is capped at the screen width and height is left unconstrained, so the measured
        // size is the content's natural size.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int wpw = contentView.getMeasuredWidth();
        int wph = contentView.getMeasuredHeight();

        // With LEFT|TOP gravity the offsets count from the top-left, so the window's right edge
        // meets the anchor's left edge: anchor left 500 and width 300 give x 200.
        lp.x = rect.left - wpw;
        lp.y = rect.top;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        getWindow().setAttributes(lp);
    }

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	protected void onStart() {
        super.onStart();
        refreshAdapter();
    }

	@Override
	public final void setTitle(CharSequence text) {
		// Writes to the layout's title view, because the window title feature was removed in the
		// constructor.
		titleView.setText(text);
	}

	@Override
	public final void show() {
		if (getMenuSize() > 0) {
            refreshAdapter();
            if (vibrateEnabled)
                vibrator.vibrate(50L);
            layoutPopup();
            super.show();
		}
	}

	@Override
	protected final void onMenuItemClicked(ListView parent, View view, int position, long id) {
		MenuItem selected = getMenuItem(position);
		SubMenu subMenu = selected.getSubMenu();
		// The dialog stays open: the submenu's items replace the current ones and the tapped
		// item's title becomes the heading.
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
	
	public final void centerWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.x = 0;
        lp.y = 0;
        getWindow().setAttributes(lp);
    }

    public final void disableVibration() {
        vibrateEnabled = false;
    }

}
