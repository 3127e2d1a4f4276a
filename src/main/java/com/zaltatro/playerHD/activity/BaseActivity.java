/*
 * Base activity for the player's screens. When the activity is embedded in a parent, it forwards
 * key events and activity starts to that parent. It checks network, online mode and SD card before
 * any song download, and it keeps a worker looper thread and one reusable toast. downloadSong and
 * downloadSongs store the chosen songs in the static selectedSongs and either open
 * MusicSelectActivity with request code 256 or start the download directly. onActivityResult then
 * hands a code-256 result to DownloadIntentTask on a new thread. onCreate creates the worker
 * thread that onDestroy quits, and onStop shows the desktop lyric and uploads stats when another
 * package's activity has come to the top.
 */
package com.zaltatro.playerHD.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.statistics.CloudMusicTypeTask;
import com.zaltatro.statistics.StatsUploadTask;
import com.zaltatro.download.ui.action.PlaybackReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.appwidget.MiniLyricWindow;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.ChannelUtils;
import com.zaltatro.playerHDyy.R;

import java.util.List;

public class BaseActivity extends SkinActivity {

	/**
	 * Created in onCreate and quit in onDestroy; getWorkerLooper recreates it lazily if it is
	 * null.
	 */
	protected LooperThread workerThread;

	/**
	 * -1 means unset, so getTabIndex falls back to the current SingleStackActivity stack size;
	 * resetTabIndex forces it to 0.
	 */
	private int tabIndex = -1;

	protected ProgressDialog progressDialog;

	private Toast toast;

	protected final KeyEvent backKeyEvent = new KeyEvent(0, KeyEvent.KEYCODE_BACK);

	/**
	 * Static, so shared by every instance: holds the songs waiting for the MusicSelectActivity
	 * result, and onActivityResult acts only when it is non-empty.
	 */
	static KGSong selectedSongs[];

	/**
	 * Setting a background can change a view's padding (a nine-patch supplies its own), so the
	 * four padding values are read first and reapplied afterwards; a null view is ignored.
	 */
	protected static void setBackgroundKeepPadding(View view, Drawable background) {
		if (view != null) {
			int left = view.getPaddingLeft();
			int top = view.getPaddingTop();
			int right = view.getPaddingRight();
			int bottom = view.getPaddingBottom();
			view.setBackgroundDrawable(background);
			view.setPadding(left, top, right, bottom);
		}
	}

	protected static void onPreStart() {
	}

	protected static void onPreStop() {
	}

