package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.widget.MenuItemWrapper;
import com.zaltatro.playerHDyy.R;

/**
 * The navigation header: the traffic opens its counter, the user button shows the user menu.
 */
final class NewNavigationTitleClickListener implements View.OnClickListener {
	final NewNavigationActivity activity;

	NewNavigationTitleClickListener(final NewNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.navigation_title_right) {
			activity.startActivity(new Intent(activity, ByteCounterActivity.class).putExtra("start_activity_mode", 0));
			return;
		}
		// The rows are handed over on each show; a show while showing closes the menu.
		for (int i = 0; !activity.userMenuPopup.isShowing() && i < activity.userMenu.size(); i++) {
			activity.userMenuPopup.addMenuItem(new MenuItemWrapper(activity.userMenu.getItem(i)));
		}
		activity.userMenuPopup.showAt(view);
	}
}
