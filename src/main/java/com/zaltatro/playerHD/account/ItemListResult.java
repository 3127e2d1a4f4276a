/*
 * Holds the playlist items and show type an ItemListParser fills; the items are null after a parse
 * error, and the show type defaults to 0.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class ItemListResult {
	private ArrayList items;
	private int showType;

	public final ArrayList getItems() {
		return this.items;
	}

	public final void setShowType(int showType) {
		this.showType = showType;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final int getShowType() {
		return this.showType;
	}
}
