/*
 * Contract that a skinned activity offers SkinController: access to the Activity, installing a
 * layout factory, registering and unregistering the skin receiver, and receiving the skin change
 * type (in SkinActivity 1 means reset and 2 means updated).
 */
package com.zaltatro.playerHD.skin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;

public abstract interface SkinHost {
	public abstract Activity getActivity();

	public abstract void setSkinFactory(LayoutInflater.Factory factory);

	public abstract void registerSkinReceiver(BroadcastReceiver receiver,
			IntentFilter intentFilter);

	public abstract void unregisterSkinReceiver(BroadcastReceiver receiver);

	public abstract void notifySkinChanged2(int paramInt);
}
