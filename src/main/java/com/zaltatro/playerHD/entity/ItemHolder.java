/*
 * Pairs an ItemList with title, subtitle and detail strings. The list reference is fixed at
 * construction and visible only inside this package, though setItems can still replace its
 * contents.
 */
package com.zaltatro.playerHD.entity;

public final class ItemHolder 
{
	final ItemList itemList;
	
	private String title;
	private String subtitle;
	private String detail;
	
	public ItemHolder(final ItemList items) {
		super();
		this.itemList = items;
	}
	
	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
