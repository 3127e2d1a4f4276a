package com.zaltatro.playerHD;

import android.content.Context;

import java.util.Observable;

/**
 * Process-wide Observable that tells observers (the background service) about state changes such
 * as a network connection coming up. Observers receive a PlayerEvent.
 */
public final class PlayerStateNotifier extends Observable {

	private static PlayerStateNotifier instance;

	private PlayerStateNotifier() {
	}

	public static synchronized PlayerStateNotifier getInstance() {
		if (instance == null) {
			instance = new PlayerStateNotifier();
		}
		return instance;
	}

	/**
	 * Called when a mobile or Wi-Fi network has connected; observers get event type 2 with
	 * Integer 1.
	 */
	public final void onNetworkConnected(Context context) {
		setChanged();
		notifyObservers(new PlayerEvent(2, Integer.valueOf(1)));
	}
}
