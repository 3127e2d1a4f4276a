/*
 * ListView carrying an mIsCustomHeight flag that AlertDialogBuilder sets; the AttributeSet
 * constructor allows XML inflation.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public final class AlertListView extends ListView {
	boolean mIsCustomHeight;

	public AlertListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
