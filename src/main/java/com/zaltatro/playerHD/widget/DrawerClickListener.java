/*
 * Toggles the drawer on click. It ignores clicks while the drawer is locked; otherwise it closes
 * an expanded drawer or opens a collapsed one.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
	final KGSlidingDrawer drawer;
	
	DrawerClickListener(KGSlidingDrawer drawer ) {
		this.drawer = drawer;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		if (!drawer.locked) {
			if (drawer.expanded) {
				drawer.close();
			} else {
				drawer.open();
			}
		}
	}
}
