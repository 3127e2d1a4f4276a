/*
 * Holds an int id, a title and a subtitle, starting at 0 and null; setSubtitle's parameter is
 * named title but writes subtitle.
 */
package com.zaltatro.playerHD.entity;

public final class ItemInfo 
{
	private int id;	
	private String title;
	private String subtitle;
	
	public ItemInfo(){}
	
	public final int getId() {
		return id;
	}

	public final void setId(final int id) {
		this.id = id;
	}
	
	public final void setTitle(final String title) {
		this.title = title;
	}
	
	public final String getTitle() {
		return this.title;
	}
	
	public final void setSubtitle(final String title) {
		this.subtitle = title;
	}
	
	public final String getSubtitle() {
		return this.subtitle;
	}
}
