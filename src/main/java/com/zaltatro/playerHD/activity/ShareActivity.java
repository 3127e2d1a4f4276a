/*
 * Composes and posts a share message to the platform chosen in ShareListActivity, reading that
 * class's static platform, client, artist and file fields. onCreate installs a token passed as
 * extras. onResume handles the OAuth callback Uri by exchanging the verifier for an access token
 * and saving it through TokenStore. shareToQWeibo and postStatus send the text, attaching the
 * singer's image when that file exists, and report success as a boolean. changeAccount clears the
 * stored token and returns to the platform list.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.share.ShareAuth;
import com.zaltatro.playerHD.share.TokenStore;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;

import java.io.File;

import org.json.JSONObject;

public class ShareActivity extends BaseCommonTitleBarActivity {
	Handler handler = new ShareResultHandler(this);
	private Button shareButton;
	private Button changeIdButton;
	TextView textNumber;
	EditText contentEdit;
	/**
	 * Copied in onResume from a static set during the QWeibo login; it stays null when the token
	 * came from extras instead.
	 */
	private String clientIp;
	private com.b.a.b.b_2 qWeiboClient;
	private com.b.a.c.e qWeiboToken;

	ShareCheckHandler2 checkHandler;

	/**
	 * Returns false for empty content or any exception. Otherwise it returns true only when the
	 * JSON reply has "ret" equal to 0; for example, {"ret":0} gives true.
	 */
	final boolean shareToQWeibo(String content) {
		boolean success = false;
		if (TextUtils.isEmpty(content))
			return success;
		try {
			com.b.a.a.b_2 weiboApi = new com.b.a.a.b_2();
			// The image path is singerResDir + artistName + ".png"; when that file exists, the
			// image overload is used.
			String pathName = StoragePaths.singerResDir
					+ ShareListActivity.artistName + ".png";
			String result;
			if (FileUtils.exists(pathName))
				result = weiboApi.a(this.qWeiboClient, "json", content,
						this.clientIp, pathName);
			else {
				result = weiboApi.a(this.qWeiboClient, "json", content,
						this.clientIp);
			}
			AppLog.info(result);

			JSONObject info = new JSONObject(result);
			success = info.getInt("ret") == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Uses the Sina token held by ShareAuth, and success means the returned status has b() above
	 * 0. Empty content, a null status or a c.f thrown while posting all yield false.
	 */
	static boolean postStatus(String content) {
		boolean success = false;
		if (TextUtils.isEmpty(content))
			return success;
		c.d mAuth = new c.d();
		mAuth.a(ShareAuth.getInstance().getTokenValue(),ShareAuth.getInstance().getTokenSecret());
		try {
			String pathName = StoragePaths.singerResDir
					+ ShareListActivity.artistName + ".png";
			c.b_2 mStatus;
			if (FileUtils.exists(pathName)) {
				mStatus = mAuth.a(c.c.a_2.b(content), new File(
						pathName));
			} else {
				mStatus = mAuth.a(c.c.a_2.b(content));
			}
			if (mStatus != null) {
				AppLog.info(mStatus.b() + " : "
						+ mStatus.c() + "  "
						+ mStatus.a());
				if (mStatus.b() > 0)
					success = true;
			}
		} catch (c.f e) {
		}
		return success;
	}

	// Forgets the stored token of the current platform and reopens the platform list to log in again.
	static void changeAccount(ShareActivity activity) {
		if ("qq".equals(ShareListActivity.platform)) {
			TokenStore.clearQweiboToken(activity);
		} else if ("sina".equals(ShareListActivity.platform)) {
			TokenStore.clearSinaToken(activity);
		}
		Intent intent = new Intent(activity, ShareListActivity.class);
		intent.putExtra("file_name", ShareListActivity.fileName);
		intent.putExtra("artist_name", ShareListActivity.artistName);
		intent.putExtra("hash_value", ShareListActivity.hashValue);
		intent.putExtra("time_length", ShareListActivity.timeLength);
		intent.putExtra("is_change_id", true);
		activity.finish();
		activity.startActivity(intent);
	}

	@Override
	protected final void onNavigationClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);

		String type = ShareListActivity.platform;
		// Gives the title name for "qq" or "sina"; any other platform gives an empty name.
		String name = "qq".equals(type) ? "\u817E\u8BAF\u5FAE\u535A" : "sina"
				.equals(type) ? "\u65B0\u6D6A\u5FAE\u535A" : "";
		setTitleText(getString(R.string.title_share_to, new Object[] { name }));
		this.textNumber = ((TextView) findViewById(R.id.share_text_number));
		this.contentEdit = ((EditText) findViewById(R.id.share_text_content));
		this.contentEdit
				.addTextChangedListener(new ShareTextWatcher2(this));
		this.shareButton = ((Button) findViewById(R.id.share_btn));
		this.shareButton
				.setOnClickListener(new ShareClickListener(this));
		this.changeIdButton = ((Button) findViewById(R.id.share_change_id_btn));
		this.changeIdButton
				.setOnClickListener(new ShareButtonListener(this));

		Intent intent = getIntent();
		// A token passed as extras, from a stored login, is installed on the current platform's
		// client before sharing.
		if (intent.hasExtra("oauth_token")) {
			String token = intent.getStringExtra("oauth_token");
			String secret = intent.getStringExtra("oauth_token_secret");
			if ("qq".equals(ShareListActivity.platform)) {
				this.qWeiboClient = ShareListActivity.qWeiboClient;
				this.qWeiboClient.a(token);
				this.qWeiboClient
						.b(secret);
			} else if ("sina".equals(ShareListActivity.platform)) {
				c.a.a_2 toke = new c.a.a_2(token, secret);
				ShareAuth.getInstance().setToken(toke);
			}
		}

		// Prefills the text with the file name so the user can edit it before sending.
		this.contentEdit.setText(getString(R.string.share_content,
				new Object[] { ShareListActivity.fileName }));

		// Created on the worker looper; onDestroy clears its queue so nothing pending runs after
		// the screen closes.
		this.checkHandler = new ShareCheckHandler2(this,
				getWorkerLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.checkHandler.removeCallbacksAndMessages(null);
		this.handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Uri uri = getIntent().getData();
		// A Uri is present when the OAuth page redirects back here with the verifier.
		if (uri != null) {
			// Cleared so a later resume does not process the same callback twice.
			getIntent().setData(null);
			c.a.a_2 token = null;
			if ("qq".equals(ShareListActivity.platform)) {
				String verifer = uri.getQueryParameter("oauth_verifier");
				String key = uri.getQueryParameter("oauth_token");
				this.qWeiboClient = ShareListActivity.qWeiboClient;
				this.qWeiboToken = ShareListActivity.qWeiboTokenHolder;
				this.qWeiboClient.c(verifer);
				this.qWeiboClient.a(key);
				// Read from the static set in loginQWeibo, where it is derived from the Wi-Fi
				// address.
				this.clientIp = com.b.a.c.b_2.a;
				try {
					this.qWeiboClient = this.qWeiboToken
							.b(this.qWeiboClient);
				} catch (Exception e) {
					AppLog.debug("Get QWeibo Access Token failed!");
					e.printStackTrace();
				}
				// h() equal to 2 is treated as failure and nothing is saved; any other value
				// stores the client's token, even after a caught exception.
				if (this.qWeiboClient.h() == 2) {
					AppLog.debug("Get QWeibo Access Token failed!");
				} else {
					TokenStore.saveQweiboToken(this,
							this.qWeiboClient);
				}
			} else if ("sina".equals(ShareListActivity.platform)) {
				c.a.g client = ShareAuth
						.getInstance().getClient();
				try {
					// Exchanges the verifier for the access token, installs it in ShareAuth and
					// persists it; on failure nothing is stored.
					token = client.b(uri.getQueryParameter("oauth_verifier"));
					ShareAuth.getInstance().setToken(token);
					TokenStore
							.saveSinaToken(this, token);
				} catch (c.f e) {
					e.printStackTrace();
				}
			}
		}
	}
}
