/*
 * Registration screen that checks a username, password and email as the user leaves each field or
 * presses register. Each field gets a right or warning icon and, on failure, a popup tip. The
 * register click rechecks all three in order and stops at the first failure, so only one tip shows
 * at a time. When all three pass, the values are packed into a FileInfo, a cancelable progress
 * dialog is shown, and the data goes as a message to registerHandler, which is bound to the worker
 * looper. Dialog id 1 is the success alert, whose confirm button runs dialogOkListener.
 */
package com.zaltatro.playerHD.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.FileInfo;
import com.zaltatro.playerHD.widget.RegTipPopup;
import com.zaltatro.playerHDyy.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 用户名不合法
	 */
	private final int usernameEmptyTip = 0;
	/**
	 * 用户名不能以数字开头
	 */
	private final int usernameDigitTip = 1;
	
	/**
	 * The three input fields are bound in onCreate; onClick reads them and passes each one as the
	 * anchor view for its own tip popup.
	 */
	EditText usernameEdit = null;
	
	EditText passwordEdit = null;
	
	EditText emailEdit = null;
	
	private Button registerButton = null;
	
	/**
	 * 校验结果提示图标
	 */
	private ImageView usernameRightIcon;
	private ImageView passwordRightIcon;
	private ImageView emailRightIcon;

	/**
	 * Message code for a registration request; onClick clears any pending message with this code
	 * before it sends a new one.
	 */
	private final int typeDefault = 1;

	private RegisterCheckHandler registerHandler = null;

	private final int statusDefault = 1;

	LoginResultHandler registerHelper = null;

	private final int actionDefault = 1;
	private final int actionSecond = 2;

	/**
	 * Set by onClick each time a request starts; it is cancelable, so the back key can close it.
	 */
	public ProgressDialog progressDialog6 = null;

	private ImageView closeButton;

	/**
	 * These listeners are built with the activity when it is constructed and attached to the views
	 * in onCreate.
	 */
	View.OnFocusChangeListener usernameFocusListener = new UsernameFocusListener(this);

	View.OnFocusChangeListener passwordFocusListener = new PasswordFocusListener(this);

	View.OnFocusChangeListener emailFocusListener = new EmailFocusListener(this);

	View.OnClickListener navigationClickListener = new CancelClickListener(this);

	DialogInterface.OnClickListener dialogOkListener = new DismissAndFinishListener(this);

	TextView.OnEditorActionListener emailEditorActionListener = new EditorDoneListener(this);

	/**
	 * 显示用户名提示信息
	 * 
	 * @param type
	 * @param view
	 */
	private void showUsernameTip(int type, View view) {
		// Both tip codes are final ints with constant initializers, so they are compile-time
		// constants and can be case labels; any other code does nothing. The empty-tip code also
		// covers wrong length and illegal characters.
		switch (type) {
		case usernameEmptyTip:
			showToastTip(view, R.string.love_register_username_tip);
			usernameRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			usernameRightIcon.setVisibility(View.VISIBLE);
			break;
		case usernameDigitTip:
			showToastTip(view, R.string.love_register_username_no_digit);
			usernameRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			usernameRightIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出提示
	 * 
	 * @param view
	 * @param resId
	 */
	private static void showToastTip(View view, int resId) {
		// The popup comes from RegTipPopup.getInstance for the given anchor view, then gets its
		// message and is shown.
		RegTipPopup rp = RegTipPopup.getInstance(view);
		rp.setMessage(resId);
		rp.show();
	}

	/**
	 * E-mail 验证
	 * 
	 * @param mail
	 * @param view
	 * @return
	 */
	boolean validateEmail(String mail, View view) {
		Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

		Matcher matcher = pattern.matcher(mail);
		if (matcher.matches()) {
			emailRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
			emailRightIcon.setVisibility(View.VISIBLE);
			return true;
		} else {
			showToastTip(view, R.string.love_register_email_tip);
			emailRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			emailRightIcon.setVisibility(View.VISIBLE);
			return false;
		}
	}

	/**
	 * 判断用户帐号是否合法
	 * 
	 * @param username
	 * @return
	 */
	final boolean validateUsername(String username, View view) {
		// 帐号支持4-20长度的英文、数字、中文
		// (长度按 GB2312 编码计算，中文汉字算两个字符，其他算一个字符)
		int length = 0;
		try {
			// Encoding to GB2312 and decoding as ISO-8859-1 gives one char per byte, so length is
			// the GB2312 byte count: "ab中文" is 1+1+2+2 = 6.
			length = new String(username.getBytes("gb2312"), "iso-8859-1").length();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unsupported encoding leaves length 0, so the name is treated as empty and
			// rejected.
			length = 0;
		}

		if (length > 0) {
			// 用户名由数字、中英文字符组成，但不能以数字开头
			char firstChar = username.charAt(0);
			// The leading digit is checked before length, so "1" gets the digit tip, not the
			// length tip.
			if (Character.isDigit(firstChar)) { // 数字
				showUsernameTip(usernameDigitTip, view);
			} else {// 长度合法性
					// 4-20个字符，包括英文、数字、中文
				if (length < 4 || length > 20) {
					// 用户名长度为4~20个字符，包括英文、数字、中文
					showUsernameTip(usernameEmptyTip, view);
				} else { 		// 是否存在非法字符
					// Only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5 are
					// allowed; spaces, underscores or punctuation fail even when the length fits.
					String usernamePatternStr = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
					Pattern usernamePattern = Pattern.compile(usernamePatternStr);
					Matcher usernameMatcher = usernamePattern.matcher(username);

					if (!usernameMatcher.matches()) { // 不合法							
						showUsernameTip(usernameEmptyTip, view);
					} else {
						usernameRightIcon.setVisibility(View.VISIBLE);
						usernameRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
						return true;
					}
				}

			}
		} else {// 空
			showUsernameTip(usernameEmptyTip, view);
		}

		// Every failure branch reaches this line; only the fully valid path returns true.
		return false;
	}

	/**
	 * 检测用户密码 合法性 为空或者长度小于6或大于16，则报警提示 长度6到16之间，允许使用中文、数字、英文密码
	 * 
	 * @param passwd
	 * @return
	 */
	final boolean validatePassword(String passwd, View view) {
		// Length counts chars, not bytes, so the range is 6 to 16 inclusive whatever the
		// characters are: "abc12" (5) fails and "abcdef" (6) passes.
		if (passwd.length() < 6 || passwd.length() > 16) {
			showToastTip(view, R.string.love_register_password_tip);
			passwordRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			passwordRightIcon.setVisibility(View.VISIBLE);
			return false;
		} else {
			passwordRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
			passwordRightIcon.setVisibility(View.VISIBLE);
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		// The forbidden state is checked first and wins over everything else unless exempt; it
		// opens ForbiddenActivity with type 2 and skips validation.
		if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt) {
			startActivity(new Intent(this.getBaseContext(), ForbiddenActivity.class).putExtra("forbidden_type", 2));
			return;
		}
		if (!KugouApplicationHD.isOnlineMode()) {
			showToast(R.string.offline_tips);			
		} else {
			// 获取用户名并检测合法性
			String username = usernameEdit.getText().toString();
			// Checks run username, then password, then email; each one is reached only when the
			// previous one passed.
			if (validateUsername(username, usernameEdit)) {
				// 获取密码并检测合法性
				String password = passwordEdit.getText().toString();
				if (validatePassword(password, passwordEdit)) { // 合法
					// 获取邮箱并检测合法性
					String email = emailEdit.getText().toString();
					if (validateEmail(email, emailEdit)) { // 合法
						// The password appears twice, as the password and as its confirmation.
						String[] registerInfo = { username,// 用户名
								password,// 用户密码
								password,// 验证用户密码
								email // 用户邮箱地址
						};

						// Fields travel in a FileInfo: name in fileName, password in fileUrl and
						// fileHash, and email in mimeType. A random value in [0, 100000000), as
						// its decimal string, goes in encoding.
						FileInfo fileInfo = new FileInfo();
						fileInfo.setFileName(registerInfo[0]);
						fileInfo.setFileUrl(registerInfo[1]);
						fileInfo.setFileHash(registerInfo[2]);
						fileInfo.setMimeType(registerInfo[3]);
						fileInfo.setEncoding(String.valueOf(Math.random() * 100000000));
						registerHandler.removeMessages(typeDefault);
						Message msg = Message.obtain();
						msg.what = typeDefault;
						msg.obj = fileInfo;
						// The progress dialog is shown before the message is sent, so it is
						// visible while the worker handles the request.
						progressDialog6 = ProgressDialog.show(CloudRegisterActivity.this, "", getString(R.string.register_loading));
						progressDialog6.setCancelable(true);
						registerHandler.removeMessages(typeDefault);
						// registerHandler is bound to the worker looper, so the request is handled
						// off the UI thread.
						registerHandler.sendMessage(msg);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_register_activity);

		usernameRightIcon = (ImageView) this.findViewById(R.id.regtip_username_right);
		passwordRightIcon = (ImageView) this.findViewById(R.id.regtip_password_right);
		emailRightIcon = (ImageView) this.findViewById(R.id.regtip_email_right);

		usernameEdit = (EditText) findViewById(R.id.love_register_username_edit);
		usernameEdit.setOnFocusChangeListener(usernameFocusListener);

		passwordEdit = (EditText) findViewById(R.id.love_register_password_edit);
		passwordEdit.setOnFocusChangeListener(passwordFocusListener);

		emailEdit = (EditText) findViewById(R.id.love_register_email_edit);
		emailEdit.setOnFocusChangeListener(emailFocusListener);
		emailEdit.setOnEditorActionListener(emailEditorActionListener);
		emailEdit.addTextChangedListener(new EmailTextWatcher(this));

		registerButton = (Button) findViewById(R.id.love_btn_register);
		registerButton.setOnClickListener(this);
		View navigationButton = findViewById(R.id.common_title_navigation_button);
		// Clears any touch listener, so the click listener alone handles the button.
		navigationButton.setOnTouchListener(null);
		navigationButton.setOnClickListener(navigationClickListener);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText(R.string.title_register);
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);

		// The handler is bound to the looper from getWorkerLooper and must exist before the first
		// register click.
		registerHandler = new RegisterCheckHandler(this, getWorkerLooper());

		registerHelper = new LoginResultHandler(this, (byte) 0);

		resetTabIndex();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Id 1 is the registration success alert; other ids fall back to the base class.
		case 1: {
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_dialog).setTitle(R.string.love_register_success).setPositiveButton(R.string.confirm,
					dialogOkListener).create();
			break;
		}

		default: {
			dialog = super.onCreateDialog(id);
			break;
		}
		}
		return dialog;
	}
}
