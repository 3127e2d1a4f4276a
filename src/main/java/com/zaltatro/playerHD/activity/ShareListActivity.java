/*
 * Lists the share platforms and starts login for the one picked. It opens one automatically: the
 * saved default platform, or the last one used in change-account mode. Its public static fields
 * carry the song details, platform and QWeibo objects to ShareActivity. Each login reuses a stored
 * token by opening ShareActivity with it as extras; without one, it opens the authorization URL in
 * ShareOAuthActivity and posts message 2 to messageHandler on failure. Picking a platform shows
 * dialog 1 and queues message 1 or 2 on a worker-looper handler.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.adapter.CommonListAdapter;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.share.ShareAuth;
import com.zaltatro.playerHD.share.TokenStore;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class ShareListActivity extends BaseCommonTitleBarListActivity {
	private Menu menu;
	private CommonListAdapter menuAdapter;
	private ShareListHandler2 dialogHandler;
	private boolean changeIdMode = false;
	public static com.b.a.b.b_2 qWeiboClient;
	public static com.b.a.c.e qWeiboTokenHolder;
	/**
	 * Defaults to "qq"; each login method overwrites it, and ShareActivity reads it to choose the
	 * token path.
	 */
	public static String platform = "qq";
	/**
	 * Overwritten from the intent in every onCreate, then read by ShareActivity for the image path
	 * and for changeAccount.
	 */
	public static String artistName;
	public static String fileName;
	public static String hashValue;
	public static long timeLength;
	Handler messageHandler = new ShareListDismissHandler(
			this);

	// Uses the stored QWeibo token if there is one, otherwise starts the OAuth authorization in a web view.
	static void loginQWeibo(ShareListActivity activity) {
		platform = "qq";
		// Stores a value derived from the Wi-Fi IP address in a static field, which ShareActivity
		// later copies as its client IP.
		com.b.a.c.b_2.a = com.b.a.c.i.a(((WifiManager) activity.getSystemService("wifi"))
				.getConnectionInfo().getIpAddress());
		qWeiboClient = new com.b.a.b.b_2("androidkugou://ShareActivity");
		String[] stored = TokenStore.loadQweiboToken(activity);
		String token = stored[0];
		String secret = stored[1];
		// Both parts must be non-empty to skip authorization; otherwise the request-token step
		// runs.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
			Intent intent = new Intent(activity, ShareActivity.class);
			intent.putExtra("oauth_token", token);
			intent.putExtra("oauth_token_secret", secret);
			activity.finish();
			activity.startActivity(intent);
		} else {
			try {
				qWeiboTokenHolder = new com.b.a.c.e();
				qWeiboClient = com.b.a.c.e.a(qWeiboClient);
				// h() equal to 1 is logged as failure, and no page opens.
				if (qWeiboClient.h() == 1) {
					AppLog.debug("Get Request QWeibo Token failed!");
				} else {
					String authorizeUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
							+ qWeiboClient.e();
					AppLog.debug("AndroidExample url = " + authorizeUrl);
					Uri uri = Uri.parse(authorizeUrl);
					Intent intent = new Intent(activity, ShareOAuthActivity.class);
					intent.setData(uri);
					activity.finish();
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				// Calling removeMessages first keeps at most one message 2 pending.
				activity.messageHandler.removeMessages(2);
				activity.messageHandler.sendEmptyMessage(2);
			}
		}
	}

	// Uses the stored Sina Weibo token if there is one, otherwise starts the OAuth authorization in a web view.
	static void loginSina(ShareListActivity activity) {
		platform = "sina";
		String[] stored = TokenStore.loadSinaToken(activity);
		String token = stored[0];
		String secret = stored[1];
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
			Intent intent = new Intent(activity, ShareActivity.class);
			intent.putExtra("oauth_token", token);
			intent.putExtra("oauth_token_secret", secret);
			activity.finish();
			activity.startActivity(intent);
		} else {
			try {
				c.a.g client = new c.d().b("weibo4android://ShareActivity");
				ShareAuth.getInstance().setClient(client);
				// "&display=mobile" is appended to the authorization URL before it is loaded.
				Uri uri = Uri.parse(client.d() + "&display=mobile");
				Intent intent = new Intent(activity, ShareOAuthActivity.class);
				intent.setData(uri);
				AppLog.info(uri.toString());
				activity.finish();
				activity.startActivity(intent);
			} catch (c.f e) {
				activity.messageHandler.removeMessages(2);
				activity.messageHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Shows dialog 1 and queues message 2 on the worker handler; used for the second menu entry
	 * and for the "sina" default.
	 */
	private void ensureListView() {
		showDialog(1);
		this.dialogHandler.removeMessages(2);
		this.dialogHandler.sendEmptyMessage(2);
	}

	/**
	 * Same as ensureListView but with message 1; used for the first entry and for the "qq"
	 * default.
	 */
	private void showQqLogin() {
		showDialog(1);
		this.dialogHandler.removeMessages(1);
		this.dialogHandler.sendEmptyMessage(1);
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position,
			long id) {
		// Item ids 1 and 2 match those given to the menu in onCreate; any other id is ignored.
		switch (((MenuItem) this.menuAdapter.getItem(position)).getItemId()) {
		case 1:
			showQqLogin();
			break;
		case 2:
			ensureListView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_list_activity);
		this.dialogHandler = new ShareListHandler2(
				this, getWorkerLooper());

		setTitleText(R.string.title_share);
		this.menu = AppUtils.createMenuBuilder(this);
		this.menu.add(0, 1, 0, "\u5206\u4EAB\u5230\u817E\u8BAF\u5FAE\u535A")
				.setIcon(R.drawable.logo_qweibo);
		this.menu.add(0, 2, 0, "\u5206\u4EAB\u5230\u65B0\u6D6A\u5FAE\u535A")
				.setIcon(R.drawable.logo_sina);

		this.menuAdapter = new CommonListAdapter(this, this.menu);
		setListAdapter(this.menuAdapter);

		Intent in = getIntent();
		artistName = in.getStringExtra("artist_name");
		fileName = in.getStringExtra("file_name");
		hashValue = in.getStringExtra("hash_value");
		timeLength = in.getLongExtra("time_length", 0L);

		// Set in onCreate, before any login can start, from constants on c.d.
		System.setProperty("weibo4j.oauth.consumerKey",
				c.d.a);
		System.setProperty("weibo4j.oauth.consumerSecret",
				c.d.b);

		// In change-account mode the last platform replaces the saved default, so the same login
		// opens again. A value other than "qq" or "sina" opens nothing.
		String name = PlayerSettings.getSelectDefaultShare(this);
		this.changeIdMode = in.getBooleanExtra("is_change_id", false);
		if (this.changeIdMode)
			name = platform;
		if ("qq".equals(name))
			showQqLogin();
		else if ("sina".equals(name))
			ensureListView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both queues so no login step or message runs after the screen is gone.
		this.dialogHandler.removeCallbacksAndMessages(null);
		this.messageHandler.removeCallbacksAndMessages(null);
	}
}
