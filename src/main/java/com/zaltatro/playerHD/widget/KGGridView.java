/*
 * GridView subclass that adds no behaviour of its own; it only passes the inflation constructor
 * through.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the navigation page.
 */
public class KGGridView extends GridView {

	public KGGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
