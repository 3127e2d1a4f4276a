package com.zaltatro.playerHD;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.widget.ImageView;

import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.AudioSource;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.receiver.LockScreenReceiver;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The application object: process-wide state shared by the activities and services, and the
 * edit-mode selection.
 */
public class KugouApplicationHD extends Application {

	private static KugouApplicationHD instance;

	/**
	 * Lock for the threads that wait until the background service is connected.
	 */
	public static final Object S = new Object();

	/**
	 * Logged-in user id, 0 when nobody is logged in.
	 */
	public static int userId;
	public static String userName;
	public static String userImageUrl;
	public static boolean userLoggedIn;
	public static boolean autoLoginRunning;
	/**
	 * Set once a cloud version request has succeeded in this process.
	 */
	public static boolean cloudSynced;

	/**
	 * "wifi", "2G", "3G", "4G" or "unknown", as AppUtils.getNetworkType2 returns it.
	 */
	public static String networkType;
	public static boolean proxyNetwork;
	public static boolean mobileNetworkAllowed;

	// Statistics switches, each sampled once per process from its ServerConfig percentage.
	public static boolean statisticsEnabled;
	public static boolean enablePlayStat;
	public static boolean enableBufferStat;
	public static boolean enableUploadStat;
	public static long launchTime;
	public static String appKey;
	public static String clientId;
	/**
	 * Handed to the native decoder as the directory of its libraries.
	 */
	public static String codecKey;
	public static String locationId;
	public static int appId;
	/**
	 * Pid of the previous run, read by MediaActivity before it stores the current one.
	 */
	public static int lastProcessId = -1;
	/**
	 * 1 once the main screen is created; SplashActivity sets 0.
	 */
	private static int activityState;

	public static int currentActivityIndex;

	public static boolean isUpgraded;
	/**
	 * Version code saved by the previous run, -1 when there was none.
	 */
	public static int lastVersionCode = -1;
	private static boolean firstRun;
	private static boolean initialized;

	public static int titleBarHeight;
	public static int playbackBarHeight;
	public static int statusBarHeight;
	public static int screenHeight;
	public static int listItemHeight;
	public static int screenOrientation;
	public static int screenIndex;
	public static int entryMode;
	public static boolean pageScrollerOpen;
	public static boolean exitArmed;
	public static boolean isExiting;
	public static boolean isBuffering;
	public static boolean showSplash = true;
	public static boolean forceLockScreen;

	// Skin resources, indexed by the saved skin color index (0 default, 1 pink).
	public static int[] skinColorIds = new int[] { R.color.theme_class_color_0_default,
			R.color.theme_class_color_1_default };
	public static int[] skinStateBackgroundIds = new int[] { R.drawable.theme_color_list_0 };
	public static int[] skinClearStateBackgroundIds = new int[] { R.drawable.list_selector_transparence };
	/**
	 * [0] for dark skins, [1] for light ones.
	 */
	public static int[] listSelectorIds = new int[] { R.drawable.list_selector_bg,
			R.drawable.list_selector_transparence };

	/**
	 * Songs handed to EditModeListActivity.
	 */
	public static ArrayList<KGSong> editModeSongs = new ArrayList<KGSong>();
	/**
	 * Cloud song lists by local playlist id, waiting to be stored by KGTempService.
	 */
	public static HashMap<Integer, SetFileResult> cloudSongLists = new HashMap<Integer, SetFileResult>();
	/**
	 * The list last played with flag 5, see ServiceUtil.
	 */
	private static KGSong[] savedPlaylist;
	/**
	 * Prefetched song sources by task key.
	 */
	private static HashMap cacheUrlMap;
	private static Bitmap fullScreenAvatar;

	public static boolean keepPausedOnRestore;
	public static boolean highQualityTipShown;
	public static boolean skipAutoStart;
	public static int maxPlayRetries;

	// Restriction flags; forbidden && !forbiddenExempt shows ForbiddenActivity.
	public static boolean forbidden;
	public static boolean forbiddenExempt;
	public static boolean downloadLimited;
	public static boolean downloadPermitted;

	/**
	 * Edit-mode selection: list position to song id, in position order.
	 */
	private final TreeMap<Integer, Long> selectedItems = new TreeMap<Integer, Long>();
	/**
	 * Songs handed to the delete and add-to dialogs.
	 */
	private KGSong[] bufferSongs;

