/*
 * Holds the singers parsed for one SingerListService query; singers starts null and is set back to
 * null by the handler whenever parsing fails.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class  SingerListResult2{
	
	final SingerListService params;

	private boolean loaded;

	private ArrayList singers;
	
	public SingerListResult2(SingerListService pParams) {
		params = pParams;
		loaded = false;
		singers = null;
	}
	public final ArrayList getSingers() {
		return singers;
	}

	public final void setSingers(ArrayList singers) {
		this.singers = singers;
	}

}
