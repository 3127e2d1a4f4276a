package com.zaltatro.playerHD;

import com.zaltatro.playerHDyy.R;

/**
 * The alert dialog's attribute set (res/values/attrs.xml).
 */
public final class Styleables {
	public static final int[] ALERT_DIALOG = R.styleable.AlertDialog;
}