	@Override
	public void onCreate() {
		super.onCreate();
		// First, so that ServerConfig and everything else can reach the context.
		instance = this;
		launchTime = System.currentTimeMillis();

		int versionCode = AppUtils.getAppVersionCode(this);
		lastVersionCode = AppUtils.getVersionCode(this);
		firstRun = lastVersionCode == -1;
		isUpgraded = lastVersionCode != -1 && lastVersionCode < versionCode;
		if (lastVersionCode != versionCode) {
			AppUtils.setVersionCode(this, versionCode);
		}

		networkType = AppUtils.getNetworkType2(this);
		screenOrientation = getResources().getConfiguration().orientation;

		ServerConfig config = ServerConfig.getInstance();
		statisticsEnabled = AppUtils.hitProbability(config.getStatisPickPercent());
		enablePlayStat = AppUtils.hitProbability(config.getPlayStatisPickPercent());
		enableBufferStat = AppUtils.hitProbability(config.getCacheStatisPickPercent());
		enableUploadStat = AppUtils.hitProbability(config.getBehaviorStatisPercent());
		maxPlayRetries = config.getNetPlayTryNum();

		codecKey = getApplicationInfo().nativeLibraryDir;
		appKey = getPackageName();
		appId = getApplicationInfo().uid;
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		clientId = androidId == null ? "" : androidId;
		locationId = AppUtils.getCellInfoString(this);

		// The user saved by the last login, when auto login is on
		SharedPreferences settingPrefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
		if (settingPrefs.getBoolean("isLoveAutoLogin", false)) {
			Notice user = AppUtils.getLoveUser(this);
			userId = user.getType();
			userName = user.getTitle();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("com.kugouhd.android.intent.action.SCREEN_OFF");
		registerReceiver(new LockScreenReceiver(), filter);

		initialized = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenOrientation = newConfig.orientation;
	}

	public static KugouApplicationHD getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * Online mode is the user's setting, not the connection state.
	 */
	public static boolean isOnlineMode() {
		return !PlayerSettings.isOfflineMode(instance);
	}

	public static boolean isAppActive() {
		return activityState == 1;
	}

	public static void setActivityState(int state) {
		activityState = state;
	}

	public static String getImei() {
		return AppUtils.getDeviceId2(instance);
	}

	public static String getChannel() {
		return ChannelUtils2.getChannel(instance);
	}

	public static int getVersionCode() {
		return AppUtils.getAppVersionCode(instance);
	}

	public static void setCurrentActivityIndex(int index) {
		currentActivityIndex = index;
	}

	public static boolean isFirstRun() {
		return firstRun;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void clearSavedPlaylist() {
		savedPlaylist = null;
	}

	public static int getSavedPlaylistSize() {
		KGSong[] songs = savedPlaylist;
		return songs == null ? 0 : songs.length;
	}

	public static void setSavedPlaylist(KGSong[] songs) {
		savedPlaylist = songs;
	}

	/**
	 * Whether the saved playlist holds a song with this display name.
	 */
	public static boolean containsSong(KGSong song) {
		KGSong[] songs = savedPlaylist;
		String name = song.getDisplayName();
		if (songs == null || name == null) {
			return false;
		}
		for (int i = 0; i < songs.length; i++) {
			if (songs[i] != null && name.equals(songs[i].getDisplayName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A song of the saved playlist got a new source: the play queue is shown again.
	 */
	public static void onSongUpdated() {
		instance.sendBroadcast(new Intent("com.kugouhd.android.update_queue"));
	}

	public static void setCacheUrlMap(HashMap map) {
		cacheUrlMap = map;
	}

	public static AudioSource getCachedSource(String key) {
		HashMap map = cacheUrlMap;
		return map == null ? null : (AudioSource) map.get(key);
	}

	public static void setFullScreenAvatarBitmap(Bitmap bitmap) {
		fullScreenAvatar = bitmap;
	}

	/**
	 * Shows the full-screen avatar in the view; false when there is none.
	 */
	public static boolean applyFullScreenAvatar(ImageView view) {
		Bitmap bitmap = fullScreenAvatar;
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		view.setImageBitmap(bitmap);
		return true;
	}

	/**
	 * The playing song changed, so its avatar no longer applies.
	 */
	public static void resetPlayingInfo() {
		fullScreenAvatar = null;
	}

	/**
	 * On exit: drops the songs, sources and images held for the running player.
	 */
	public static void releaseResources() {
		fullScreenAvatar = null;
		savedPlaylist = null;
		cacheUrlMap = null;
		editModeSongs.clear();
		if (instance != null) {
			instance.clearSelection();
			instance.bufferSongs = null;
		}
	}

	/**
	 * The main screen is destroyed: its play page state is reset.
	 */
	public static void releaseSession() {
		isBuffering = false;
		exitArmed = false;
		pageScrollerOpen = false;
	}

	public final void selectItem(int position, Long id) {
		selectedItems.put(Integer.valueOf(position), id);
	}

	public final void deselectItem(int position, Long id) {
		selectedItems.remove(Integer.valueOf(position));
	}

	public final void selectAll(long[] ids, int[] positions) {
		for (int i = 0; i < positions.length && i < ids.length; i++) {
			selectedItems.put(Integer.valueOf(positions[i]), Long.valueOf(ids[i]));
		}
	}

	public final void clearSelection() {
		selectedItems.clear();
	}

	public final boolean isSelectionEmpty() {
		return selectedItems.isEmpty();
	}

	public final int getSelectedCount() {
		return selectedItems.size();
	}

	public final boolean isItemChecked(int position) {
		return selectedItems.containsKey(Integer.valueOf(position));
	}

	public final int[] getSelectedPositions() {
		int[] positions = new int[selectedItems.size()];
		int i = 0;
		for (Integer position : selectedItems.keySet()) {
			positions[i++] = position.intValue();
		}
		return positions;
	}

	public final long[] getSelectedIds() {
		long[] ids = new long[selectedItems.size()];
		int i = 0;
		for (Long id : selectedItems.values()) {
			ids[i++] = id.longValue();
		}
		return ids;
	}

	public final void setBufferSongs(KGSong[] songs) {
		bufferSongs = songs;
	}

	public final KGSong[] getSelectedSongs() {
		return bufferSongs == null ? new KGSong[0] : bufferSongs;
	}

	/**
	 * Id of the saved playlist's song with this hash and extension, or -1 when it is not there.
	 */
	public final long findSongId(String hashValue, String extName) {
		KGSong[] songs = savedPlaylist;
		if (songs == null || hashValue == null) {
			return -1;
		}
		for (int i = 0; i < songs.length; i++) {
			KGSong song = songs[i];
			if (song != null && song.getId() > 0 && hashValue.equalsIgnoreCase(song.getHash())
					&& (extName == null || extName.equalsIgnoreCase(song.getExtName()))) {
				return song.getId();
			}
		}
		return -1;
	}
}
