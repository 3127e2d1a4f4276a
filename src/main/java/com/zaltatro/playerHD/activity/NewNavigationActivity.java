/*
 * Shows the app's navigation grid, where positions 0 to 7 each launch a fixed screen with that
 * tile marked selected and its position passed on as an extra. onCreate builds the adapter over
 * every NavigationType, restores the last saved tab, and registers one receiver for download,
 * screen, logout and counter broadcasts. It also starts a sync handler on a worker looper.
 * onContentChanged fills the two title counters and builds the user menu. Helper classes are
 * handed this activity and work through its package-visible fields and the static helpers
 * showContent and clearUserSession.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.NavigationAdapter;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.NavigationType;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.KGGridView;
import com.zaltatro.playerHD.widget.TitleMenu;
import com.zaltatro.playerHD.widget.TitleMenuItemListener;
import com.zaltatro.playerHDyy.R;

import java.lang.reflect.Field;

public class NewNavigationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static boolean topBarHidden = false;
	public static boolean dialogShown = false;
	View loadingView;
	View contentView;
	TextView titleLeft;
	TextView titleRight;

	// 导航预览view
	private View moduleView;

	NavigationAdapter navAdapter = null;
	/**
	 * Shown in the title: firstVisible as the songs count and lastVisible, after formatSize, as
	 * the bytes count; both start at 0.
	 */
	int firstVisible = 0;
	int lastVisible = 0;

	KGGridView gridView;

	public static int getStatusBarHeight(Activity activiy) {
		// Uses the top of the visible display frame first; if that is 0, it reads the internal
		// status_bar_height dimen by reflection and resolves it to pixels.
		Rect frame = new Rect();
		activiy.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				// The reflected field holds a resource id; toString then parseInt turns it into
				// the int that getDimensionPixelSize needs.
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activiy.getResources()
						.getDimensionPixelSize(x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	/**
	 * 更新子项为选中状态
	 * 
	 * @param index
	 *            子项被选中的索引
	 */
	final void selectItem(int index) {
		// Only records the index in the adapter; callers call notifyDataSetChanged to redraw, as
		// onItemClick does.
		navAdapter.setSelectedIndex(index);
	}

	static void showContent(NewNavigationActivity activity) {
		// Swaps the loading view for the content view; both fields are set outside the code shown
		// here.
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * 清除登录相关的保存状态和用户信息
	 */
	static void clearUserSession(NewNavigationActivity activity) {
		// Turns off remembered password and auto login, then resets the static user id, name and
		// image url held on the application class.
		AppUtils.setLoveRememberPwd(activity, false);
		AppUtils.setLoveAutoLogin(activity, false);
		KugouApplicationHD.userId = 0;
		KugouApplicationHD.userName = null;
		KugouApplicationHD.userImageUrl = null;
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
		// Redraws the grid so items pick up the new skin.
		navAdapter.notifyDataSetChanged();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		int width = getWindowManager().getDefaultDisplay().getWidth();
		/* 获得导航头标题左右两边按钮的宽度 */
		int leftWidth = getResources().getDrawable(
				R.drawable.btn_title_navigation_default).getIntrinsicWidth();
		final int rightWidth = getResources().getDrawable(
				R.drawable.icon_navigation_exit).getIntrinsicWidth();
		titleLeft = (TextView) findViewById(R.id.navigation_title_left);
		titleRight = (TextView) findViewById(R.id.navigation_title_right);
		// Fills the title from the current counters, so it is refreshed each time the content view
		// changes.
		titleLeft.setText(getString(R.string.songs_count, firstVisible));
		titleRight.setText(getString(R.string.bytes_count, StringUtil.formatSize(lastVisible)));
		titleRight.setOnClickListener(new NewNavigationTitleClickListener(this));
		// 用户菜单: the ids are gridListener's (1 avatar upload, 2 logout)
		userMenu = AppUtils.createMenuBuilder(this);
		userMenu.add(0, 1, 0, R.string.title_take_photo);
		userMenu.add(0, 2, 0, R.string.navigation_user_logout);
		userMenuPopup = new TitleMenu(this, gridListener);
		findViewById(R.id.navigation_user_button).setOnClickListener(new NewNavigationTitleClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_module_activity);

		/* 导航模块各个页面封装view */
		moduleView = findViewById(R.id.navigation_module);

		// navItems is a field initialiser, so it already holds every NavigationType value when
		// onCreate runs, despite being declared further down.
		navAdapter = new NavigationAdapter(this, navItems,this);

		gridView = ((KGGridView) findViewById(R.id.navigation_gridview));
		// Restores the tab saved by AppUtils so the grid reopens on the last chosen entry.
		selectItem(AppUtils.getAppLastSaveTab(this));

		/*
		 * 注册listener
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.add_to_download_manager");
		filter.addAction("com.kugouhd.android.remove_from_download_manager");
		filter.addAction("com.kugouhd.android.action.download_complete");
		filter.addAction("com.zaltatro.android.action.screen_changed");
		filter.addAction("com.kugouhd.android.user_logout");
		filter.addAction("com.zaltatro.android.update_play_songs_count_action");
		filter.addAction("com.kugouhd.android.net_byteslen_changed_action");
		// One receiver serves all seven actions; it is unregistered in onDestroy.
		registerReceiver(downloadReceiver, filter);

		// The sync handler runs on the worker looper, and message 3 is queued to it right away.
		navHandler = new NewNavigationSyncHandler(this,getWorkerLooper());
		navHandler.sendEmptyMessage(3);

		/* 网格课获得焦点 */
		gridView.setFocusable(true);
		gridView.setFocusableInTouchMode(true);
		gridView.requestFocus();
		// Message 5 goes to messageHandler once the grid has focus.
		messageHandler.sendEmptyMessage(5);
	}

	private NavigationType[] navItems = NavigationType.values();

	private NewNavigationSyncHandler navHandler;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*
		 * 注销listener
		 */
		unregisterReceiver(downloadReceiver);
	}

	private BroadcastReceiver downloadReceiver = new NewNavigationReceiver(this);
	Handler messageHandler = new NewNavigationUpdateHandler(this);

	private TitleMenuItemListener gridListener = new NewNavigationMenuListener(this);
	Menu userMenu;
	TitleMenu userMenuPopup;

	/**
	 * 网格条目点击监听 位置与id对应
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 只处理前8个导航项
		if (position < 0 || getParent() == null) {
			return;
		} else if (position >= 8) {
			return;
		}
		// The soft keyboard is hidden for every tile except position 2.
		if (position != 2) {
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
						0);
			}
		}
		Intent intent = new Intent();
		// Dismisses MediaActivity's shared keyboard panel if one exists, before any screen is
		// started.
		if (MediaActivity.keyboardPanel != null) {
			MediaActivity.keyboardPanel.dismiss();
		}
		switch (position) {
		case 0:
			selectItem(0);
			intent.setClass(this, AudioListActivity.class).putExtra("activity_index_key", 4)
					.putExtra("title_key", getString(R.string.local_music));
			break;
		case 1:
			selectItem(1);
			intent.setClass(this, DownloadManagerActivity.class);
			break;
		case 2:
			selectItem(2);
			intent.setClass(this, AudioListActivity.class).putExtra("activity_index_key", 15)
					.putExtra("title_key", getString(R.string.my_interested_playlist_name))
					.setData(ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, 1L));
			break;
		case 3:
			selectItem(3);
			intent.setClass(this, MyPlayListActivity.class);
			break;
		case 4:
			selectItem(4);
			intent.setClass(this, SearchResultActivity.class);
			break;
		case 5:
			selectItem(5);
			intent.setClass(this, SingerTypeActivity.class);
			break;
		case 6:
			selectItem(6);
			intent.setClass(this, NetMediaTabActivity.class);
			break;
		case 7:
			selectItem(7);
			intent.setClass(this, NetMainActivity.class);
			break;
		default:
			break;
		}
		// Redraws the grid so the tile just passed to selectItem shows as selected.
		navAdapter.notifyDataSetChanged();
		// Every launch carries start mode 3 and the grid position, so the target knows which entry
		// opened it.
		intent.putExtra("start_activity_mode", 3).putExtra("media_view_screen_index", position);
		startActivity(intent);
	}

}
