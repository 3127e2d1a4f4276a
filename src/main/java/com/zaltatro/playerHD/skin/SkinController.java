/*
 * Connects a host activity to skinning. attach caches the activity's resources, installs a new
 * SkinInflaterFactory on the host's inflater and registers a SkinChangedReceiver for the
 * skin-changed action. dispatchSkinChanged, called by that receiver, refreshes the views the
 * factory tracked and then passes the change type to the host. attach has to run before release
 * and dispatchSkinChanged.
 */
package com.zaltatro.playerHD.skin;

import android.content.IntentFilter;
import android.content.res.Resources;

public final class SkinController {

	private WeakSkinHost host;
	private Resources resources;
	private SkinInflaterFactory inflaterFactory;
	private SkinChangedReceiver receiver;

	public SkinController(WeakSkinHost host) {
		this.host = host;
	}

	public final void attach() {
		if (this.host != null) {
			Resources resources = this.host.getActivity().getResources();
			this.resources = resources;
			SkinInflaterFactory factory = new SkinInflaterFactory();
			this.inflaterFactory = factory;
			this.host.setSkinFactory(factory);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.kugouhd.android.skin_changed");
			SkinChangedReceiver localSkinChangedReceiver = new SkinChangedReceiver(
					this);
			this.receiver = localSkinChangedReceiver;
			this.host.registerSkinReceiver(localSkinChangedReceiver, filter);
		}
	}

	/**
	 * Undoes the registration made in attach; the factory and its tracked views are left as they
	 * are.
	 */
	public final void release() {
		if (this.host != null)
			this.host.unregisterSkinReceiver(this.receiver);
	}

	public final void dispatchSkinChanged(int paramInt) {
		if (this.host != null) {
			// Views are restyled before the host callback, so onSkinReset and onSkinUpdated
			// already see updated views.
			if (this.inflaterFactory != null)
				this.inflaterFactory.refreshSkin(this.host.getActivity()
						.getApplicationContext());
			this.host.notifySkinChanged2(paramInt);
		}
	}
}
