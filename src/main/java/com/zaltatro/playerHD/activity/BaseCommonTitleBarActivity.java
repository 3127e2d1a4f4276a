/*
 * Adds the common title bar to BaseActivity. onContentChanged finds the bar's views by id,
 * attaches listeners, builds the menu, and sets back icon and navigation visibility from the tab
 * index. Tabs 0 and 1 show navigation and hide back, and every other index does the opposite.
 * onNavTouch gives the navigation button a pressed look and acts on a release inside it. Skin
 * updates restyle the bar background and reapply the visibility state.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.skin.SkinColorType;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.TitleMenu;
import com.zaltatro.playerHDyy.R;

public class BaseCommonTitleBarActivity extends BaseActivity {

	Menu menu;

	TitleMenu menuPopup;

	/**
	 * Synthetic back key dispatched by onNavigationClick.
	 */
	private final KeyEvent backKeyEvent3 = new KeyEvent(0, KeyEvent.KEYCODE_BACK);

	/**
	 * Set on ACTION_DOWN, so ACTION_UP acts only after a press began on the button.
	 */
	private boolean touchStarted = false;

	private TextView titleText;

	private ImageView backIcon, navigationButton;

	private ImageButton menuButton, searchButton;

	private Button menuTextButton;

	protected static void clearMenu(Menu menu) {
		menu.clear();
	}

	protected static void onTitleBarReady() {
	}

	/**
	 * Shows the navigation button and refreshes the skin so it takes the current theme.
	 */
	private void showNavigation() {
		navigationButton.setVisibility(View.VISIBLE);
		SkinManager.getInstance(this).refresh();
		SkinColorType textColor = SkinColorType.TEXT_COLOR_HIGH;
	}

	/**
	 * Does nothing until both the back icon and the navigation button were found in the layout.
	 */
	private void updateTitleBarState(int tabIndex) {
		if (backIcon != null && navigationButton != null) {
			switch (tabIndex) {
			case 0:
				backIcon.setVisibility(View.GONE);
				showNavigation();
				break;
			case 1:
				backIcon.setVisibility(View.GONE);
				showNavigation();
				break;
			case 2:
				backIcon.setVisibility(View.VISIBLE);
				navigationButton.setVisibility(View.GONE);
				break;
			case 3:
				backIcon.setVisibility(View.VISIBLE);
				navigationButton.setVisibility(View.GONE);
				break;
			default:
				backIcon.setVisibility(View.VISIBLE);
				navigationButton.setVisibility(View.GONE);
				break;
			}
		}
	}

	protected final void setTitleText(int id) {
		if (titleText != null) {
			titleText.setText(id);
		}
	}

	protected final void showMenuItemTitle(MenuItem item) {
		showToast((String) item.getTitle());
	}

	/**
	 * Clears the page scroller flag and hides it, then dispatches a back key, which
	 * BaseActivity.onKeyDown forwards to the parent when embedded.
	 */
	protected void onNavigationClick(View v) {
		KugouApplicationHD.pageScrollerOpen = false;
		MediaActivity.hidePageScroller();
		dispatchKeyEvent(backKeyEvent3);
	}

	protected final void setTitleText(String text) {
		if (titleText != null) {
			titleText.setText(text);
		}
	}

	/**
	 * 是否显示标题栏菜单按钮.
	 */
	protected boolean showsMenuButton() {
		return true;
	}

	/**
	 * A release inside the view finishes this activity at tab 0 and otherwise broadcasts a scroll
	 * toggle. Example: on a 60x60 button, an UP at (30,70) fails the bounds check and returns
	 * false without acting.
	 */
	protected final boolean onNavTouch(View v, MotionEvent event) {
		int X = (int) event.getX();
		int Y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStarted = true;
			// change state of navigation when press down event
			navigationButton.setPressed(true);
			return true;
		case MotionEvent.ACTION_UP:
			if (touchStarted && X >= 0 && Y >= 0 && Y <= v.getHeight() && X <= v.getWidth()) {
				if (getTabIndex() == 0) {
					finish();
				} else {
					sendBroadcast(new Intent("com.kugouhd.android.scroll_toggle"));
				}
				touchStarted = false;
				navigationButton.setPressed(false);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving outside only drops the pressed look, while touchStarted stays set.
			if (X < 0 || Y < 0 || Y > v.getHeight() || X > v.getWidth()) {
				navigationButton.setPressed(false);
			}
			break;
		// Any other action, such as a cancel, clears the pressed look.
		default:
			navigationButton.setPressed(false);
			break;
		}
		return false;
	}

	@Override
	protected void onSkinUpdated() {
		super.onSkinUpdated();
		setBackgroundKeepPadding(findViewById(R.id.common_title_bar), SkinDrawables.getColorBackground(this));
		updateTitleBarState(getTabIndex());
	}

	/**
	 * resetTabIndex has set the index to 0, so the bar takes the tab-0 layout.
	 */
	@Override
	protected final void onTabIndexReset() {
		updateTitleBarState(0);
	}

	/**
	 * Runs after the content view is set, and every title bar view is optional. The menu and its
	 * popup are built only when a menu button exists.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		titleText = (TextView) findViewById(R.id.common_title_text);
		backIcon = (ImageView) findViewById(R.id.common_title_back_icon);
		navigationButton = ((ImageView) findViewById(R.id.common_title_navigation_button));
		if (navigationButton != null) {
			navigationButton.setOnTouchListener(navTouchListener);
		}
		if (backIcon != null) {
			backIcon.setOnClickListener(backClickListener);
		}
		updateTitleBarState(getTabIndex());
		menuButton = ((ImageButton) findViewById(R.id.common_title_menu_button));
		if (menuButton != null) {
			menuButton.setOnClickListener(menuClickListener);
			menu = AppUtils.createMenuBuilder(this);
			menuPopup = new TitleMenu(this, new TitleBarMenuItemListener(this));
			menuButton.setVisibility(showsMenuButton() ? View.VISIBLE : View.GONE);
		}

		this.menuTextButton = ((Button)(findViewById(R.id.common_title_menu_text_button)));
		if (this.menuTextButton != null) {
		}
		
		searchButton = ((ImageButton) findViewById(R.id.common_title_search_button));
		if (searchButton != null) {
			// This variant always hides the search button.
			searchButton.setVisibility(View.GONE);
			searchButton.setOnClickListener(searchClickListener);
		}
	}

	/**
	 * Field initializers run during construction, so the listeners exist before onContentChanged
	 * attaches them.
	 */
	private View.OnTouchListener navTouchListener = new TitleBarTouchListener(this);

	private View.OnClickListener searchClickListener = new TitleBarHomeClickListener(this);

	private View.OnClickListener backClickListener = new TitleBarClickListener(this);

	private View.OnClickListener menuClickListener = new TitleBarAddAllClickListener(this);
}
