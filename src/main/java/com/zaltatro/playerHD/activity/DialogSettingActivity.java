/*
 * Settings popup. onCreate sizes and places the window, binds each row to onClick, shows the cache
 * size and the hello and sleep toggles, and shows either the login button or the logged-in block.
 * onClick dispatches by view id. It opens other screens and finishes, logs out, confirms cache
 * clearing through dialog id 2, or flips the hello and sleep settings. Sleep mode stores a minute
 * count and sets an RTC_WAKEUP alarm that broadcasts the app-exit action; turning it off cancels
 * an equal PendingIntent. onTouchEvent closes the popup when a press lands outside the height
 * computed for the current state.
 */
package com.zaltatro.playerHD.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.AvatarPath;
import com.zaltatro.playerHD.utils.BitmapUtils;
import com.zaltatro.playerHD.utils.FileCacheUtils;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.SafeBitmaps;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.KGFractionSeekBar;
import com.zaltatro.playerHDyy.R;

public class DialogSettingActivity extends BaseActivity implements View.OnClickListener {
    private Context context; // context
    private TextView cacheSizeText;
    private Resources resources;
    private AlarmManager alarmManager;
    private ImageView userIcon;
    private TextView userNameText;
    public View clearCacheButton;
    public View playHelloButton;
    public View aboutButton;
    public View sleepModeButton;
    public CheckBox helloCheckBox, sleepCheckBox;
    private Button logoutButton;
    private View exitButton;
    /**
     * Must equal the case label in onCreateDialog, which builds the clear-cache confirmation for
     * id 2.
     */
    private int clearCacheDialogId = 2;
    /**
     * No shown code changes this flag, so outside-touch dismissal stays on.
     */
    private boolean dismissOnTouchOutside = true;
    public View loginButton, feedbackButton;
    private boolean pendingFlag = false;
    /**
     * Static, so the last exit PendingIntent outlives this activity instance; scheduleSleep and
     * the sleep-off branch of onClick both reassign it.
     */
    public static PendingIntent alarmIntent;
	public String username = null;
	public String password = null;
	Handler handler = new SettingHandler(this);
	
	public DialogSettingActivity(){
		// mode is final, so the constructor must assign it.
		this.mode  = 1;
	}

    private String buildCacheSizeText() {
        // Element 1 of each result is treated as a size. The default and radio cache directories
        // are summed before formatting.
        long[] defaultCache = FileCacheUtils.getCacheStats(StoragePaths.defaultCacheDir);
        long[] radioCache = FileCacheUtils.getCacheStats(StoragePaths.radioCacheDir);
        long totalCache = defaultCache[1] + radioCache[1];
        return getString(R.string.cache_file_size, StringUtil.formatSize(totalCache));
    }

    /** 在后台线程中清理缓存 */
    final void startClearCacheThread() {
        // The task runs on a new thread, so its file work does not block the UI thread.
        new Thread(new SettingsSaveTask(this)).start();
    }

    /**
     * onCreate uses this when userId is 0: the login button shows and the logged-in block hides.
     */
    final void showLoggedOutView() {
        loginButton.setVisibility(View.VISIBLE);
        View loginedView = findViewById(R.id.dialog_setting_btn_logined_view);
        loginedView.setVisibility(View.GONE);
    }