	/**
	 * Hides the keyboard only when some view in this window has focus, using that view's window
	 * token.
	 */
	protected void hideInputMethod(Context context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != this.getCurrentFocus()) {
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Estimates the list's full height as rows (headers + items + footers) times the item height
	 * in px, plus the title bar and playback bar heights. Example: 10 rows of 48dp at 2x density
	 * give 960px; adding 80 and 100 gives 1140, which is below a 1280px screen, so the list gets
	 * WRAP_CONTENT. A null adapter leaves the layout untouched.
	 */
	protected final void adjustListHeight(ListView listView, BaseAdapter adapter, int mListItemHeight) {
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
		int count = listView.getHeaderViewsCount() + adapter.getCount() + listView.getFooterViewsCount();
		// Both bar heights are cached in static fields on first use; 0 means not measured yet.
		if (KugouApplicationHD.titleBarHeight == 0) {
			KugouApplicationHD.titleBarHeight = getResources().getDrawable(R.drawable.btn_title_navigation_default).getIntrinsicHeight();
		}
		if (KugouApplicationHD.playbackBarHeight == 0) {
			KugouApplicationHD.playbackBarHeight = MediaActivity.getPlaybackBarHeight();
		}
		int listHeight = count * ChannelUtils.dip2px(this, mListItemHeight) + KugouApplicationHD.titleBarHeight + KugouApplicationHD.playbackBarHeight;
		AppLog.debugWithTag("dev", "listHeight="+listHeight);
		AppLog.debugWithTag("dev", "Utils.dip2px(this, mListItemHeight)="+ChannelUtils.dip2px(this, mListItemHeight)+",mTitleHeight="+KugouApplicationHD.titleBarHeight+",mPlaybackBarHeight="+KugouApplicationHD.playbackBarHeight);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (listHeight >= KugouApplicationHD.screenHeight) {
			params.height = ViewGroup.LayoutParams.FILL_PARENT;
		} else {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		listView.setLayoutParams(params);
	}

	/**
	 * The checks run in order, and the first one that fails shows a toast and returns. A null song
	 * does nothing, and a song whose type is not 1 only shows the download_exist message with its
	 * file name.
	 */
	protected final void downloadSong(KGSong song, String mediaStoreUserId) {
		if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
			return;
		}
		if (!KugouApplicationHD.isOnlineMode() ) {
			showToast(R.string.offline_tips);
			return;
		}
		if (!AppUtils.isSdCardMounted()) {
			showToast("没有SD卡，暂时不能下载哦");
			return;
		}
		if (song != null) {
			if (song.getType() == 1) {
				selectedSongs = new KGSong[] { song };
				// Auto mode opens the quality picker. On wifi it preselects index 1, and the
				// result returns through onActivityResult with request code 256.
				if (PlayerSettings.isDownloadTypeAuto(this)) {
					Intent intent = new Intent(this, MusicSelectActivity.class);
					if (song.getQualityCode() >= 0) {
						intent.putExtra("low_size_key", song.getQualityText());
					}
					if (song.getFileSize() > 0) {
						intent.putExtra("high_size_key", song.getSizeText());
					}
					if("wifi".equals(KugouApplicationHD.networkType)){
						intent.putExtra("select_index_key", 1);
					}
					intent.putExtra("save_dir_key", mediaStoreUserId);
					intent.putExtra("download_num_key", selectedSongs.length);
					intent.putExtra("song_cached_type", String.valueOf(KGDBOperation.getDownloadStatus(this, song.getHash())));
					startActivityForResult(intent, 256);
				} else {
					// Direct mode picks high quality when canDownloadNow allows it and low quality
					// otherwise, then broadcasts so the download manager screen can update.
					AudioQuality quality = PlayerSettings.canDownloadNow(getBaseContext()) ? AudioQuality.QUALITY_HIGH : AudioQuality.QUALITY_LOW;
					DownloadManager.getInstance().downloadSongWithQuality(song, mediaStoreUserId, quality, true);
					sendBroadcast(new Intent("com.kugouhd.android.add_to_download_manager"));
				}
			} else {
				showToast(getString(R.string.download_exist, song.getFileName()));
			}
		}
	}

	/**
	 * Runs the same three checks as downloadSong; a null or empty array does nothing. Otherwise it
	 * opens the picker or runs DownloadSongsTask on a new thread.
	 */
	protected final void downloadSongs(KGSong[] songs, String mediaStoreUserId) {
		if (!AppUtils.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
			return;
		}
		if (!KugouApplicationHD.isOnlineMode() ) {
			showToast(R.string.offline_tips);
			return;
		}
		if (!AppUtils.isSdCardMounted()) {
			showToast("没有SD卡，暂时不能下载哦");
			return;
		}
		if (songs != null && songs.length > 0) {
			selectedSongs = songs;
			if (PlayerSettings.isDownloadTypeAuto(getBaseContext())) {
				Intent intent = new Intent(this, MusicSelectActivity.class);
				if("wifi".equals(KugouApplicationHD.networkType)){
					intent.putExtra("select_index_key", 1);
				}
				intent.putExtra("save_dir_key", mediaStoreUserId);
				intent.putExtra("download_num_key", selectedSongs.length);
				startActivityForResult(intent, 256);
			} else {
				new Thread(new DownloadSongsTask(this, songs, mediaStoreUserId)).start();
			}
		}
	}

	/**
	 * Returns false and shows a toast while KugouBackgroundService.running is set. Otherwise it
	 * queues CloudMusicTypeTask with autoDownload as 1 or 0, calls ServiceBridge.playAt, and
	 * returns true.
	 */
	protected final boolean startCloudSync(int syncType, int auto, boolean autoDownload) {
		boolean synced = false;
		if (KugouBackgroundService.running) {
			showToast(getString(R.string.cloud_music_updating));
			synced = false;
		} else {
			BackgroundRunner.runInBackground(new CloudMusicTypeTask(getBaseContext(), autoDownload ? 1 : 0));
			ServiceBridge.playAt(syncType, auto);
			synced = true;
		}
		return synced;
	}

	/**
	 * One Toast built on the application context is reused, so quick successive calls replace its
	 * text instead of stacking toasts.
	 */
	public void showToast(int id) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT);
		}
		toast.setText(id);
		toast.show();
	}
	
	public final void showToast(String s) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT);
		}
		toast.setText(s);
		toast.show();
	}
	
	protected void toggleInputMethod() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	/**
	 * onCreate normally creates the thread; the null check covers calls made before that.
	 */
	protected final Looper getWorkerLooper() {
		if (workerThread == null) {
			workerThread = new LooperThread("base activity");
		}
		return workerThread.getLooper();
	}

	/**
	 * The hook lets subclasses redraw the title bar in its tab-0 layout.
	 */
	protected final void resetTabIndex() {
		tabIndex = 0;
		onTabIndexReset();
	}

	protected void onTabIndexReset() {
	}

	/**
	 * Example: with tabIndex at -1 and a stack of 2, this returns 2.
	 */
	public final int getTabIndex() {
		return tabIndex >= 0 ? tabIndex : SingleStackActivity.getCurrentStackSize();
	}

	/**
	 * Acts only when hosted in a SingleStackActivity; otherwise it does nothing.
	 */
	public void finishStack() {
		if (getParent() != null && getParent() instanceof SingleStackActivity) {
			((SingleStackActivity) getParent()).finishStack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs every condition to hold. The picker's result intent and the download manager go to
		// DownloadIntentTask on a new thread.
		if (resultCode == RESULT_OK && requestCode == 256 && data != null && selectedSongs != null && selectedSongs.length > 0) {
			DownloadManager dm = DownloadManager.getInstance();
			new Thread(new DownloadIntentTask(this, data, dm)).start();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new LooperThread("base activity");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// tabIndex is still -1 here, so this stores the stack size as it is when the activity is
		// created.
		tabIndex = getTabIndex();
		KugouApplicationHD.statusBarHeight = AppUtils.getStatusBarHeight(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// Dialog id 1 is the waiting dialog; it is built on the parent activity when embedded,
			// otherwise on this one.
			progressDialog = new ProgressDialog(getParent() == null ? this : getParent());
			progressDialog.setMessage(getString(R.string.waiting));
			return progressDialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		workerThread.quit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When embedded, the parent handles every key, including the synthetic back events the
		// title bars dispatch.
		return getParent() != null ? getParent().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The app is back in front, so the desktop mini lyric window is hidden.
		if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
			sendBroadcast(new Intent("com.kugouhd.android.music.hideminilyric"));
		}
		PlaybackReport.setDefaultBackground(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		int brightness = AppUtils.getCurrentBrightness(this);
		if (brightness != -1) {
			AppUtils.setWindowBrightness(this, brightness);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			KugouApplicationHD.statusBarHeight = MiniLyricWindow.statusBarHeight = AppUtils.getStatusBarHeight(this);
			ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
			// Reads the top activity of the most recent task. If it belongs to another package,
			// the app has gone to the background, so it shows the mini lyric, uploads stats when
			// online with network, and flags background playback. Any exception, for example from
			// an empty task list, is swallowed.
			List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
			if(!getPackageName().equals(rti.get(0).topActivity.getPackageName())){
				if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
					sendBroadcast(new Intent("com.kugouhd.android.music.showminilyric"));
				}
				if (KugouApplicationHD.isOnlineMode() && AppUtils.isNetworkAvailable(this)) {
					BackgroundRunner.runInBackground(StatsUploadTask.getInstance(this));
				}
				PlaybackReport.setDefaultBackground(true);
			}
		} catch (Exception ex) {
			// ignored
		}
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Consumes every trackball event so none reaches default handling.
		return true;
	}

	@Override
	public void startActivity(Intent intent) {
		// Starts are routed through the parent when this activity is embedded.
		if (getParent() != null) {
			getParent().startActivity(intent);
		} else {
			super.startActivity(intent);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (getParent() != null) {
			getParent().startActivityForResult(intent, requestCode);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}
}
