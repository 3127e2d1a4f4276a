/*
 * Serializable pair of an int code and a text label, set and read back with no checks.
 */
package com.zaltatro.playerHD.entity;

import java.io.Serializable;

public final class CodeLabel implements Serializable{
	private String label;
	private int code;

	public final int getCode() {
		return code;
	}

	public final void setCode(int i) {
		code = i;
	}

	public final void setLabel(String s) {
		label = s;
	}

	public final String getLabel() {
		return label;
	}
}
