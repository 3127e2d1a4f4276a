package com.zaltatro.playerHD;

/**
 * What PlayerStateNotifier hands its observers: an event type and the data that goes with it.
 * Type 2 is a network change, with Integer 1 for "connected".
 */
public final class PlayerEvent {

	private final int type;
	private final Object data;

	public PlayerEvent(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public final int getType() {
		return type;
	}

	public final Object getData() {
		return data;
	}
}