    /** 执行定时退出,并更改间隔 */
    final void scheduleSleep(int sleepTime) {
        Intent intent = new Intent();
        intent.setAction("com.kugouhd.android.app_exit");
        // For a sleepTime of 0 or less, the value is still stored and any pending alarm cancelled,
        // but no new alarm or toast follows.
        PlayerSettings.setSleepTime(this, sleepTime);
        // An equal PendingIntent cancels an alarm set from an earlier instance of this dialog,
        // even after a restart. Only one exit alarm stays pending.
        alarmManager.cancel(PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        if (sleepTime > 0) {
            alarmIntent = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // sleepTime is in minutes, so 30 gives 1,800,000 ms.
            long endTime = System.currentTimeMillis() + sleepTime * 60L * 1000;
            alarmManager.set(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);
            String msg = getString(R.string.sleep_confirm_tips, sleepTime);
            showToast(msg);
        }
    }

    private void updateSleepModeLayout() {
        // With sleep on, the row takes the taller with-seekbar height and the seekbar shows; with
        // sleep off, both go back.
        if (sleepCheckBox.isChecked()) {
            ViewGroup.LayoutParams lParams = sleepModeButton.getLayoutParams();
            Resources res = getResources();
            lParams.height = res
                    .getDimensionPixelSize(R.dimen.dialog_setting_btn_height_withseekbar);
            sleepModeButton.setLayoutParams(lParams);
            sleepSeekBar.setVisibility(View.VISIBLE);
            // The stored values are 0-based, but setProgressIndex takes a 1-based index. For
            // values {15, 30, 60} and a stored 30, index 2 is set. With no match the index is left
            // alone; with several matches the last one wins.
            for(int i=1;i <= sleepSeekBar.getValues().length;i++) {
                if (sleepSeekBar.getValues()[i-1] == PlayerSettings.getSleepTime(context)) {
                    sleepSeekBar.setProgressIndex(i);
                }
            }
            
        }else {
            ViewGroup.LayoutParams lParams = sleepModeButton.getLayoutParams();
            Resources res = getResources();
            lParams.height = res
                    .getDimensionPixelSize(R.dimen.dialog_setting_btn_height);
            sleepModeButton.setLayoutParams(lParams);
            sleepSeekBar.setVisibility(View.GONE);
        }
        
    }

    @Override
    protected final void onSkinUpdated() {
        super.onSkinUpdated();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        
        case R.id.dialog_setting_btn_login:
        	// The login, feedback, offline, about and download-path rows each open another screen
        	// and close this popup.
        	Intent intent = new Intent(this, DialogLoginActivity.class);
			intent.putExtra("start_activity_mode",0);
			startActivity(intent);
			finish();
			break;

            
        case R.id.dialog_setting_btn_loginout:
            // While LoveListSync.busy is set, logout is refused: a toast shows and the popup
            // closes.
            if (LoveListSync.busy) {
                showToast(R.string.cloud_music_updating);
                finish();
                break;
            }

            // Logout turns off auto-login, clears the static user fields and broadcasts the logout
            // action before marking the user logged out.
            AppUtils.setLoveAutoLogin(this, false);
            KugouApplicationHD.userId = 0;
            KugouApplicationHD.userName = null;
            KugouApplicationHD.userImageUrl = null;

            sendBroadcast(new Intent("com.kugouhd.android.user_logout"));
            KugouApplicationHD.userLoggedIn = false;
            finish();
            break;
        case R.id.dialog_setting_btn_feedback:
        	Intent intent1 = new Intent(this, FeedBackActivity.class);
			intent1.putExtra("start_activity_mode",0);
			startActivity(intent1);
			finish();
        	break;
        case R.id.dialog_setting_btn_offline:
            startActivity(new Intent(this, OffLineSettingDialogActivity.class).putExtra("start_activity_mode", 0));
            finish();
            break;
        case R.id.dialog_setting_btn_about:
        	Intent intent2= new Intent(this, AboutActivity.class);
        	intent2.putExtra("start_activity_mode",0);
			startActivity(intent2);
			finish();
        	break;

        case R.id.dialog_setting_btn_clear_cache_file:
            // The Activity dialog API caches each dialog by id, so onCreateDialog runs only the
            // first time, and the size in its message is from that moment.
            showDialog(clearCacheDialogId);
            break;
        case R.id.dialog_setting_btn_download_path:
            startActivity(new Intent(this, CustomDownloadedPathActivity.class));
            finish();
            break;
        case R.id.dialog_setting_btn_playhellokugou:
            // The checkbox is toggled, then the stored flag is inverted from its current value.
            // The two stay equal because onCreate sets the checkbox from the same getter.
            helloCheckBox.toggle();
            if (PlayerSettings.isAutoHelloWithVolume(getApplicationContext())) {
                PlayerSettings.setAutoHelloKugou(getApplicationContext(), false);
            } else {
                PlayerSettings.setAutoHelloKugou(getApplicationContext(), true);
            }
            break;
        case R.id.dialog_setting_btn_sleepmode:
            // The checkbox must flip before updateSleepModeLayout, which reads it to pick the row
            // height.
            sleepCheckBox.toggle();
            if (PlayerSettings.isSleepModeOn(getApplicationContext())) {
                PlayerSettings.setSleepModeEnabled(getApplicationContext(), false);
            } else {
                PlayerSettings.setSleepModeEnabled(getApplicationContext(), true);
            }
            updateSleepModeLayout();
            if (PlayerSettings.isSleepModeOn(getApplicationContext())) {
                // Re-enabling sleep arms a fresh alarm that counts the stored minutes from now.
                scheduleSleep(PlayerSettings.getSleepTime(context));
            } else {
                // An equal PendingIntent (same action, request code 0) is rebuilt so that cancel
                // matches the alarm set by scheduleSleep.
                alarmIntent = PendingIntent.getBroadcast(this, 0,
                        new Intent("com.kugouhd.android.app_exit"),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(alarmIntent);
            }
            break;
        case R.id.dialog_setting_btn_exit:
            Intent exitIntent = new Intent();
            exitIntent.setAction("com.kugouhd.android.app_exit");
            // The same app-exit action the sleep alarm sends is broadcast at once.
            sendBroadcast(exitIntent);
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = context.getResources();

        // The window attributes are changed before setContentView, so the content is laid out in
        // the final size.
        WindowManager.LayoutParams lParams = this.getWindow().getAttributes();
        lParams.width = resources.getDimensionPixelSize(R.dimen.dialog_setting_width);
        // The window is sized for its tallest state: 7 buttons, 8 margins, the logged-in block and
        // the sleep row with its seekbar. For example, 60*7 + 5*8 + 80 + 100 = 640 px.
        int btnheightcount = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_height) * 7;
        int margincount = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_margin) * 8;
        int loginbtnheight = resources
                .getDimensionPixelSize(R.dimen.dialog_setting_btn_logined_height);
        int sleepbtnheight = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_height_withseekbar);

