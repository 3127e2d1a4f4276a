/*
 * Shows the network media screen as three sub-pages (recommend, top list, class tags), side by
 * side in a ScrollLayout, each in its own ViewAnimator, switched by a radio group or three
 * clickable rows. onCreate builds only the recommend page. switchSubTab creates the top and class
 * pages on their first visit, then snaps the layout, shows the matching indicator view and syncs
 * the radio buttons. Static fields (instance, currentTab, currentNavIndex and the cached views)
 * let other classes call switchSubTab and updateTitleBarState without a reference, and onDestroy
 * clears the cached views.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import com.zaltatro.playerHD.widget.ScrollLayout;
import com.zaltatro.playerHDyy.R;

public class NetMediaTabActivity extends BaseCommonTitleBarActivity implements
		View.OnClickListener {
	/**
	 * Set in onCreate; switchSubTab hands this, not its activity argument, to the pages it builds.
	 */
	public static NetMediaTabActivity instance;

	ClassTagPage channelTab;
	ViewAnimator[] tabViews;
	ScrollLayout scrollLayout;
	private RecommendTabPage searchTab; // 只放置搜索view
	TopListPage topTab;
	/**
	 * Each value is both a screen position in the ScrollLayout and a slot in tabViews.
	 */
	int recommendIndex = 0, topIndex = 1, classIndex = 2;
	/**
	 * These flags make sure each lazily built page is created, started and added to its slot only
	 * once.
	 */
	boolean topLoaded = false;
	boolean classLoaded = false;
	/**
	 * 0, 1 or 2 for the sub-page last switched to; static so updateTitleBarState can read it.
	 */
	static int currentTab;
	private RadioGroup subTabGroup; // 二级菜单：推荐、排行、分类

	/**
	 * Held statically for updateTitleBarState and cleared in onDestroy; cachedContentView is
	 * assigned outside this class.
	 */
	private static View cachedScrollView = null;
	public static View cachedContentView = null;
	/**
	 * Assigned outside this class; updateTitleBarState treats 6 as the network media entry, the
	 * same position NewNavigationActivity uses for this screen.
	 */
	static int currentNavIndex = -1;

	private boolean sharedFlag = false;

	/**
	 * 切换到指定的二级菜单页面，排行和分类页面首次切换时才创建
	 */
	static void switchSubTab(NetMediaTabActivity activity, int id) {
		// Resets ScrollLayout's shared static drag flag before the programmatic snap below.
		ScrollLayout.dragging = false;
		switch (id) {
		case R.id.net_media_sub_tab_recommend:
		// The radio button id and the clickable row id lead to the same page, so radio checks and
		// row clicks take one path.
		case R.id.net_media_sub_tab_recommend_linearlayout:
			currentTab = 0;
			activity.scrollLayout.snapToScreen(activity.recommendIndex);
			activity.showSubTabView(R.id.net_media_sub_tab_recommend_view);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_recommend)).setChecked(true);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_top)).setChecked(false);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_class)).setChecked(false);
			break;
		case R.id.net_media_sub_tab_top:
		case R.id.net_media_sub_tab_top_linearlayout:
			currentTab = 1;
			// First visit only: the page is created, started and its view added to slot 1; later
			// visits just snap to it.
			if (!activity.topLoaded) {
				activity.topTab = new TopListPage(instance);
				activity.topTab.start();
				activity.topLoaded = true;
				activity.tabViews[1].addView(activity.topTab.getContentView());
			}
			activity.scrollLayout.snapToScreen(activity.topIndex);
			activity.showSubTabView(R.id.net_media_sub_tab_top_view);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_recommend)).setChecked(false);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_top)).setChecked(true);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_class)).setChecked(false);
			break;
		case R.id.net_media_sub_tab_class:
		case R.id.net_media_sub_tab_class_linearlayout:
			currentTab = 2;
			if (!activity.classLoaded) {
				activity.channelTab = new ClassTagPage(instance);
				activity.channelTab.start();
				activity.classLoaded = true;
				activity.tabViews[2].addView(activity.channelTab.getContentView());
			}
			activity.scrollLayout.snapToScreen(activity.classIndex);
			activity.showSubTabView(R.id.net_media_sub_tab_class_view);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_recommend)).setChecked(false);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_top)).setChecked(false);
			((RadioButton) activity.findViewById(R.id.net_media_sub_tab_class)).setChecked(true);
			break;
		// An unknown id changes nothing, not even currentTab.
		default:
			break;
		}
	}

	/**
	 * Returns true only when the network media entry is current, the single stack has one entry,
	 * the recommend page is showing, both cached views exist, and y lies strictly between the
	 * layout's top and top plus the content's measured height. For example, top 80 and height 200
	 * accept y from 81 to 279. A top or bottom of zero or less gives false.
	 */
	public static boolean updateTitleBarState(int y) {
		// 导航索引6即网络媒体页
		if (6 == NetMediaTabActivity.currentNavIndex
				&& SingleStackActivity.getCurrentStackSize() == 1
				&& NetMediaTabActivity.currentTab == 0 && cachedScrollView != null
				&& cachedContentView != null) {
			int top = cachedScrollView.getTop();
			int bottom = top + cachedContentView.getMeasuredHeight();

			if (top <= 0 || bottom <= 0) {
				return false;
			}

			if (top < y && y < bottom) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Hides all three indicator views before showing the requested one, so exactly one stays
	 * visible; id must be one of those three views.
	 */
	final void showSubTabView(int id) {
		findViewById(R.id.net_media_sub_tab_recommend_view).setVisibility(View.INVISIBLE);
		findViewById(R.id.net_media_sub_tab_top_view).setVisibility(View.INVISIBLE);
		findViewById(R.id.net_media_sub_tab_class_view).setVisibility(View.INVISIBLE);
		findViewById(id).setVisibility(View.VISIBLE);
	}

	@Override
	protected final boolean showsMenuButton() {
		return false;
	}
	/**
	 * 换肤回调
	 */
	@Override
	protected final void onSkinUpdated(){
		super.onSkinUpdated();
		// Only the class page is refreshed, and only once it has been built by a first visit.
		if(channelTab != null){
			channelTab.refreshLists();
		}
	}
	/**
	 * 各个控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * 搜索图标点击事件
		 */
		case R.id.search_edit:
		case R.id.search_button:
			startActivity(new Intent(this, SearchResultActivity.class));
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 切换tab监听器
	 */
	private RadioGroup.OnCheckedChangeListener subTabCheckListener = new NetMediaTabCheckListener(this);
	View.OnClickListener clickListener = new NetMediaTabClickListener(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the base setup already runs with it true.
		skinForced = true;
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.net_media_tab_activity);
		setTitleText(R.string.navigation_net_media);

		// The shared title bar is hidden on this screen, although its text is still set above.
		findViewById(R.id.common_title_bar_container).setVisibility(View.GONE);
		
		scrollLayout = (ScrollLayout) findViewById(R.id.net_media_scroll_layout);
		// Kept statically so updateTitleBarState can measure against the layout's top.
		cachedScrollView = scrollLayout;
		// Three slots indexed by recommendIndex, topIndex and classIndex; only slot 0 gets a page
		// here.
		tabViews = new ViewAnimator[3];
		tabViews[recommendIndex] = (ViewAnimator) findViewById(R.id.net_media_tab_view_search);
		tabViews[topIndex] = (ViewAnimator) findViewById(R.id.net_media_tab_view_channel);
		tabViews[classIndex] = (ViewAnimator) findViewById(R.id.net_media_tab_view_singer);

		subTabGroup = (RadioGroup) findViewById(R.id.net_media_sub_tab_radio_group);
		// The listener is a field initialiser, so it already exists when onCreate runs; the same
		// holds for clickListener used below.
		subTabGroup.setOnCheckedChangeListener(subTabCheckListener);
		((RadioButton) findViewById(R.id.net_media_sub_tab_recommend))
				.setText(instance
						.getString(R.string.net_media_tab_sub_recommend));
		((RadioButton) findViewById(R.id.net_media_sub_tab_top)).setText(instance
				.getString(R.string.net_media_tab_sub_top));
		((RadioButton) findViewById(R.id.net_media_sub_tab_class))
				.setText(instance.getString(R.string.net_media_tab_sub_class));
		findViewById(R.id.net_media_sub_tab_recommend_linearlayout).setOnClickListener(
				clickListener);
		findViewById(R.id.net_media_sub_tab_top_linearlayout).setOnClickListener(
				clickListener);
		findViewById(R.id.net_media_sub_tab_class_linearlayout).setOnClickListener(
				clickListener);

		// Starts on the recommend page, matching the snap to recommendIndex a few lines on.
		currentTab = 0;
		searchTab = new RecommendTabPage(instance);
		searchTab.start();
		tabViews[recommendIndex].addView(searchTab.getContentView());
		// 跳转到第一页
		scrollLayout.snapToScreen(recommendIndex);
		scrollLayout.refresh();

		/*
		 * 注册监听器
		 */
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.zaltatro.android.action.screen_changed");
		// Registered for the screen change broadcast here and unregistered first thing in
		// onDestroy, so the receiver lives exactly as long as the activity.
		registerReceiver(screenChangeReceiver, filter1);
	}

	private BroadcastReceiver screenChangeReceiver = new NetMediaTabScreenReceiver(this);

	@Override
	protected void onDestroy() {
		/*
		 * 注销监听者
		 */
		unregisterReceiver(screenChangeReceiver);
		// The pages are asked to refresh their adapters only if they were created; the class page
		// is not included.
		if (null != searchTab) {
			searchTab.refreshAdapter();
		}
		if (null != topTab) {
			topTab.refreshAdapter();
		}
		// Cleared so the static fields stop holding views of a destroyed activity, which also
		// makes updateTitleBarState return false.
		cachedScrollView = null;
		cachedContentView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are forwarded to the hosting parent when there is one, so that parent decides what
		// Back does.
		if (this.getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
