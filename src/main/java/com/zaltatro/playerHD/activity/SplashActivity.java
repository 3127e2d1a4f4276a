/*
 * Shows the launch screen. A nonzero app state saved by the previous launch starts a background
 * task with that launch's date, and the state and date are then replaced. Next it initializes
 * several SDKs, shows either the downloaded splash image or the bundled one, and posts message 1
 * to its handler after one second. Any exception while building the view is reported through
 * several channels, and the activity finishes.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.CrashReportRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.core.NativeLibLoader;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.UserProfile;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.AudioClip;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.playerHDyy.config.Starter;
import com.zaltatro.playerHDyy.config2.PluginStarter;
import com.zaltatro.playerHDyy.crypto.SdkInitializer;
import com.zaltatro.playerHDyy.loader.StartupInitializer;
import com.zaltatro.playerHDyy.video.Ads;
import com.zaltatro.statistics.Crash2Task;
import com.zaltatro.statistics.CrashTask;
import com.zaltatro.statistics.DeviceEventTask;

public class SplashActivity extends BaseActivity {
	private Handler splashHandler = new SplashHandler(this);
	private AudioClip splashHelper;
	private Bitmap splashBitmap;// Picture object, easy to recycle

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        
		// Both stored values must be read before setAppState and the new date overwrite them
		// below.
		SharedPreferences sp = this.getSharedPreferences("setting", Context.MODE_PRIVATE);
		int stateNo = sp.getInt("app_state", 0);
		if(stateNo != 0 ){
			BackgroundRunner.runInBackground(new Crash2Task(this, sp.getString("app_use_date", "")));
		}
		AppUtils.setAppState(this, 1);
		String dateStr = DateUtils2.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		// commit writes synchronously, so the new date is on disk before the rest of startup runs.
		sp.edit().putString("app_use_date", dateStr).commit();
		
		AppLog.logTimestampMarker();
		KugouApplicationHD.setActivityState(0);

		super.onCreate(savedInstanceState);
		
		SdkInitializer.init(this);
		Ads.init(this);
		Starter.init(this);

		PluginStarter.start(this);

		StartupInitializer.init(this);
		
		try {			
			setContentView(R.layout.splash_activity);

			// The clip exists only when this setting is on; onStart and onDestroy check it for
			// null.
			if (PlayerSettings.isAutoHelloWithVolume(SplashActivity.this)) {
				splashHelper = new AudioClip(this);
			}

			long nowtime = System.currentTimeMillis();
			ImageView view = (ImageView) findViewById(R.id.root_view);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout_splash);
			String splashPath = StoragePaths.splashDir + "splash.jpg";
			// The downloaded splash image is only shown inside its configured time window
			if (ServerConfig.getInstance().getSplashId() != 0 && nowtime > PlayerSettings.getSplashDayStart(SplashActivity.this) && nowtime < PlayerSettings.getSplashDayEnd(SplashActivity.this)) {
				// Inside the time window, a missing file falls back to the bundled image and sets
				// the stored splash id to "-1".
				if (FileUtils.exists(splashPath)) {
					view.setImageURI(Uri.parse(splashPath));
					layout.setBackgroundColor(Color.parseColor(PlayerSettings.getSplashDayBackgroundColor(SplashActivity.this)));
				} else {
					view.setImageResource(R.drawable.bg_splash_1);
					PlayerSettings.setSplashId(SplashActivity.this, "-1");
				}
			} else {
				view.setImageResource(R.drawable.bg_splash_1);
			}

			// splashHandler receives message 1 about 1000 ms after a successful onCreate.
			splashHandler.sendEmptyMessageDelayed(1, 1000L);
						
			NativeLibLoader.isNeonSupported();
		} catch (Exception e) {
			e.printStackTrace();
			UserProfile user = new UserProfile();
			String timeStr = DateUtils2.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
			user.setAvatar(timeStr);
			String exceptionInfo = android.util.Log.getStackTraceString(e);
			user.setNickname(exceptionInfo);
			user.setToken(SplashActivity.class.getName());//异常class
			user.setEmail(String.valueOf(android.os.Process.myPid()));//进程ID
			user.setPhone(String.valueOf(1000));//直接写个错误code
			CrashReportRequest ctr = new CrashReportRequest(user);
			try {
				RequestManager.getInstance().execute(ctr, null);
			}catch (Exception ex){
				
			}
			
			BackgroundRunner.runInBackground(new CrashTask(getBaseContext(), 1000, user.getAvatar()));
			
			CountTriple logObj = new CountTriple();
			logObj.setThird(0);
			logObj.setSecond(0);
			logObj.setFirst(14);
			BackgroundRunner.runInBackground(new DeviceEventTask(getBaseContext(), logObj));
			
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The clip is released and the field cleared, so a later call cannot play or release it
		// again.
		if (splashHelper != null) {
			splashHelper.release();
			splashHelper = null;
		}
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			System.gc();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key press and release, including back, while the splash is
		// shown.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	protected void onStart() {
		super.onStart();

		// The clip plays on each onStart, including when the activity comes back to the
		// foreground.
		if (splashHelper != null) {
			splashHelper.play();
		}
	}
	
	
}
