package com.zaltatro.playerHD;

import com.zaltatro.playerHDyy.R;

/**
 * Attribute sets of the custom views, in the index order the views read (res/values/attrs.xml).
 */
public final class Styleable {
	/** [0] ms per page, [1] initial page. */
	public static final int[] PAGE_SCROLLER = R.styleable.KGPageScroller;
	/** [0] activeColor ... [6] activeType. */
	public static final int[] CircleFlowIndicator = R.styleable.CircleFlowIndicator;
}
