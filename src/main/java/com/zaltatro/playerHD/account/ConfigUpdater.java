/*
 * Starts ConfigUpdateTask on a new thread unless the shared started flag shows that a run has
 * already begun.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;

public final class ConfigUpdater {
	
	static boolean started;
	
	public static void startConfigUpdate(Context context) {
		if(started) {
			return;
		}

		new Thread(new ConfigUpdateTask(context)).start();
	}

}
