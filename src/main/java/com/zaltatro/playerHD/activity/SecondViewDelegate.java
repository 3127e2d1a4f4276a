/*
 * Base for views that run inside a host activity. Key events go to the host's parent when there is
 * one, and views are looked up in contentView rather than a window. The keyboard and toast helpers
 * work through the activity field, and activity and contentView must be set before these methods
 * are used. menu and menuDialog must be non-null before a context menu opens.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaltatro.playerHD.widget.ContextMenuDialog;

public abstract class SecondViewDelegate extends BaseActivity {
	protected Activity activity;
	private Menu menu;
	private ContextMenuDialog menuDialog;
	protected View contentView;
	private Toast toast;


	/**
	 * Hides the keyboard only when the host activity has a focused view; with nothing focused it
	 * does nothing.
	 */
	@Override
	protected final void hideInputMethod(Context context) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService("input_method");
		if (this.activity.getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(this.activity
					.getCurrentFocus().getWindowToken(), 2);
	}

	/**
	 * One Toast is created lazily and reused, so a new message replaces the shown text instead of
	 * stacking toasts.
	 */
	@Override
	public final void showToast(int resId) {
		if (this.toast == null)
			this.toast = Toast.makeText(this.activity, "", 0);
		this.toast.setText(resId);
		this.toast.show();
	}

	/**
	 * Searches only contentView, returning null until it is set.
	 */
	@Override
	public View findViewById(int id) {
		return this.contentView != null ? this.contentView.findViewById(id)
				: null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextmenu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		this.menu.clear();
		ContextMenuDialog dialog = this.menuDialog;
		Menu items = this.menu;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		this.menuDialog.centerWindow();
		this.menuDialog.show();
	}

	/**
	 * When hosted in a parent activity, the parent handles the key and its result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.activity.getParent() != null) {
			return this.activity.getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
