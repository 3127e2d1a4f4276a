/*
 * Login screen for the cloud account. It restores a saved username and, when remember password is
 * set, the password, then posts the entered credentials to a handler on the worker looper, while
 * the static login helper runs UserLogin with loginCallback. The screen moves between three
 * mutually exclusive states (form, loading bar and refresh bar) through showLoginView,
 * showLoginForm and showRefreshBar. The listeners, receiver and UI handler are built in the
 * constructor with this activity and use the static helpers to reach its fields. The receiver for
 * two login broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.util.Timer;
import java.util.TimerTask;

public class CloudLoginActivity extends BaseActivity {

	Context context;
	Handler uiHandler;
	CloudLoginHandler2 loginHandler;
	com.zaltatro.playerHD.account.LoginListener loginCallback;
	EditText usernameEdit;
	EditText passwordEdit;
	Button loginButton;
	LinearLayout loadingBar;
	LinearLayout refreshBar;
	View loginView;
	boolean goToCloud;
	public String savedUsername;
	public String savedPassword;
	ImageView closeButton;
	private TextView registerButton;
	private TextWatcher textWatcher;
	private BroadcastReceiver loginReceiver;

	public CloudLoginActivity() {
		goToCloud = false;
		savedUsername = null;
		savedPassword = null;
		textWatcher = new CloudLoginTextWatcher(this);
		loginReceiver = new CloudLoginReceiver(this);
		loginCallback = new CloudLoginCallback(this);
		uiHandler = new CloudLoginHandler(this);
	}

	/**
	 * input_method is the Context.INPUT_METHOD_SERVICE name, and the keyboard is hidden for the
	 * window that holds the given view.
	 */
	static void hideSoftInput(CloudLoginActivity activity, View view) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}

	// Hands the entered values to the worker handler and shows the loading bar
	static void sendLoginMessage(CloudLoginActivity activity, String content, String title) {
		// Dropping any queued message 1 leaves only the latest credentials pending on the worker
		// handler.
		activity.loginHandler.removeMessages(1);
		// title goes into the Notice title and content into its subtitle, the same layout
		// AppUtils.getLoveUser uses for username and password in onCreate.
		Notice notice = new Notice();
		notice.setTitle(title);
		notice.setSubtitle(content);
		activity.loginHandler.obtainMessage(1, notice).sendToTarget();
		activity.showLoginView();
	}

	static void login(CloudLoginActivity activity, String username, String password, Context context) {
		// A new UserLogin is made on each call, and its results go to loginCallback.
		UserLogin task = new UserLogin();
		task.setListener(activity.loginCallback);
		task.login(username, password, context);
	}

	final void showLoginView() {
		// Despite its name, this shows the loading state: 8 is View.GONE for the form and refresh
		// bar, and 0 shows the loading bar.
		loginView.setVisibility(8);
		refreshBar.setVisibility(8);
		loadingBar.setVisibility(0);
	}

	static void showLoginForm(CloudLoginActivity activity) {
		activity.loadingBar.setVisibility(8);
		activity.refreshBar.setVisibility(8);
		activity.loginView.setVisibility(0);
	}

	static void showRefreshBar(CloudLoginActivity activity) {
		activity.loadingBar.setVisibility(8);
		activity.loginView.setVisibility(8);
		activity.refreshBar.setVisibility(0);
	}

	@Override
	protected final void onSkinUpdated() {
		super.onSkinUpdated();
	}

	@Override
	public final void toggleInputMethod() {
		// A one-shot Timer runs CloudLoginInputTimerTask on the timer's own thread after 100 ms,
		// and cancelling in finally ends that thread even if the task throws.
		final Timer timer = new Timer();
		final CloudLoginInputTimerTask task = new CloudLoginInputTimerTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 100L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_login_activity);
		context = this;
		Intent intent = getIntent();
		// go_to_cloud_key defaults to false.
		goToCloud = intent.getBooleanExtra("go_to_cloud_key", false);
		// Bound to getWorkerLooper(), which is where sendLoginMessage's messages are handled.
		loginHandler = new CloudLoginHandler2(this, getWorkerLooper());
		loginButton = (Button) findViewById(R.id.love_btn_login);
		registerButton = (TextView) findViewById(R.id.love_btn_register);
		registerButton.setText(Html.fromHtml(getString(R.string.love_login_btn_register)));
		usernameEdit = (EditText) findViewById(R.id.love_username_edit);
		usernameEdit.addTextChangedListener(textWatcher);
		passwordEdit = (EditText) findViewById(R.id.love_password_edit);
		loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		loginView = findViewById(R.id.login_view);
		// Both bars start INVISIBLE (4), while the login view keeps the visibility set in its
		// layout.
		loadingBar.setVisibility(4);
		refreshBar.setVisibility(4);
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(
				new CloudLoginButtonListener(this));
		loginButton.setOnClickListener(new CloudLoginSubmitListener(this));
		registerButton.setOnClickListener(new CloudRegisterOpenListener(this));
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.kugouhd.android.user_login_success");
		intentfilter.addAction("com.kugouhd.android.user_login_love");
		registerReceiver(loginReceiver, intentfilter);
		// The username is filled in only when the stored one is non-empty; the password, and the
		// savedUsername and savedPassword pair, are restored only when remember password is on.
		Notice notice = AppUtils.getLoveUser(context);
		String username = notice.getTitle();
		if (!TextUtils.isEmpty(username))
			usernameEdit.setText(username);
		if (AppUtils.isLoveRememberPwd(context)) {
			savedUsername = username;
			savedPassword = notice.getSubtitle();
			passwordEdit.setText(savedPassword);
		}
		((TextView) findViewById(R.id.common_title_text))
				.setText(R.string.user_login);
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new CloudLoginCloseListener(this));
		findViewById(R.id.common_title_menu_button).setVisibility(8);
		toggleInputMethod();
	}

	@Override
	protected void onDestroy() {
		if (loginReceiver != null)
			unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The app-wide current activity index is set to 18 before super.onResume runs.
		KugouApplicationHD.setCurrentActivityIndex(18);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
