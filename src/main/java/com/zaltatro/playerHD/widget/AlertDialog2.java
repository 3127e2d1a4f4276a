/*
 * A dialog whose layout and behaviour are delegated to an AlertDialogController created with it,
 * which AlertDialogBuilder.create fills before the dialog is shown. The lifecycle sets the order:
 * onCreate runs setupView to build the views, then onStart themes the buttons that setupView
 * found.
 */
package com.zaltatro.playerHD.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zaltatro.playerHDyy.R;

public final class AlertDialog2 extends Dialog implements DialogInterface {
	AlertDialogController controller;

	protected AlertDialog2(Context paramContext) {
		super(paramContext, R.style.Kugou_Theme_Dialog);
		this.controller = new AlertDialogController(paramContext, this,
				getWindow());
	}

	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.controller.setupView();
	}

	/**
	 * Key events go to the controller's scroll view first; only events it does not consume fall
	 * back to Dialog's default handling, and onKeyUp splits the same way.
	 */
	public final boolean onKeyDown(int paramInt, KeyEvent keyEvent) {
		if (this.controller.onKeyDown(keyEvent))
			return true;
		else
			return super.onKeyDown(paramInt, keyEvent);
	}

	public final boolean onKeyUp(int paramInt, KeyEvent keyEvent) {
		if (this.controller.onKeyUp(keyEvent))
			return true;
		else
			return super.onKeyUp(paramInt, keyEvent);
	}

	protected final void onStart() {
		super.onStart();
		this.controller.setButtonBackgrounds();
	}

	public final void setTitle(CharSequence paramCharSequence) {
		super.setTitle(paramCharSequence);
		this.controller.setTitle(paramCharSequence);
	}

}
