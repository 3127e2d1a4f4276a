/*
 * SkinHost that forwards every call to another SkinHost held only through a WeakReference, so
 * SkinController and its receiver reach the activity only weakly. The reference is set once in the
 * constructor and never reassigned, so each null check here tests the reference object rather than
 * the activity behind it.
 */
package com.zaltatro.playerHD.skin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakSkinHost implements SkinHost {
	private Reference hostRef;

	public WeakSkinHost(SkinHost host) {
		// The caller keeps its own strong reference to the host; SkinActivity passes itself.
		this.hostRef = new WeakReference(host);
	}

	public final Activity getActivity() {
		return this.hostRef == null ? null : ((SkinHost) this.hostRef.get())
				.getActivity();
	}

	public final void setSkinFactory(LayoutInflater.Factory factory) {
		if (this.hostRef != null)
			((SkinHost) this.hostRef.get()).setSkinFactory(factory);
	}

	public final void registerSkinReceiver(BroadcastReceiver receiver,
			IntentFilter intentFilter) {
		if (this.hostRef != null)
			((SkinHost) this.hostRef.get()).registerSkinReceiver(receiver,
					intentFilter);
	}

	public final void unregisterSkinReceiver(BroadcastReceiver receiver) {
		if (this.hostRef != null)
			((SkinHost) this.hostRef.get()).unregisterSkinReceiver(receiver);
	}

	public final void notifySkinChanged2(int paramInt) {
		if (this.hostRef != null)
			((SkinHost) this.hostRef.get()).notifySkinChanged2(paramInt);
	}
}
