/*
 * Mutable holder for one string, filled in by a response handler.
 */
package com.zaltatro.playerHD.account;

public final class StringHolder {
	private String value;
	public final String getValue(){
		return value;
	}
	public final void setValue(String value){
		this.value = value;
	}
}
