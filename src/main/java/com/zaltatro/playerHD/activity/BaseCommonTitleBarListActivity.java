/*
 * Title bar wiring for list activities, matching the plain title bar variant with the same tab
 * rules and navigation touch handling. Subclasses can show a search button through
 * showsSearchButton. refreshMenu rebuilds the menu popup dialog from menu2. As the popup's dismiss
 * listener, this class resets popupPosition when the popup closes.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.widget.MenuItemWrapper;
import com.zaltatro.playerHDyy.R;

public class BaseCommonTitleBarListActivity extends BaseListActivity implements PopupWindow.OnDismissListener {

	protected final KeyEvent backKeyEvent2 = new KeyEvent(0, KeyEvent.KEYCODE_BACK);

	private boolean touchStarted = false;

	/**
	 * Reset to 0 by onDismiss.
	 */
	protected int popupPosition;

	private TextView titleText;

	private ImageView backIcon, navigationButton;

	private ImageButton menuButton, searchButton;

	private Button menuTextButton;

	/**
	 * Created in onContentChanged only when the menu button exists; otherwise it stays null and
	 * refreshMenu does nothing.
	 */
	protected Menu menu2;

	TitleMenuDialog menuPopup;

	public static void onTitleBarInit() {
	}

	protected void clearMenuItems(Menu menu) {
		menu.clear();
	}

	protected void showMenuItemTitle(MenuItem item) {
		showToast((String) item.getTitle());
	}

	/**
	 * A press on the button sets touchStarted. A release inside its bounds finishes this activity
	 * at tab 0 or broadcasts a scroll toggle, and a release outside returns false.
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
			// Leaving the bounds removes the pressed look without clearing touchStarted.
			if (X < 0 || Y < 0 || Y > v.getHeight() || X > v.getWidth()) {
				navigationButton.setPressed(false);
			}
			break;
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
	 * Makes the navigation button visible; it is used for tabs 0 and 1.
	 */
	private void ensureListView() {
		navigationButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Has no effect unless both the back icon and the navigation button exist. Tabs 0 and 1 show
	 * navigation, and any other index shows the back icon.
	 */
	private void updateTitleBarState(int tabIndex) {
		if (backIcon != null && navigationButton != null) {
			switch (tabIndex) {
			case 0:
				backIcon.setVisibility(View.GONE);
				ensureListView();
				break;
			case 1:
				backIcon.setVisibility(View.GONE);
				ensureListView();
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

	protected void setTitleText(String text) {
		if (titleText != null) {
			titleText.setText(text);
		}
	}

	/**
	 * @return 是否显示标题栏的搜索按钮. 如果需要在某个子类显示返回true即可。所有子类默认是不显示的。
	 */
	protected boolean showsSearchButton() {
		return false;
	}

	protected void onExtraInit() {
	}

	/**
	 * 是否显示标题栏菜单按钮.
	 */
	protected boolean showsMenuButton() {
		return true;
	}

	@Override
	protected final void onTabIndexReset() {
		// Called after resetTabIndex sets the index to 0.
		updateTitleBarState(0);
	}

	/**
	 * Looks up the optional title bar views after the content view is set and wires only those
	 * that are found. The menu popup is built only when a menu button exists.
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
			menu2 = AppUtils.createMenuBuilder(this);
			menuPopup = new TitleMenuDialog(this, new TitleBarListMenuItemListener(this));
			menuButton.setVisibility(showsMenuButton() ? View.VISIBLE : View.GONE);
		}

		searchButton = ((ImageButton) findViewById(R.id.common_title_search_button));
		if (searchButton != null) {
			// Search visibility is left to subclasses through showsSearchButton, which returns
			// false here.
			searchButton.setVisibility(showsSearchButton() ? View.VISIBLE : View.GONE);
			searchButton.setOnClickListener(searchClickListener);
		}

		this.menuTextButton = ((Button)(findViewById(R.id.common_title_menu_text_button)));
		if (this.menuTextButton != null) {
		}
	}

	private View.OnTouchListener navTouchListener = new TitleBarListTouchListener(this);

	private View.OnClickListener searchClickListener = new TitleBarListHomeClickListener(this);

	private View.OnClickListener backClickListener = new TitleBarListRefreshClickListener(this);

	private View.OnClickListener menuTextClickListener = new TitleBarListClickListener(this);

	/**
	 * Clears and hides the page scroller, then sends a synthetic back key through the normal
	 * dispatch path.
	 */
	protected void onBackClick() {
		KugouApplicationHD.pageScrollerOpen = false;
		MediaActivity.hidePageScroller();
		dispatchKeyEvent(backKeyEvent2);
	}

	private View.OnClickListener menuClickListener = new TitleBarListAddAllClickListener(this);

	@Override
	public void onDismiss() {
		// Runs when the popup closes, clearing the stored position.
		popupPosition = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Embedded activities let the parent handle each key.
		return getParent() != null ? getParent().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears menu2 through clearMenuItems, then copies each remaining item into the popup,
	 * wrapped, and shows it anchored to the menu button. With the base clearMenuItems the menu
	 * ends up empty, so the popup appears only when an override leaves items in it.
	 */
	protected final void refreshMenu() {
		if (menu2 != null) {
			clearMenuItems(menu2);
			if (menu2.size() > 0) {
				int size = menu2.size();
				menuPopup.clearItems();
				for (int i = 0; i < size; i++) {
					menuPopup.addItem(new MenuItemWrapper(menu2.getItem(i)));
				}
				menuPopup.showAnchored(menuButton);
			}
		}
	}
}
