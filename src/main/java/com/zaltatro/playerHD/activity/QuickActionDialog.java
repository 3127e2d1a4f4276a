/*
 * Base for a popup dialog whose menu entries are collected with addItem and handed to the
 * subclass's populateItems when the dialog is next shown. The dirty flag links these steps: adding
 * or clearing items marks the list as changed, and showAnchored rebuilds only then, so
 * populateItems receives the whole list each time.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.playerHD.widget.MenuItemWrapper;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public abstract class QuickActionDialog extends Dialog {
	private ArrayList items = new ArrayList();
	private Context context;
	private Window window;
	private int animStyle;
	private boolean dirty;
	protected abstract void populateItems(ArrayList arrayList);
	private boolean enabled;

	public QuickActionDialog(final Context context) {
		super(context, R.style.PopMenu);
		context.getSystemService("window");
		setCanceledOnTouchOutside(true);
		this.context = context;
		enabled = true;
		arrowOffset = this.context.getResources().getDimensionPixelSize(R.dimen.arrow_offset);
		window = super.getWindow();
	}

	/**
	 * Acts as a toggle: a call while the dialog is showing dismisses it instead. The window's
	 * vertical offset is the anchor's height; with a null anchor, the previous offset is kept.
	 */
	public final void showAnchored(View anchor) {
		if (isShowing()) {
			dismiss();
		} else {
			if (dirty) {
				items.isEmpty();
				populateItems(items);
				dirty = false;
			}

			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// animStyle stays 0 unless a subclass calls useBelowAnimation.
			layoutParams.windowAnimations = animStyle;
			if (anchor != null) {
				layoutParams.y = anchor.getHeight();
			}

			window.setAttributes(layoutParams);
			window.setGravity(53);
			super.show();
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public final void addItem(final MenuItemWrapper item) {
		if (item != null) {
			items.add(item);
			dirty = true;
		}
	}

	public final void setEnabledFlag(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	protected final void useBelowAnimation() {
		animStyle = R.style.QuickActionBelowAnimation;
	}

	/**
	 * Width of the display in pixels.
	 */
	public final int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public final void clearItems() {
		// Clearing an already empty list leaves dirty unchanged, so no rebuild is forced.
		if (!items.isEmpty()) {
			items.clear();
			dirty = true;
		}
	}

	private int arrowOffset;
}
