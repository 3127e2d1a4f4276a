/*
 * Message with a title, subtitle, link and int type, set and read back as given.
 */
package com.zaltatro.playerHD.entity;

public final class Notice {
	private String title;
	private String link;
	private String subtitle;
	/**
	 * The type accepts any int; nothing here limits it to a range.
	 */
	private int type;

	public final int getType() {
		return type;
	}

	public final void setType(int i) {
		type = i;
	}

	public final void setTitle(String s) {
		title = s;
	}

	public final String getTitle() {
		return title;
	}

	public final void setSubtitle(String s) {
		subtitle = s;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setLink(String s) {
		link = s;
	}

	public final String getLink() {
		return link;
	}
}