        AppLog.info("btnheightCount:" + btnheightcount);
        AppLog.info("marginCount:" + margincount);
        AppLog.info("loginbtnheight:" + loginbtnheight);
        AppLog.info("sleepbtnheight:" + sleepbtnheight);
        lParams.height = btnheightcount + margincount + loginbtnheight + sleepbtnheight;
        AppLog.info("windowHeight:" + lParams.height);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        getWindow().setGravity(Gravity.TOP);
        // The popup is centred, then moved 25 px left; for example, a 1280 px screen and a 400 px
        // popup give x = 640 − 25 − 200 = 415, with y fixed 50 px from the top.
        lParams.x = width / 2 - 25 - lParams.width / 2;
        lParams.y = 50;
        getWindow().setAttributes(lParams);

        setContentView(R.layout.dialog_setting_activity);
        loginButton = findViewById(R.id.dialog_setting_btn_login);
        loginButton.setOnClickListener(this);
        clearCacheButton = findViewById(R.id.dialog_setting_btn_clear_cache_file);
        clearCacheButton.setOnClickListener(this);
        findViewById(R.id.dialog_setting_btn_download_path).setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.dialog_setting_tv_cache_file_used);
        // The cache size is computed on the UI thread each time the popup opens.
        cacheSizeText.setText(buildCacheSizeText());
        playHelloButton = findViewById(R.id.dialog_setting_btn_playhellokugou);
        playHelloButton.setOnClickListener(this);
        feedbackButton = findViewById(R.id.dialog_setting_btn_feedback);
        feedbackButton.setOnClickListener(this);
        aboutButton = findViewById(R.id.dialog_setting_btn_about);
        aboutButton.setOnClickListener(this);
        findViewById(R.id.dialog_setting_btn_offline).setOnClickListener(this);

        helloCheckBox = (CheckBox) findViewById(R.id.dialog_setting_btn_playhellokugou_checkbox);
        helloCheckBox.setChecked(PlayerSettings.isAutoHelloWithVolume(getApplicationContext()));
        userIcon = (ImageView) findViewById(R.id.login_user_icon);
        userNameText = (TextView) findViewById(R.id.login_user_name);
        logoutButton = (Button) findViewById(R.id.dialog_setting_btn_loginout);
        logoutButton.setOnClickListener(this);
        exitButton = findViewById(R.id.dialog_setting_btn_exit);
        exitButton.setOnClickListener(this);
        sleepModeButton = findViewById(R.id.dialog_setting_btn_sleepmode);
        sleepModeButton.setOnClickListener(this);
        sleepCheckBox = (CheckBox) findViewById(R.id.dialog_setting_btn_sleepmode_checkbox);
        // Both checkboxes start from the stored settings, which keeps the invert-on-click logic in
        // onClick in step.
        sleepCheckBox.setChecked(PlayerSettings.isSleepModeOn(getApplicationContext()));
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        sleepSeekBar = ((KGFractionSeekBar) findViewById(R.id.dialog_setting_sleepmode_seekbar));
        sleepSeekBar.setOnItemSelectListener(new SkinItemSelectListener(this));
        
        // This must follow the sleepSeekBar assignment, because the method uses the seekbar.
        updateSleepModeLayout();

        // A nonzero userId means logged in. The avatar loads only when the stored path is
        // non-empty and the file exists.
        if (KugouApplicationHD.userId != 0) {
            loginButton.setVisibility(View.GONE);
            View loginedView = findViewById(R.id.dialog_setting_btn_logined_view);
            loginedView.setVisibility(View.VISIBLE);

            String userIconPath = AvatarPath.userImagePath;
            if (!TextUtils.isEmpty(userIconPath) && FileUtils.exists(userIconPath)) {
                Bitmap srcBitmap = BitmapUtils.loadBitmap(userIconPath);
                int resultBitmapW = getResources()
                        .getDimensionPixelSize(R.dimen.local_main_user_image_size);
                int resultBitmapH = getResources()
                        .getDimensionPixelSize(R.dimen.local_main_user_image_size);
                // 获取合适大小的头像
                Bitmap scaleBitmap = BitmapUtils.scaleBitmap(srcBitmap, resultBitmapW,
                        resultBitmapW);
                Bitmap newBitmap = SafeBitmaps.cropBitmapSafe(
                        scaleBitmap, 0, 0, resultBitmapW, resultBitmapH);

                userIcon.setImageBitmap(newBitmap);

                // Both intermediate bitmaps are recycled once newBitmap is built; newBitmap stays
                // in use by the ImageView.
                srcBitmap.recycle();
                scaleBitmap.recycle();
            }

            // The name shown is the title of the stored user Notice.
            userNameText.setText(AppUtils.getLoveUser(context).getTitle());
        } else {
            showLoggedOutView();
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 2:
                // The confirmation message embeds the cache size text at the time the dialog is
                // built.
                dialog = new ClearConfirmDialog(this, new SettingDialogListener(this));
                ClearConfirmDialog clearcachedialog = (ClearConfirmDialog) dialog;
                clearcachedialog.setTitle(R.string.st_clear_cache_file_title);
                clearcachedialog.setMessage(getResources().getString(
                        R.string.st_clear_cache_file_confirm, buildCacheSizeText()));
                break;
            default:
                // Other ids are left to the base class.
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Only the first press of a gesture is checked, and only while outside dismissal is
        // enabled.
        if (dismissOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            View root = getWindow().getDecorView();
            // Coordinates are window-relative. Passing the left, top or right edge by more than
            // the slop counts as outside. The bottom is tested against a computed height instead,
            // because the window is sized for its tallest state.
            if (x < -slop || y < -slop || x > root.getWidth() + slop) {
                result = true;
            } else {
                // The height is recomputed for the current state. For example, logged out with
                // sleep off gives 60*7 + 5*8 + 60 + 60 = 560; with a slop of 16, a press at y 600
                // exceeds 576 and closes the popup.
                int btnheightcount = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_height) * 7;
                int margincount = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_margin) * 8;
                int loginbtnheight = 0;
                int sleepbtnheight = 0;
                if(KugouApplicationHD.userId != 0) {
                    loginbtnheight = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_logined_height);
                } else {
                    loginbtnheight = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_height);
                }
                if(PlayerSettings.isSleepModeOn(getApplicationContext())) {
                    sleepbtnheight = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_height_withseekbar);
                }else {
                    sleepbtnheight = resources.getDimensionPixelSize(R.dimen.dialog_setting_btn_height);
                }

                AppLog.info("btnheightCount:" + btnheightcount);
                AppLog.info("marginCount:" + margincount);
                AppLog.info("loginbtnheight:" + loginbtnheight);
                AppLog.info("sleepbtnheight:" + sleepbtnheight);
                int totalheight = btnheightcount + margincount + loginbtnheight + sleepbtnheight;

                if (y > (totalheight) + slop) {
                    result = true;
                }
            }
        }

        if (result) {
            finish();
        }
        // Returns true only when the popup was closed; otherwise the touch is reported as not
        // consumed.
        return result;
    }

    KGFractionSeekBar  sleepSeekBar;
	private final int mode;
}
