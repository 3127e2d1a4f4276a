/*
 * Composes a status text about the current song and posts it to the Sina or QQ microblog, running
 * the OAuth round trip when no token is stored. Song details, the chosen service and the QQ client
 * live in static fields of DialogShareListActivity, which this activity reads and sometimes
 * overwrites. A token arrives in one of three ways: as intent extras read in onCreate, from
 * storage through the authorize methods, or as a callback Uri that onResume exchanges and saves.
 * onOkClick builds the text and queues it on shareHandler as message 1 for QQ or 2 for Sina.
 * postQqStatus and postSinaStatus do the upload and return whether it was accepted.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.share.ShareAuth;
import com.zaltatro.playerHD.share.TokenStore;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.UrlUtils;
import com.zaltatro.playerHDyy.R;

import java.io.File;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class DialogShareActivity extends BaseDialogActivity {
	/**
	 * Message codes for shareHandler. Their values equal the what codes onOkClick uses for QQ (1)
	 * and Sina (2), so removing them clears an earlier pending post before a new one is queued.
	 */
	private static final int CHECK_SHARE_STATUS = 1;
	private static final int CHECK_MODIFY_SETTING = 2;
	private EditText contentEdit;
	TextView numberText;
	ShareWorkerHandler shareWorker;
	private ShareCheckHandler shareHandler;
	/**
	 * QQ client used by postQqStatus. It is the same object as
	 * DialogShareListActivity.qqShareClient, taken over in shareWithToken and onResume.
	 */
	private com.b.a.b.b_2 qqShareToken;
	private com.b.a.c.e qqOAuthClient;
	/**
	 * Local Wi-Fi IP string, set by authorizeQq or onResume and sent with each QQ post.
	 */
	String localIp;
	RadioButton sinaRadioButton;
	RadioButton qqRadioButton;
	/**
	 * These handlers and the listener take this activity in field initializers, so they exist
	 * before onCreate runs.
	 */
	Handler requestHandler = new ShareHandler(this);

	RadioGroup.OnCheckedChangeListener radioCheckListener = new ShareTypeCheckListener(
			this);
	/**
	 * Receives message 2 when starting an authorization throws. Pending copies are removed first,
	 * so only one is queued.
	 */
	Handler failHandler = new ShareDialogHandler(this);

	/**
	 * Installs a token and secret for the service in shareType. For QQ it reuses the shared
	 * client, creating it with the callback Uri if it is null, and sets both values on it. For
	 * Sina it wraps them and stores them in the ShareAuth singleton that postSinaStatus reads. Any
	 * other shareType does nothing.
	 */
	private void shareWithToken(String token, String token_secret) {
		if ("qq".equals(DialogShareListActivity.shareType)) {
			if (DialogShareListActivity.qqShareClient == null) {
				DialogShareListActivity.qqShareClient = new com.b.a.b.b_2(
						"androidkugou://DialogShareActivity");
			}
			qqShareToken = DialogShareListActivity.qqShareClient;
			qqShareToken.a(token);
			qqShareToken.b(token_secret);
		} else if ("sina".equals(DialogShareListActivity.shareType)) {
			c.a.a_2 sinaShareToken = new c.a.a_2(token,
					token_secret);
			ShareAuth.getInstance().setToken(sinaShareToken);
		}
	}

	/* Uses a stored QQ token or starts the QQ OAuth authorization */
	static void authorizeQq(DialogShareActivity activity) {
		DialogShareListActivity.shareType = "qq";
		// The converted Wi-Fi IP is kept both in a static field and in localIp. onResume reads the
		// static copy back after the OAuth round trip, and postQqStatus sends localIp.
		com.b.a.c.b_2.a = com.b.a.c.i.a(((WifiManager) activity
				.getSystemService("wifi")).getConnectionInfo().getIpAddress());
		activity.localIp = com.b.a.c.b_2.a;
		// A fresh client with the callback Uri replaces the shared one on every call. The
		// stored-token branch then fills it through shareWithToken.
		DialogShareListActivity.qqShareClient = new com.b.a.b.b_2(
				"androidkugou://DialogShareActivity");
		String[] tokens = TokenStore.loadQweiboToken(activity);
		String token = tokens[0];
		String tokenSecret = tokens[1];
		// Both values must be non-empty to skip authorization. A saved token with an empty secret
		// sends the user through OAuth again.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
			activity.shareWithToken(token, tokenSecret);
		} else {
			try {
				DialogShareListActivity.qqAuthHolder = new com.b.a.c.e();
				DialogShareListActivity.qqShareClient = com.b.a.c.e
						.a(DialogShareListActivity.qqShareClient);
				// A status of 1 after the request-token call is only logged, and the dialog stays
				// open.
				if (DialogShareListActivity.qqShareClient.h() == 1) {
					AppLog.debug("Get Request QWeibo Token failed!");
				} else {
					String authUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
							+ DialogShareListActivity.qqShareClient.e();
					AppLog.debug("AndroidExample url = " + authUrl);
					Uri uri = Uri.parse(authUrl);
					Intent intent = new Intent(activity, ShareOAuthActivity.class);
					intent.setData(uri);
					// The dialog finishes before ShareOAuthActivity opens. onResume handles a data
					// Uri carrying oauth_verifier whenever this activity is started with one.
					activity.finish();
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				activity.failHandler.removeMessages(2);
				activity.failHandler.sendEmptyMessage(2);
			}
		}
	}

	/* Uses a stored Sina token or starts the Sina OAuth authorization */
	static void authorizeSina(DialogShareActivity activity) {
		DialogShareListActivity.shareType = "sina";
		String[] tokens = TokenStore.loadSinaToken(activity);
		String token = tokens[0];
		String tokenSecret = tokens[1];
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
			activity.shareWithToken(token, tokenSecret);
		} else {
			try {
				c.a.g requestToken = new c.d()
						.b("weibo4android://DialogShareActivity");
				ShareAuth.getInstance().setClient(requestToken);
				// "&display=mobile" is appended to the authorization URL from the client kept in
				// ShareAuth. onResume later takes that same client to exchange the verifier.
				Uri uri = Uri.parse(requestToken.d() + "&display=mobile");
				Intent intent = new Intent(activity, ShareOAuthActivity.class);
				intent.setData(uri);
				AppLog.info(uri.toString());
				activity.finish();
				activity.startActivity(intent);
			} catch (c.f e) {
				activity.failHandler.removeMessages(2);
				activity.failHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Posts text to QQ with qqShareToken and localIp, attaching the singer picture when a file
	 * named after artistName exists under singerResDir. Success means the JSON reply has "ret"
	 * equal to 0. Empty text, a non-zero ret, unparsable JSON or any exception gives false.
	 */
	final boolean postQqStatus(String text) {
		if (!TextUtils.isEmpty(text)) {
			try {
				com.b.a.a.b_2 weibo = new com.b.a.a.b_2();
				String response;
				// String concatenation turns a null artistName into "null.png", which then goes
				// through the same exists check.
				String singerPicPath = StoragePaths.singerResDir + DialogShareListActivity.artistName + ".png";
				if(FileUtils.exists(singerPicPath))
					response = weibo.a(qqShareToken, "json", text, localIp, singerPicPath);
				else
					response = weibo.a(qqShareToken, "json", text, localIp);
				AppLog.info(response);
				JSONObject objResult = new JSONObject(response);
				if (objResult.getInt("ret") == 0) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Static Sina counterpart. Credentials come from the ShareAuth singleton and the picture rule
	 * is the same. Success needs a non-null result whose b() is positive; c.f exceptions are
	 * swallowed and give false.
	 */
	static boolean postSinaStatus(String text) {
		if (!TextUtils.isEmpty(text)) {
			c.d sina = new c.d();
			sina.a(ShareAuth.getInstance().getTokenValue(),
					ShareAuth.getInstance().getTokenSecret());
			try {
				c.b_2 status;
				String singerPicPath = StoragePaths.singerResDir + DialogShareListActivity.artistName + ".png";
				if(FileUtils.exists(singerPicPath)) 
					status = sina.a(c.c.a_2.b(text), new File(singerPicPath));
				else
					status = sina.a(c.c.a_2.b(text));
				if (status != null) {
					AppLog.info(status.b() + " : " + status.c() + "  "
							+ status.a());
					if (status.b() > 0) {
						return true;
					}
				}
			} catch (c.f e) {
			}
		}
		return false;
	}

	/**
	 * Checks run in order: online mode, then network, then a chosen service. Each failure shows
	 * its own toast and stops.
	 */
	@Override
	protected final void onOkClick(View v) {
		
		if(!KugouApplicationHD.isOnlineMode()){
			showToast(R.string.offline_tips);
			return;
		}
		if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
			showToast(R.string.no_network);
			return;
		}
		if (DialogShareListActivity.shareType == null) {
			showToast(R.string.dialog_share_message);
		} else {
			StringBuilder textBuilder = new StringBuilder();
			String content = contentEdit.getText().toString();
			// An empty box falls back to a fixed hashtag text.
			if (TextUtils.isEmpty(content)) {
				textBuilder.append("#示例播放器#");
			} else {
				textBuilder.append(content);
			}
			// Only the trimmed user text counts toward the limit of 96; the link appended
			// afterwards is not counted. Example: 90 characters give rem 6 and the post goes
			// ahead, while 100 give rem -4 and only the length toast shows.
			int rem = 96 - textBuilder.toString().trim().length();

			if (rem < 0) {
				showToast(R.string.share_content_length_tip);
			} else {
				// Spaces are stripped from the file name before URL encoding. Then name, hash,
				// duration and service fill the share_link string.
				textBuilder.append(" ").append(
						getString(
								R.string.share_link,
								UrlUtils.encode(DialogShareListActivity.fileName.replaceAll(
										" ", "")), DialogShareListActivity.hash,
								DialogShareListActivity.duration,
								DialogShareListActivity.shareType));
				Message msg = new Message();
				msg.obj = textBuilder.toString();
				// what is 1 for QQ and 2 for any other type, which here means Sina.
				msg.what = "qq".equals(DialogShareListActivity.shareType) ? 1 : 2;
				showDialog(1);
				shareHandler.removeMessages(CHECK_SHARE_STATUS);
				shareHandler.removeMessages(CHECK_MODIFY_SETTING);
				shareHandler.sendMessage(msg);
			}
		}

	}

	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_share_activity);
		// Both services use the same title word, and any other type leaves the title argument
		// empty.
		String shareTypeTitle = "";
		if ("qq".equals(DialogShareListActivity.shareType)) {
			shareTypeTitle = "微博";
		} else if ("sina".equals(DialogShareListActivity.shareType)) {
			shareTypeTitle = "微博";
		}
		setTitleText(getString(R.string.title_share_to, shareTypeTitle));

		shareWorker = new ShareWorkerHandler(this, getWorkerLooper());

		numberText = (TextView) findViewById(R.id.share_text_number);
		contentEdit = (EditText) findViewById(R.id.share_text_content);
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));

		RadioGroup shareRadioGroup = (RadioGroup) findViewById(R.id.share_radio_group);
		shareRadioGroup.setOnCheckedChangeListener(radioCheckListener);

		sinaRadioButton = (RadioButton) findViewById(R.id.share_sina_radiobutton);
		qqRadioButton = (RadioButton) findViewById(R.id.share_qq_radiobutton);

		Intent intent = getIntent();
		boolean isVerify = intent.getBooleanExtra("flag", false);
		// With flag set, the shared static song fields are replaced from the extras. Otherwise the
		// values left by DialogShareListActivity are used.
		if (isVerify) {
			DialogShareListActivity.artistName = intent.getStringExtra("artist_name");
			DialogShareListActivity.fileName = intent.getStringExtra("file_name");
			DialogShareListActivity.hash = intent.getStringExtra("hash_value");
			DialogShareListActivity.duration = intent.getLongExtra("time_length", 0);
		}
		// Token extras come from DialogShareListActivity when it found a stored token, so no OAuth
		// step is needed here.
		if (intent.hasExtra("oauth_token")) {
			String token = intent.getStringExtra("oauth_token");
			String token_secret = intent.getStringExtra("oauth_token_secret");
			shareWithToken(token, token_secret);
		}

		// The consumer key and secret go into system properties under the weibo4j names before any
		// Sina request is made.
		System.setProperty("weibo4j.oauth.consumerKey",
				c.d.a);
		System.setProperty("weibo4j.oauth.consumerSecret",
				c.d.b);
		// Setting this text also fires the ShareTextWatcher added above.
		contentEdit.setText(getString(R.string.share_content,
				DialogShareListActivity.fileName));

		// shareHandler receives the messages that onOkClick builds.
		shareHandler = new ShareCheckHandler(this, getWorkerLooper());
	}

	protected void onDestroy() {
		super.onDestroy();

		// Clearing both handlers drops queued posts and requests so they are not delivered after
		// the activity is gone.
		shareHandler.removeCallbacksAndMessages(null);
		requestHandler.removeCallbacksAndMessages(null);
	}

	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		// getIntent returns the starting intent; its data Uri is cleared once read, so the
		// exchange runs only once.
		Uri retUri = intent.getData();
		if (retUri != null) {
			intent.setData(null);
			// For QQ, the verifier and token from the Uri go onto the shared client, which is then
			// exchanged. An h() of 2 is logged as failure; any other value is saved and weibo
			// validation is set to 2.
			if ("qq".equals(DialogShareListActivity.shareType)) {
				String oauth_verifier = retUri
						.getQueryParameter("oauth_verifier");
				String oauth_token = retUri.getQueryParameter("oauth_token");
				this.qqShareToken = DialogShareListActivity.qqShareClient;
				this.qqOAuthClient = DialogShareListActivity.qqAuthHolder;
				qqShareToken.c(oauth_verifier);
				qqShareToken.a(oauth_token);
				localIp = com.b.a.c.b_2.a;
				try {
					com.b.a.c.e authClient = this.qqOAuthClient;
					// If the exchange throws, qqShareToken keeps the pre-exchange client, and its
					// h() still decides whether to save.
					qqShareToken = com.b.a.c.e
							.b(qqShareToken);
				} catch (Exception e) {
					AppLog.debug("Get QWeibo Access Token failed!");
					e.printStackTrace();
				}

				int verify_status = qqShareToken.h();
				if (verify_status == 2) {
					AppLog.debug("Get QWeibo Access Token failed!");
				} else {
					TokenStore.saveQweiboToken(this, qqShareToken);
					PlayerSettings.setWeiboValidate(this, 2);
				}
			} else if ("sina".equals(DialogShareListActivity.shareType)) {
				// For Sina, the client stored by the authorize step exchanges the verifier. A
				// missing client or a null token returns at once, which also skips the radio
				// selection below. On success the token goes into ShareAuth and storage, and
				// validation is set to 1.
				c.a.g oauthClient = ShareAuth.getInstance().getClient();
				if (oauthClient == null) {
					return;
				}
				try {
					c.a.a_2 got = oauthClient.b(retUri
							.getQueryParameter("oauth_verifier"));
					if (got == null) {
						return;
					}
					ShareAuth.getInstance().setToken(got);
					TokenStore.saveSinaToken(this, got);
					PlayerSettings.setWeiboValidate(this, 1);
				} catch (c.f e1) {
					e1.printStackTrace();
				}
			}
		}

		// The radio matching shareType is checked. Changing the group's selection notifies
		// radioCheckListener.
		if ("sina".equals(DialogShareListActivity.shareType)) {
			sinaRadioButton.setChecked(true);
		} else if ("qq".equals(DialogShareListActivity.shareType)) {
			qqRadioButton.setChecked(true);
		}
	}

}
