/*
 * Activity base class that wires skinning into its own lifecycle. When skinEnabled is true,
 * onCreate wraps the activity in a WeakSkinHost and gives that to a SkinController. The
 * controller's attach installs the skin view factory and registers the skin-changed receiver, and
 * onDestroy releases that receiver. Skin broadcasts come back through notifySkinChanged2, which
 * sends change type 1 to onSkinReset and type 2 to onSkinUpdated for subclasses to override.
 */
package com.zaltatro.playerHD.skin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zaltatro.playerHDyy.R;

public class SkinActivity extends Activity implements SkinHost {
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public Resources getResources() {
		return super.getResources();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onContentChanged() {
		super.onContentChanged();
	}

	/**
	 * Read only in onCreate, so a subclass must set it before calling super.onCreate; false leaves
	 * skinController null and no views are skinned.
	 */
	protected boolean skinEnabled = true;
	protected boolean skinForced = false;
	protected SkinController skinController;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (skinEnabled) {
			// The controller sees this activity only through a weak reference.
			WeakSkinHost host = new WeakSkinHost(this);
			this.skinController = new SkinController(host);
			SkinController controller = this.skinController;
			boolean forced = this.skinForced;
			// Must run before any layout is inflated, since views created before the factory is
			// installed never pass through it.
			controller.attach();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Null when skinning was off at onCreate.
		if (this.skinController != null)
			this.skinController.release();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onStart() {
		super.onStart();
	}

	public final Activity getActivity() {
		return this;
	}

	public final void setSkinFactory(LayoutInflater.Factory factory) {
		LayoutInflater inflater = getLayoutInflater();
		// LayoutInflater accepts a factory only once, so an existing factory is kept and the skin
		// factory is then never used for this activity.
		if (inflater.getFactory() == null)
			inflater.setFactory(factory);
	}

	public final void registerSkinReceiver(BroadcastReceiver receiver,
			IntentFilter intentFilter) {
		registerReceiver(receiver, intentFilter);
	}

	public final void unregisterSkinReceiver(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
	}

	/**
	 * Any other value, including the 0 that SkinChangedReceiver uses when the extra is absent,
	 * does nothing.
	 */
	public final void notifySkinChanged2(int changeType) {
		switch (changeType) {
		case 1:
			onSkinReset();
			break;
		case 2:
			onSkinUpdated();
			break;
		}
	}

	protected void onSkinReset() {
	}

	protected void onSkinUpdated() {
	}

	/**
	 * Every activity whose receiver listens for the skin-changed action gets this, including this
	 * one, and each routes type 2 to onSkinUpdated after its views are refreshed.
	 */
	protected final void sendSkinChangedBroadcast() {
		Intent localIntent = new Intent();
		localIntent.setAction("com.kugouhd.android.skin_changed");
		localIntent.putExtra(
				getString(R.string.st_skin_package_key),
				"default");
		localIntent.putExtra("change_type", 2);
		sendBroadcast(localIntent);
	}

	/**
	 * Resolves from the activity's own resources; no skin-specific lookup happens here.
	 */
	public final Drawable getSkinDrawable(int paramInt) {
		return getResources().getDrawable(paramInt);
	}
}
