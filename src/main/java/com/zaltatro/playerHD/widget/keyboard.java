/*
 * Builds an on-screen digit keyboard inside a PopupWindow: a grid of keys 1 to 9 and a second grid
 * of three function keys, each grid with its own adapter and touch listener. notifyKeyInput and
 * notifyKeyAction broadcast to every KeyboardCallback in a static listener list shared by all
 * instances, so registration outlives any one keyboard. create makes a new instance on each call
 * and overwrites the static instance. show places the popup; dismiss hides it, clears the typed
 * text and asks listeners to clear.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

import java.util.Vector;

public class keyboard {
	/**
	 * Static, so the most recently created keyboard's grid replaces any earlier one.
	 */
	private static GridView softKeyboardGrid;
	StringBuffer inputBuffer = new StringBuffer();
	KeyboardAdapter softKeyAdapter;
	private KeyboardAdapter funcKeyAdapter;
	private GridView funcKeyGrid;
	private LinearLayout keyboardLayout;
	/**
	 * softKeyImages[i] pairs with softKeyChars[i] to describe one key, so both arrays need the
	 * same length.
	 */
	private int[] softKeyImages = { R.drawable.key_default_1,
			R.drawable.key_default_2, R.drawable.key_default_3,
			R.drawable.key_default_4, R.drawable.key_default_5,
			R.drawable.key_default_6, R.drawable.key_default_7,
			R.drawable.key_default_8, R.drawable.key_default_9 };
	private char[] softKeyChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	/**
	 * Pairs index by index with funcKeyChars: the del image with 'd', the 0 image with '0' and the
	 * exit image with 'e'.
	 */
	private int[] funcKeyImages = { R.drawable.key_default_del,
			R.drawable.key_default_0, R.drawable.key_default_exit };
	private char[] funcKeyChars = { 'd', '0', 'e' };
	TextView tipsView;
	TextView editText;
	int maxInputLength;
	Handler handler = new KeyboardHandler(this);
	View.OnTouchListener softKeyTouchListener = new DigitTouchListener(this);
	View.OnTouchListener funcKeyTouchListener = new KeyTouchListener(this);
	private PopupWindow popupWindow;
	final View rootView;
	private LayoutInflater inflater;
	private static keyboard instance;
	/**
	 * Holds each callback at most once, because addListener skips duplicates.
	 */
	static Vector listeners = new Vector();
	private Context context;

	/**
	 * Private, so instances come only from create. An Activity supplies its own LayoutInflater;
	 * any other Context is asked for the layout inflater system service.
	 */
	private keyboard(Context paramContext) {
		if (paramContext instanceof Activity)
			this.inflater = ((Activity) paramContext).getLayoutInflater();
		else {
			this.inflater = ((LayoutInflater) paramContext
					.getSystemService("layout_inflater"));
		}

		this.context = paramContext;
		this.rootView = this.inflater.inflate(R.layout.keyboard, null);
		this.keyboardLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.keyboard));

		this.editText = ((TextView) this.rootView.findViewById(R.id.keyboard_editText));

		// Input length limit derived from how many characters fit across the screen.
		final float f = this.editText.getTextSize();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		// For example, a 480-pixel-wide screen with a 24-pixel text size gives 20 characters, then
		// 20 * 3 / 2 = 30. The cast truncates and the integer division rounds down, so 21 would
		// give 31.
		this.maxInputLength = (int) (paramContext.getResources()
				.getDisplayMetrics().widthPixels / f);
		this.maxInputLength *= 3;
		this.maxInputLength /= 2;
		this.tipsView = ((TextView) this.rootView.findViewById(R.id.tips));
		this.tipsView.addTextChangedListener(new KeyboardTextWatcher(this));

		this.softKeyAdapter = new KeyboardAdapter(this, paramContext,
				this.softKeyImages, this.softKeyChars, this.softKeyTouchListener);
		softKeyboardGrid = (GridView) this.rootView
				.findViewById(R.id.gridview_softkeyboard);
		softKeyboardGrid.setAdapter(this.softKeyAdapter);
		softKeyboardGrid.setSelector(new ColorDrawable(0));
		this.funcKeyAdapter = new KeyboardAdapter(this, paramContext,
				this.funcKeyImages, this.funcKeyChars, this.funcKeyTouchListener);
		this.funcKeyGrid = ((GridView) this.rootView.findViewById(R.id.gridview_btn));
		this.funcKeyGrid.setAdapter(this.funcKeyAdapter);
		this.funcKeyGrid.setSelector(new ColorDrawable(0));
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; touches outside the popup are
		// reported to it.
		this.popupWindow = new PopupWindow(this.rootView, -1, -2);
		this.popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Each call builds a fresh keyboard and replaces the static instance, while the registered
	 * listeners stay shared by all instances.
	 */
	public static keyboard create(Context paramContext) {
		instance = new keyboard(paramContext);
		return instance;
	}

	// Passes a typed key to every registered listener.
	static void notifyKeyInput(char key) {
		for (KeyboardCallback keyboardCallback : (Vector<KeyboardCallback>) listeners) {
			keyboardCallback.onCharInput(key);
		}
	}

	/**
	 * A null callback throws NullPointerException, and one already present is not added again, so
	 * each callback is notified once per event.
	 */
	public static synchronized void addListener(
			KeyboardCallback keyboardCallback) {
		if (keyboardCallback == null)
			throw new NullPointerException();
		if (!listeners.contains(keyboardCallback))
			listeners.addElement(keyboardCallback);
	}

	/**
	 * Calls onConfirm, which carries no key value, on every registered callback.
	 */
	static void notifyKeyAction() {
		for (KeyboardCallback keyboardCallback : (Vector<KeyboardCallback>) listeners) {
			keyboardCallback.onConfirm();
		}
	}

	public static synchronized void removeListener(
			KeyboardCallback keyboardCallback) {
		if (keyboardCallback == null)
			throw new NullPointerException();
		if (listeners.contains(keyboardCallback))
			listeners.remove(keyboardCallback);
	}

	/**
	 * Does nothing unless the popup is showing, so repeated calls notify listeners only once.
	 * Otherwise it hides the popup, asks every callback to clear, empties the input buffer and the
	 * text, and makes tipsView visible again (0 is View.VISIBLE).
	 */
	public final void dismiss() {
		if ((this.popupWindow == null) || (!this.popupWindow.isShowing()))
			return;
		this.popupWindow.dismiss();
		for (KeyboardCallback keyboardCallback : (Vector<KeyboardCallback>) listeners) {
			keyboardCallback.onClearRequested();
		}
		this.inputBuffer.delete(0, this.inputBuffer.length());
		this.editText.setText("");
		this.tipsView.setVisibility(0);
	}

	public final void show(View paramView) {
		// 87 is Gravity.BOTTOM | Gravity.FILL_HORIZONTAL with no offset, shown in the window that
		// paramView belongs to.
		this.popupWindow.showAtLocation(paramView, 87, 0, 0);
	}
}
