/*
 * Abstract base for popup-menu dialogs that use the PopMenu style with the given activity as
 * owner; positionPopup does nothing unless a subclass overrides it.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import com.zaltatro.playerHDyy.R;

public abstract class PopupMenuDialog2 extends Dialog{

	public PopupMenuDialog2(Activity activity) {
		super(activity, R.style.PopMenu);
		setOwnerActivity(activity);
	}

	public void positionPopup(Rect rect, View clickedView) {

	}

}
