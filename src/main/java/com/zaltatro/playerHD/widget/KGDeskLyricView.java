package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.android.lyric.DeskLyricView;

/**
 * The desktop lyric bar's view, inflated from the mini lyric window's layout.
 */
public class KGDeskLyricView extends DeskLyricView {

	public KGDeskLyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
