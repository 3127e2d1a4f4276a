package com.zaltatro.playerHD;

import com.zaltatro.playerHDyy.R;

/**
 * The lyric view's attribute set, in the index order KGSlideLyricView reads (res/values/attrs.xml).
 */
public final class StyleableAttrs {
	public static final int[] lyricView = R.styleable.lyricView;
}
