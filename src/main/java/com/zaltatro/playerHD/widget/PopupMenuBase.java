package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Popup window with an inflated content layout, shown against an anchor view. Before it shows,
 * pending menu items go to updateItems, onRefresh runs and positionPopup sets the gravity and y
 * offset from the anchor's rectangle on screen. Taps outside close it.
 */
public abstract class PopupMenuBase extends PopupWindow {
	private final Context context;
	private final ArrayList items = new ArrayList();
	private int gravity = Gravity.TOP | Gravity.LEFT;
	private int yOffset;
	private boolean dismissOnTouch = true;

	public PopupMenuBase(Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is what lets a touch outside close the window.
		setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Sets the window position from the anchor's rectangle on screen.
	 */
	protected abstract void positionPopup(Rect anchorRect, View contentView);

	/**
	 * Builds the rows from the MenuItemWrappers added since the last show.
	 */
	protected abstract void updateItems(ArrayList items);

	/**
	 * Runs each time just before the window shows.
	 */
	protected abstract void onRefresh();

	public final Context getContext() {
		return context;
	}

	protected final void setContentLayout(int layoutId) {
		setContentView(LayoutInflater.from(context).inflate(layoutId, null));
	}

	public final View findViewById(int id) {
		return getContentView().findViewById(id);
	}

	public final int getDisplayWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public final int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	private DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	protected final void setGravity(int gravity) {
		this.gravity = gravity;
	}

	protected final void setYOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	/**
	 * Whether a tap on a row closes the window.
	 */
	public final boolean isDismissOnTouch() {
		return dismissOnTouch;
	}

	/**
	 * Null is ignored. The items are handed to updateItems at the next show.
	 */
	public final void addMenuItem(MenuItemWrapper item) {
		if (item != null) {
			items.add(item);
		}
	}

	public void showAt(View anchor) {
		showAnchored(anchor);
	}

	/**
	 * Shows the window against the anchor; a second call while showing closes it.
	 */
	protected final void showAnchored(View anchor) {
		if (isShowing()) {
			dismiss();
			return;
		}
		// The pending items are used once, so the next show starts from an empty list.
		if (!items.isEmpty()) {
			updateItems(items);
			items.clear();
		}
		onRefresh();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());
		positionPopup(anchorRect, getContentView());
		showAtLocation(anchor, gravity, 0, yOffset);
	}
}
