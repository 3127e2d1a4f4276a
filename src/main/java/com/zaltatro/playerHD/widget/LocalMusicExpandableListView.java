package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pinned-header list that also tells an ItemMoveListener each time the header views are bound
 * to a group.
 */
public class LocalMusicExpandableListView extends PinnedHeaderExpandableListView {

	public LocalMusicExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setItemMoveListener(ItemMoveListener listener) {
		itemMoveListener = listener;
	}
}
