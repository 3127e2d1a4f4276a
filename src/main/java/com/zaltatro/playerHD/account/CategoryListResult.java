/*
 * Holds the category list a CategoryListParser fills; it is null after a parse error and stays
 * unset when nothing was parsed.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class CategoryListResult {
	private ArrayList categories;

	public final ArrayList getCategories() {
		return this.categories;
	}

	public final void setCategories(ArrayList categories) {
		this.categories = categories;
	}
}
