package com.zaltatro.playerHD.adapter;

import java.util.HashSet;

/**
 * Base list adapter whose count starts at 10. resetCount sets it to 0.
 */
public abstract class BaseCountAdapter extends BaseListAdapter {
	private int count = 10;
	private HashSet seen = new HashSet();

	protected static void init() {
	}

	protected final void resetCount() {
		count = 0;
	}

	/**
	 * Counts one more loaded item.
	 */
	final void increaseCount() {
		count++;
	}

	/**
	 * Marks the item at this position as selected; marking it again changes nothing.
	 */
	public final void selectItem(int position) {
		seen.add(Integer.valueOf(position));
	}

}
