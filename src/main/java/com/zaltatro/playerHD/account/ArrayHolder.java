/*
 * Mutable holder that carries a list between a response handler and its caller.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class ArrayHolder {
	private ArrayList items;
	public final ArrayList getItems(){
		return items;
	}
	public final void setItems(ArrayList items){
		this.items =items;
	}
}
