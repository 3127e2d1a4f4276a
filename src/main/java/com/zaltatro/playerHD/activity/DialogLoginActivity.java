/*
 * Login dialog. onCreate builds the form, prefills the stored username (and the password when
 * remember-password is on) and registers a receiver for two login actions. requestLogin packs the
 * credentials into a Notice and posts message 1 to a handler on the worker looper, then shows the
 * loading panel. doLogin runs a UserLogin whose outcome goes to loginCallback. Three panels
 * (loading, refresh, login form) are switched so that one shows at a time. onDestroy unregisters
 * the receiver and cancels the keyboard Timer, pairing with what onCreate and toggleInputMethod
 * set up.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.zaltatro.playerHD.account.LoginListener;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.util.Timer;

public class DialogLoginActivity extends BaseActivity {

    private TextView registerButton;
    Button loginButton;
    EditText usernameEdit;
    EditText passwordEdit;
    LinearLayout loadingBar, refreshBar;
    
    /**
     * onCreate fills these with the stored credentials only when remember-password is set;
     * otherwise they stay null.
     */
    public String savedUsername = null;//用于暂存用户名，密码
    public String savedPassword = null;

    @Override
    protected final void onSkinUpdated() {
        super.onSkinUpdated();
    }

    /** 隐藏软键盘 */
    final void hideSoftInput(View view) {
        // The keyboard is hidden through the window token of the given view, so any attached view
        // of this window works.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /** 将用户名、密码发送到后台消息线程并显示加载中 */
    final void requestLogin(String userName, String password) {
        // Removing a still-queued message 1 means repeated taps leave only the latest credentials
        // pending, instead of several login requests.
        messageHandler.removeMessages(1);
        // Notice is used as a carrier: title holds the username and subtitle holds the password,
        // the same layout AppUtils.getLoveUser returns in onCreate.
        Notice notice = new Notice();
        notice.setSubtitle(password);
        notice.setTitle(userName);
        // The handler runs on the worker looper set in onCreate, so the login request is handled
        // off the UI thread.
        messageHandler.obtainMessage(1, notice).sendToTarget();
        showLoadingBar();
    }

    final void doLogin(String userName, String password, Context context) {
        UserLogin task = new UserLogin();
        task.setListener(loginCallback);
        // The result is reported through loginCallback, not returned here.
        task.login(userName, password, context);
    }

    /**
     * Each show method makes exactly one of the three panels visible and sets the other two to
     * GONE.
     */
    final void showLoadingBar() {
        loginView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    final void showLoginView() {
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
    }

    final void showRefreshBar() {
        loadingBar.setVisibility(View.GONE);
        loginView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
    }

    View loginView;
    ImageView closeButton;
    private Timer keyboardTimer;

    @Override
    public final void toggleInputMethod() {
        // Waits 100 ms on a Timer thread rather than the UI thread. All calls share one Timer,
        // which is cancelled in onDestroy.
        if (keyboardTimer == null) {
            keyboardTimer = new Timer();
        }
        // onDestroy resets the field to null after cancelling. A later call therefore creates a
        // new Timer instead of scheduling on a cancelled one, which would throw
        // IllegalStateException.
        keyboardTimer.schedule(new ShowKeyboardTask2(this), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_login_activity);
        context = this;

        // When the extra is absent, goToCloud defaults to false.
        goToCloud = getIntent().getBooleanExtra("go_to_cloud_key", false);

        // The handler must exist before any login can be requested, since requestLogin posts to
        // it.
        messageHandler = new LoginResultHandler3(this, getWorkerLooper());
        loginButton = (Button) findViewById(R.id.love_btn_login);
        registerButton = (TextView) findViewById(R.id.love_btn_register);
        // Html.fromHtml lets markup in the string resource render in the register text.
        registerButton.setText(Html.fromHtml(getString(R.string.love_login_btn_register)));

        usernameEdit = (EditText) findViewById(R.id.love_username_edit);
        // Only the username field is watched; password edits do not reach textWatcher.
        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit = (EditText) findViewById(R.id.love_password_edit);

        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
        loginView = findViewById(R.id.login_view);

        // Both bars start INVISIBLE while the login form keeps its layout visibility; the show
        // methods later use GONE.
        loadingBar.setVisibility(View.INVISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);

        View refreshButton = refreshBar.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new LoginButtonListener(this));

        loginButton.setOnClickListener(new LoginClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kugouhd.android.user_login_success");
        filter.addAction("com.kugouhd.android.user_login_love");
        // This registration is undone in onDestroy; the two must stay paired, or the receiver
        // leaks.
        registerReceiver(loginReceiver, filter);
        Notice tempNotice = AppUtils.getLoveUser(context);
        String userName = tempNotice.getTitle();
        if (!TextUtils.isEmpty(userName)) {
            usernameEdit.setText(userName);
        }
        // The username is prefilled whenever it is non-empty, but the password only when the
        // remember flag is set.
        if (AppUtils.isLoveRememberPwd(context)) {
        	savedUsername = userName;
        	savedPassword = tempNotice.getSubtitle();
            passwordEdit.setText(savedPassword);
        }

       TextView title =  (TextView) findViewById(R.id.common_title_text);
       title.setText(R.string.user_login);
       closeButton  =  (ImageView)findViewById(R.id.common_title_colse_button);
       closeButton.setOnClickListener(new  CancelClickListener2(this));
       findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
    }

    Context context;

    @Override
    protected void onDestroy() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The current screen index is recorded before the base onResume runs.
        KugouApplicationHD.setCurrentActivityIndex(18);

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    boolean goToCloud = false;

    private TextWatcher textWatcher = new LoginTextWatcher(this);
    
    
    private BroadcastReceiver loginReceiver = new LoginUserReceiver(this);

    LoginResultHandler3 messageHandler;
    /**
     * doLogin hands this listener to each new UserLogin.
     */
    LoginListener loginCallback = new LoginCallbackListener(this);
    Handler uiHandler = new LoginResultHandler2(this);

}
