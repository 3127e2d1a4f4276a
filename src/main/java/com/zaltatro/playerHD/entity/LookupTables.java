/*
 * Two public, untyped hash maps, created empty and shared by whoever holds this object.
 */
package com.zaltatro.playerHD.entity;

import java.util.HashMap;

public final class LookupTables {
	public HashMap cache;
	public HashMap index;

	public LookupTables() {
		cache = new HashMap(0);
		index = new HashMap();
	}
}
