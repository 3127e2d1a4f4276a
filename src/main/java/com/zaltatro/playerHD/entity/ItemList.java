/*
 * Wraps a raw ArrayList; items stays null until setItems, and getItems returns that same
 * reference.
 */
package com.zaltatro.playerHD.entity;

import java.util.ArrayList;

public final class ItemList {

	private ArrayList items;
	
	public ItemList() {
		
	}
	
	public final ArrayList getItems() {
		return items;
	}
	
	public final void setItems(final ArrayList items) {
		this.items = items;
	}
	
}
