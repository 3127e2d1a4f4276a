/*
 * Lists the two share services and routes to the share dialog. A stored token is passed straight
 * to DialogShareActivity as extras; otherwise the OAuth page opens in ShareOAuthActivity. The
 * public static fields hold the song details, chosen service and QQ client that
 * DialogShareActivity reads, so they are filled here before that activity starts. A chosen service
 * becomes a listHandler message: 1 for QQ, 2 for Sina.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.share.ShareAuth;
import com.zaltatro.playerHD.share.TokenStore;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public class DialogShareListActivity extends BaseDialogActivity implements
		AdapterView.OnItemClickListener {

	private ShareListUiHandler listHandler;

	/**
	 * Receives message 2 when starting an authorization throws.
	 */
	Handler shareHandler = new ShareListHandler(this);

	public static String fileName;
	public static String hash;
	public static long duration;
	public static String artistName;
	public static com.b.a.b.b_2 qqShareClient;
	public static com.b.a.c.e qqAuthHolder;
	/**
	 * Defaults to "sina" and is reset to it in each onCreate.
	 */
	public static String shareType = "sina";

	ArrayList shareOptions;

	private ShareListAdapter optionAdapter;

	private boolean changeId = false;

	/* Opens the share dialog with a stored QQ token or starts the QQ OAuth authorization */
	static void startQqAuthorize(DialogShareListActivity activity) {
		shareType = "qq";
		// The Wi-Fi IP goes into a static field that DialogShareActivity reads back after the
		// OAuth callback.
		com.b.a.c.b_2.a = com.b.a.c.i.a(((WifiManager) activity
				.getSystemService("wifi")).getConnectionInfo().getIpAddress());
		qqShareClient = new com.b.a.b.b_2("androidkugou://DialogShareActivity");
		String[] tokens = TokenStore.loadQweiboToken(activity);
		String token = tokens[0];
		String tokenSecret = tokens[1];
		// Both token and secret must be non-empty. They travel as oauth_token extras, which
		// DialogShareActivity.onCreate installs.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
			Intent intent = new Intent(activity, DialogShareActivity.class);
			intent.putExtra("oauth_token", token);
			intent.putExtra("oauth_token_secret", tokenSecret);
			activity.finish();
			activity.startActivity(intent);
		} else {
			try {
				qqAuthHolder = new com.b.a.c.e();
				qqShareClient = com.b.a.c.e.a(qqShareClient);
				// A status of 1 after the request-token call is only logged, and no activity
				// opens.
				if (qqShareClient.h() == 1) {
					AppLog.debug("Get Request QWeibo Token failed!");
				} else {
					String authUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
							+ qqShareClient.e();
					AppLog.debug("AndroidExample url = " + authUrl);
					Uri uri = Uri.parse(authUrl);
					Intent intent = new Intent(activity, ShareOAuthActivity.class);
					// Both OAuth starts here pass start_activity_mode 0, which the
					// DialogShareActivity versions leave out.
					intent.putExtra("start_activity_mode", 0);
					intent.setData(uri);
					activity.finish();
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				activity.shareHandler.removeMessages(2);
				activity.shareHandler.sendEmptyMessage(2);
			}
		}
	}

	/* Opens the share dialog with a stored Sina token or starts the Sina OAuth authorization */
	static void startSinaAuthorize(DialogShareListActivity activity) {
		shareType = "sina";
		String[] tokens = TokenStore.loadSinaToken(activity);
		String token = tokens[0];
		String tokenSecret = tokens[1];
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
			Intent intent = new Intent(activity, DialogShareActivity.class);
			intent.putExtra("oauth_token", token);
			intent.putExtra("oauth_token_secret", tokenSecret);
			activity.finish();
			activity.startActivity(intent);
		} else {
			try {
				c.a.g requestToken = new c.d()
						.b("weibo4android://DialogShareActivity");
				// The Sina client is kept in ShareAuth so the callback side can exchange the
				// verifier with it.
				ShareAuth.getInstance().setClient(requestToken);
				Uri uri = Uri.parse(requestToken.d() + "&display=mobile");
				Intent intent = new Intent(activity, ShareOAuthActivity.class);
				intent.putExtra("start_activity_mode", 0);
				intent.setData(uri);
				AppLog.info(uri.toString());
				activity.finish();
				activity.startActivity(intent);
			} catch (c.f e) {
				activity.shareHandler.removeMessages(2);
				activity.shareHandler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_share_list_activity);
		ListView list = (ListView) findViewById(R.id.dialog_ring_setting_list);
		setTitleText(R.string.dialog_share_list_title);

		shareOptions = new ArrayList();
		shareOptions.add(getString(R.string.dialog_share_sina_weibo));
		shareOptions.add(getString(R.string.dialog_share_qq_weibo));

		listHandler = new ShareListUiHandler(this, getWorkerLooper());
		shareType = "sina";

		Intent intent = getIntent();
		// The song extras overwrite the shared static fields on every open.
		artistName = intent.getStringExtra("artist_name");
		fileName = intent.getStringExtra("file_name");
		hash = intent.getStringExtra("hash_value");
		duration = intent.getLongExtra("time_length", 0);

		System.setProperty("weibo4j.oauth.consumerKey",
				c.d.a);
		System.setProperty("weibo4j.oauth.consumerSecret",
				c.d.b);

		String defaultType = PlayerSettings
				.getSelectDefaultShare(DialogShareListActivity.this);
		// With is_change_id set, defaultType becomes shareType, which was just set to "sina", so
		// message 2 is sent whatever the saved default. Without it the saved default decides. A
		// value other than "qq" or "sina" sends nothing and waits for a list click.
		changeId = intent.getBooleanExtra("is_change_id", false);
		if (changeId) {
			defaultType = shareType;
		}

		if ("qq".equals(defaultType)) {
			showDialog(1);
			listHandler.removeMessages(1);
			listHandler.sendEmptyMessage(1);
		} else if ("sina".equals(defaultType)) {
			showDialog(1);
			listHandler.removeMessages(2);
			listHandler.sendEmptyMessage(2);
		}

		optionAdapter = new ShareListAdapter(this);
		list.setAdapter(optionAdapter);
		list.setOnItemClickListener(this);
		// The OK button is hidden; tapping a row is the action.
		setOkButtonVisible(false);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/* 处理事件 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Positions follow the order of shareOptions: 0 is Sina (message 2) and 1 is QQ (message
		// 1). Other positions do nothing, and pending copies are removed so repeated taps leave
		// one message queued.
		switch (position) {
		case 0:
			shareType = "sina";
			listHandler.removeMessages(2);
			listHandler.sendEmptyMessage(2);
			break;
		case 1:
			shareType = "qq";
			listHandler.removeMessages(1);
			listHandler.sendEmptyMessage(1);
			break;
		}
	}
}
