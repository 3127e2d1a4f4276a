/*
 * Drives the player's main screen and its play page: onCreate inflates the layout, builds popups
 * and menus, registers three broadcast receivers and binds the playback service, and from then on
 * the activity copies the service's state into two parallel sets of controls, the full play page
 * and the sliding playing bar. The remote service in playbackService may be null, so nearly every
 * method checks it and swallows RemoteException. Periodic updates run through uiHandler messages:
 * refreshProgress redraws times and seek bars and returns the delay to the next whole second,
 * which scheduleSeekUpdate uses to repost message 10 while the activity is started and something
 * plays or buffers. Static helpers take the activity as an argument so the listener, receiver and
 * handler objects built in the constructor can reach private members. exitApp and onDestroy undo
 * what onCreate sets up: receivers, service bindings and handler queues.
 */
package com.zaltatro.playerHD.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.widget.KGPageScroller;
import com.zaltatro.playerHD.widget.KGSlideLyricView;
import com.zaltatro.playerHD.widget.KGTopCropImageView;
import com.zaltatro.playerHD.widget.RepeatingImageButton;
import com.zaltatro.playerHD.widget.Workspace;
import com.zaltatro.playerHD.widget.keyboard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the activity callbacks, the class is the lyric clock (getPosition, getDuration,
 * setPosition) for the lyric view, which receives this activity through setPlaybackController in
 * onCreate. It is also the search callback for the keyboard panel and the screen-change listener
 * for the workspace.
 */
public class MediaActivity extends SingleStackActivity implements View.OnClickListener,
        com.zaltatro.android.lyric.LyricClock, SearchActionCallback,
        com.zaltatro.playerHD.widget.OnScreenChangeListener, com.zaltatro.playerHD.widget.ContextMenuItemSelectedListener {
    /**
     * Static so isInSlidingBar can hit-test without an instance; it holds the view found by the
     * most recent onCreate and is null before that.
     */
    private static RelativeLayout slidingPlayingBar;
    /**
     * Two-page scroller shared statically. Page two holds the play page, whose back button calls
     * showPageOne. The back, menu and volume keys, exitApp and updateNavigation all branch on
     * which page is showing.
     */
    static KGPageScroller pageScroller;
    /**
     * The playing_bar view, read by isInPlaybackBar and getPlaybackBarHeight; both return false or
     * 0 while it is null.
     */
    private static RelativeLayout playbackBar;
    public static View musicNote;
    public static View insertMusicNote;
    /**
     * Created by keyboard.create in onCreate. clearItems shows it over pageScroller and hideInput
     * dismisses it, with keyboardShown recording which of the two ran last.
     */
    public static keyboard keyboardPanel;
    public static int currentScreen = 0;
    private static int lastScreen = -1;
    private Animation lyricPanelEnterAnim;
    Animation lyricPanelExitAnim;
    private TextView audioNameTop;
    /**
     * Both are read from stream 3, AudioManager.STREAM_MUSIC, in onCreate; maxVolume becomes the
     * max and the secondary progress of both volume seek bars.
     */
    private int currentVolume;
    private int maxVolume;
    ImageView playingBarStateBg;
    private ImageButton closeButton;
    private ImageButton toggleButton;
    private RepeatingImageButton nextButton;
    private RepeatingImageButton prevButton;
    RepeatingImageButton queueButton;
    ImageButton voiceButton;
    private ImageButton downloadButton;
    private ImageButton avatarSearchButton;
    private ImageButton addToButton;
    private ImageButton shareButton;
    private ImageButton songInfoButton;
    private ImageView backButton;
    private ImageButton favoriteButton;
    TextView currentTimeText;
    SeekBar barVolumeSeeker;
    SeekBar playbackVolumeSeeker;
    TextView totalTimeText;
    private View playTimeView;
    private View bufferingView;
    private ImageButton playingBarToggleButton;
    View playingBarVoiceLayout;
    View playingBarLayout;
    TextView playingBarCurrentTime;
    TextView playingBarTotalTime;
    SeekBar playingBarSeeker;
    private ImageButton playModeButton;
    /**
     * Milliseconds added to the service position whenever the lyric manager is driven, in
     * syncLyricPosition and in setPosition.
     */
    long lyricOffset;
    boolean lyricOffsetChanged;
    com.zaltatro.playerHD.widget.TimeTipPopup lyricOffsetTip;
    /**
     * Cached song length in milliseconds, refreshed by refreshTrackInfo and refreshProgress. It is
     * the divisor that maps positions onto the 0 to 1000 seek-bar scale, so each such division is
     * guarded by songDuration > 0.
     */
    long songDuration;
    private com.zaltatro.playerHD.widget.TimeTipPopup timeTip;
    com.zaltatro.playerHD.widget.PlaybackQueueWindow queuePopup;
    com.zaltatro.playerHD.widget.VolumePopupWindow volumePopup;
    com.zaltatro.playerHD.utils.FloatingWindow guideHelper;
    LinearLayout menuPanel;
    private LinearLayout menuPanelTitle;
    private ImageView albumDimBg;
    RelativeLayout lyricPanel;
    TextView messageText;
    Button actionButton;
    private ImageButton settingButton;
    private KGTopCropImageView fullScreenAvatar;
    private com.zaltatro.playerHD.widget.QuickActionDialog quickActionDialog;
    private com.zaltatro.playerHD.widget.ContextMenuDialog cloudMenuDialog;
    Singer singer;
    SeekBar playbackSeeker;
    KGSlideLyricView lyricView;
    private ImageButton lyricColorButton;
    private ImageButton lyricSearchButton;
    private com.zaltatro.playerHD.widget.LyricColorPanel lyricColorPanel;
    private RelativeLayout mainContent;
    private LinearLayout fullLyricLayout;
    /**
     * Cleared to 0 by resetSeekTime.
     */
    long lastSeekTime;
    boolean avatarShown;
    private View lyricPanelView;
    private ImageButton lyricPrevButton;
    private ImageButton lyricNextButton;
    private ImageButton lyricRecoverButton;
    private RepeatingImageButton playingBarPrevButton;
    private RepeatingImageButton playingBarNextButton;
    private SongLookupHandler songLookupHandler;
    ShareHandler2 shareHandler;
    com.zaltatro.playerHD.account.SingerService singerService;
    private LinearLayout commonTitleBar;
    private RelativeLayout defaultScreen;
    private RelativeLayout playPageLayout;
    CharSequence updateMessage;
    String updateUrl;
    String pushTitle;
    String pushContent;
    private SongInfoHandler initHandler;
    AvatarHandler avatarHandler;
    private com.zaltatro.playerHD.utils.ImageLoader imageLoader;
    private LinearLayout queueNullLayout;
    private LinearLayout queuePlayingLayout;
    com.zaltatro.playerHD.service.IPlayerService playbackService;
    ImageButton playingBarButton;
    private ImageView loadingIcon;
    boolean seekDragging;
    double playbackScale;
    int playbackSeekWidth;
    double playingBarScale;
    int playingBarSeekWidth;
    GestureDetector gestureDetector;
    View touchedView;
    ImageView albumArt;
    TextView playingBarName;
    TextView playingBarArtist;
    private com.zaltatro.playerHD.widget.PopupMenuDialog playModeDialog;
    private Menu moreMenu;
    private com.zaltatro.playerHD.widget.TitleMenuDialog moreMenuPopup;
    private Menu popMenu;
    private com.zaltatro.playerHD.widget.TitleMenuDialog popMenuPopup;
    private Menu quickActionMenu;
    private Menu cloudMenu;
    Workspace workspace;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    boolean playbackCompleted = false;
    public final int ACTION_SEEK_MENU_ID;
    public final int ACTION_TIMER_ID;
    String singerName;
    private boolean fullScreenMode;
    /**
     * Position in milliseconds chosen by a seek-bar drag, or -1 when no drag is pending. While it
     * is 0 or more, refreshProgress displays it instead of the service position, and finishSeek
     * resets it to -1 after seeking.
     */
    long seekPosition;
    boolean seekFromUser;
    boolean queueLoaded;
    /**
     * True from construction until onStart, and again after onStop. scheduleSeekUpdate posts
     * nothing while it is set, so the self-rescheduling progress refresh ends once the activity is
     * no longer visible.
     */
    private boolean stopped;
    /**
     * Set by handleIntent when it plays a URI. onDestroy stops and clears playback when this is
     * true, unless the destroy is a configuration change.
     */
    boolean localFile;
    boolean trackingTouch;
    private long lastClickTime;
    private final int PROGRESS_MSG_ID;
    int movedIndex;
    int moveDirection;
    boolean keyboardShown;
    private final int MSG_RESUME_CHECK;
    /**
     * Receives the what codes posted throughout this class, such as 10 from scheduleSeekUpdate and
     * 14 from scheduleProgressUpdate. All of its callbacks and messages are removed in onDestroy.
     */
    Handler uiHandler;
    com.zaltatro.playerHD.share.ShareProgressDialog shareProgressDialog;
    private BroadcastReceiver actionReceiver;
    private ServiceConnection serviceConnection;
    private View.OnClickListener fullLyricClickListener;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener lyricClickListener;
    private View.OnClickListener lyricRecoverClickListener;
    private View.OnClickListener playPageClickListener;
    private SeekBar.OnSeekBarChangeListener progressSeekBarListener;
    private SeekBar.OnSeekBarChangeListener volumeSeekBarListener;
    private final long SEEK_GUARD_MS;
    private BroadcastReceiver playbackReceiver;
    /**
     * Screen index saved when the search key opens the search page, or -1 when none is saved. The
     * next back press the base class leaves unhandled navigates to it once if it differs from the
     * current screen; on that path it is reset to -1 either way.
     */
    private int returnTab;
    /**
     * Full-size album bitmap and its playing-bar-sized copy, owned by this activity.
     * setAlbumBitmap recycles the previous pair when a different bitmap arrives, so a bitmap
     * handed over earlier must not be used after a new one is set.
     */
    Bitmap albumBitmap;
    Bitmap albumBitmapScaled;
    private Bitmap albumBitmapCache;
    private SeekBar.OnSeekBarChangeListener lyricSeekListener;
    private byte[] queueLock;
    private com.zaltatro.playerHD.adapter.MenuItemListener sortMenuListener;
    private AdapterView.OnItemClickListener songItemClickListener;
    private View.OnClickListener buttonClickListener;
    /**
     * Zero-length array whose role in this class is the monitor that serialises tryShowAvatar and
     * setAlbumBitmap.
     */
    byte[] albumLock;
    private com.zaltatro.playerHD.widget.DialogCallback searchListener;
    private final int REPLY_ONE;
    private final int REPLY_TWO;
    private final int SCREEN_ONE;
    private final int SCREEN_TWO;
    Handler bgHandler;
    boolean gestureHandled;
    int[] playbackLocation;
    int[] playingBarLocation;
    private View.OnTouchListener seekTouchListener;
    private GestureDetector.OnGestureListener gestureListener;
    private BroadcastReceiver scrollReceiver;
    private SeekBar.OnSeekBarChangeListener volumeSeekListener;
    /**
     * Time of the last back press that showed the exit tip. A qualifying press more than 3000 ms
     * after it shows the tip again instead of exiting, and restarts the window.
     */
    private long lastBackPressTime;

    /**
     * Sets field defaults and creates every listener, receiver and handler object up front, each
     * given this activity, so they already exist when onCreate registers them and when onDestroy
     * unregisters them.
     */
    public MediaActivity() {
        ACTION_SEEK_MENU_ID = 23;
        ACTION_TIMER_ID = 25;
        singerName = null;
        fullScreenMode = false;
        seekPosition = -1L;
        seekFromUser = false;
        queueLoaded = false;
        stopped = true;
        localFile = false;
        trackingTouch = false;
        lastClickTime = 0L;
        PROGRESS_MSG_ID = 30;
        movedIndex = -1;
        moveDirection = -1;
        keyboardShown = false;
        MSG_RESUME_CHECK = 31;
        uiHandler = new MediaHandler(this);
        shareProgressDialog = null;
        actionReceiver = new MediaActivityBroadcastReceiver(this);
        serviceConnection = new PlayerServiceConnection(this);
        fullLyricClickListener = new SearchLyricDialogClickListener(this);
        closeClickListener = new ClosePlaybackClickListener(this);
        lyricClickListener = new LyricControlClickListener(this);
        lyricRecoverClickListener = new LyricControlClickListener(this);
        playPageClickListener = new PlayPageClickListener(this);
        progressSeekBarListener = new ProgressSeekBarListener(this);
        volumeSeekBarListener = new MediaSeekBarListener(this);
        SEEK_GUARD_MS = 8000L;
        playbackReceiver = new MediaReceiver(this);
        returnTab = -1;
        albumBitmap = null;
        albumBitmapScaled = null;
        albumBitmapCache = null;
        lyricSeekListener = new LyricSeekBarListener(this);
        queueLock = new byte[0];
        sortMenuListener = new SortMenuListener(this);
        songItemClickListener = new SongItemClickListener(this);
        buttonClickListener = new ButtonClickListener(this);
        albumLock = new byte[0];
        searchListener = new SearchCallback(this);
        REPLY_ONE = 1;
        REPLY_TWO = 2;
        SCREEN_ONE = 1;
        SCREEN_TWO = 2;
        bgHandler = new SingerInfoHandler(this);
        gestureHandled = false;
        playbackLocation = new int[2];
        playingBarLocation = new int[2];
        seekTouchListener = new PlayingBarTouchListener(this);
        gestureListener = new PlayingBarGestureListener(this);
        scrollReceiver = new ScrollBroadcastReceiver(this);
        volumeSeekListener = new VolumeSeekBarListener(this);
        lastBackPressTime = 0L;
    }

    static void doNothing() {}

    /**
     * Static so that menu handlers and other helpers holding the activity can open the feedback
     * screen; onPopMenuItemSelected calls it for the feedback item.
     */
    static void openFeedback(MediaActivity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    /**
     * Runs handleIntent with relaunch set, so a launch without a URI restores the saved queue;
     * onNewIntent uses the other mode.
     */
    static void handleLaunchIntent(MediaActivity activity) {
        activity.handleIntent(true);
    }

    /**
     * Must run before setContentView, because a window feature can't be requested once content has
     * been added; onCreate calls it in that order.
     */
    private void prepareWindow() {
        // The main screen draws its own title bar, so the window gets none.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    /**
     * Rebuilds every item on each call so that the desktop-lyric entry matches the current mode.
     * When that mode is on, the item gets the close id and the closed icon, otherwise the open id;
     * both ids share one title and reach the same case in onPopMenuItemSelected. Does nothing
     * before onCreate creates popMenu. Synchronized on the activity, so two rebuilds can't
     * interleave their clear and add calls.
     */
    private synchronized void refreshPopMenu() {
        if (popMenu != null) {
            popMenu.clear();
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_scan, 0, com.zaltatro.playerHDyy.R.string.pop_menu_scan)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_scan_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_eq, 0, com.zaltatro.playerHDyy.R.string.pop_menu_eq)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_eq_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_skin, 0, com.zaltatro.playerHDyy.R.string.pop_menu_skin)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_skin_default);
            if (com.zaltatro.playerHD.config.PlayerSettings.isDesktopLyricMode(this)) {
                popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_desktop_lyr_close, 0,
                        com.zaltatro.playerHDyy.R.string.pop_menu_desktop_lyr)
                        .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_desktop_lyr_closed);
            } else {
                popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_desktop_lyr_open, 0,
                        com.zaltatro.playerHDyy.R.string.pop_menu_desktop_lyr)
                        .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_desktop_lyr_default);
            }
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_sleep_mode_entries, 0,
                    com.zaltatro.playerHDyy.R.string.st_sleep_mode_title)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_sleep_mode_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_recommend, 0, com.zaltatro.playerHDyy.R.string.pop_menu_recommend)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_recommend_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_app, 0, com.zaltatro.playerHDyy.R.string.navigation_app)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_app_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_feed_back, 0, com.zaltatro.playerHDyy.R.string.pop_menu_feedback)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_feedback_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_setting, 0, com.zaltatro.playerHDyy.R.string.pop_menu_setting)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_setting_default);
            popMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_exit, 0, com.zaltatro.playerHDyy.R.string.pop_menu_exit)
                    .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_menu_exit_default);
        }
    }

    /**
     * Shuts the app down in a fixed order. It saves the current tab and which scroller page shows,
     * marks app state 3, cancels notification 0, queues shutdown reports and statistics uploads in
     * the background and stops the song scan. It then clears shared state, sleep mode and any
     * pending alarm before marking state 0. The finally block runs whether the try completes or
     * fails, including after the catch returns, so both services are stopped, the binding released
     * and the activity finished in every case.
     */
    final void exitApp() {
        try {
            int tab = SingleStackActivity.currentScreen;
            getSharedPreferences("setting", MODE_PRIVATE).edit().putInt("app_last_save_tab", tab).commit();
            // The scroll is finished first so that isOnPageOne and isOnPageTwo below read a
            // settled scroller.
            MediaActivity.pageScroller.finishScroll();
            if (MediaActivity.pageScroller.isOnPageOne()) {
                com.zaltatro.playerHD.utils.AppUtils.setAppShowingView(this, 1);
            } else if (MediaActivity.pageScroller.isOnPageTwo()) {
                com.zaltatro.playerHD.utils.AppUtils.setAppShowingView(this, 2);
            }
            com.zaltatro.playerHD.utils.AppUtils.setAppState(this, 3);
            ((NotificationManager) getSystemService("notification")).cancel(0);
            com.zaltatro.playerHD.service.ServiceBridge.sendPending();
            com.zaltatro.playerHD.service.ServiceBridge.addRecord(new com.zaltatro.download.ui.action.ShutdownReport(this));
            com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.PlayRecordTask(this, 3, true));
            com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.SearchSongTask(this));
            com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.NetSongPauseBufferTask(this));
            com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.SongDownFailTask(this));
            // The statistics upload is queued only in online mode with a network available; the
            // four tasks above are queued regardless.
            if (KugouApplicationHD.isOnlineMode() && com.zaltatro.playerHD.utils.AppUtils.isNetworkAvailable(this)) {
                com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(com.zaltatro.statistics.StatsUploadTask.getInstance(this));
            }
            KGSongScanner.getInstance(this).stopScan();
            // Blocks the calling thread for 200 ms after the scan is stopped and before shared
            // service state is cleared.
            Thread.sleep(200L);
            com.zaltatro.playerHD.utils.ServiceUtil.clearState();
            com.zaltatro.playerHD.utils.SongTitleParser.clearSingers();
            KugouApplicationHD.isExiting = true;
            com.zaltatro.playerHD.config.PlayerSettings.releaseScreenOn();
            com.zaltatro.playerHD.config.PlayerSettings.setSleepMode(this, "0");
            // TimerActivity's pending alarm is cancelled and its static reference cleared, so a
            // later exitApp finds nothing to cancel.
            if (TimerActivity.alarmIntent != null) {
                AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
                if (alarmManager != null) {
                    alarmManager.cancel(TimerActivity.alarmIntent);
                }
                TimerActivity.alarmIntent = null;
            }
            com.zaltatro.playerHD.utils.AppUtils.setAppState(this, 0);
        } catch (Exception e) {
            // On any exception a crash record is built by reusing profile fields: avatar holds the
            // formatted time, nickname the stack trace, token this class name, email the process
            // id and phone the code 1002. A failed network send is ignored, and the same code goes
            // to the background crash task.
            com.zaltatro.playerHD.entity.UserProfile logEntity = new com.zaltatro.playerHD.entity.UserProfile();
            logEntity.setAvatar(com.zaltatro.playerHD.utils.DateUtils2.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            logEntity.setNickname(android.util.Log.getStackTraceString(e));
            logEntity.setToken(MediaActivity.class.getName());
            logEntity.setEmail(String.valueOf(android.os.Process.myPid()));
            logEntity.setPhone(String.valueOf(1002));
            com.zaltatro.playerHD.account.CrashReportRequest req = new com.zaltatro.playerHD.account.CrashReportRequest(logEntity);
            try {
                com.zaltatro.playerHD.account.RequestManager.getInstance().execute(req, null);
            } catch (Exception ioe) {}
            com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.CrashTask(this, 1002, logEntity.getAvatar()));
            // A device event with counts 14, 0, 0 is queued; sendStartupStatistics queues the same
            // kind of event with 14, 1, 0.
            com.zaltatro.playerHD.entity.CountTriple countTime = new com.zaltatro.playerHD.entity.CountTriple();
            countTime.setThird(0);
            countTime.setSecond(0);
            countTime.setFirst(14);
            com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.DeviceEventTask(getBaseContext(), countTime));
            return;
        } finally {
            // Sleep mode is switched off again here because this block also runs after a failure
            // that skipped the earlier write.
            com.zaltatro.playerHD.config.PlayerSettings.setSleepModeEnabled(getApplicationContext(), false);
            KugouApplicationHD.releaseResources();
            com.zaltatro.android.lyric.LyricManager.getInstance().reset();
            KugouApplicationHD.setActivityState(-1);
            stopService(new Intent(this, KugouBackgroundService.class));
            stopService(new Intent(this, KugouPlaybackService.class));
            com.zaltatro.playerHD.utils.SongTitleParser.clearSingers();
            com.zaltatro.playerHD.service.ServiceBridge.unbindPlaybackService(this);
            // On a first run the guide flag is set, so the check in onCreate that starts
            // GuideStarter treats the guide as shown.
            if (KugouApplicationHD.isFirstRun()) {
                com.zaltatro.playerHD.utils.AppUtils.setShowGuide(getBaseContext(), true);
            }
            com.zaltatro.playerHD.utils.AppUtils.setExitApp(this, true);
            finish();
        }
    }

    /**
     * Reflects the service state on both toggle buttons. With no service, both are disabled and
     * show play. Otherwise they show the pause image when playing, which also reveals the time
     * labels through showPlaybackTimes, and the play image when not. A RemoteException leaves the
     * buttons as far as the update had got.
     */
    final void updatePlayButton() {
        try {
            if (playbackService == null) {
                toggleButton.setEnabled(false);
                toggleButton.setImageDrawable(getSkinDrawable(com.zaltatro.playerHDyy.R.drawable.playback_play_button));
                playingBarToggleButton.setEnabled(false);
                com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
                com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playingBarToggleButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_play");
            } else {
                if (playbackService.isPlaying()) {
                    toggleButton.setImageDrawable(getSkinDrawable(com.zaltatro.playerHDyy.R.drawable.playback_pause_button));
                    com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
                    com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playingBarToggleButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_pause");
                    showPlaybackTimes();
                } else {
                    toggleButton.setImageDrawable(getSkinDrawable(com.zaltatro.playerHDyy.R.drawable.playback_play_button));
                    com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
                    com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playingBarToggleButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_play");
                }
                // play state 7 means the current song can't be played
                toggleButton.setEnabled(playbackService.getPlayerState() != 7);
                playingBarToggleButton.setEnabled(playbackService.getPlayerState() != 7);
            }
        } catch (RemoteException ex) {}
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE: both time labels appear and the continue tip is
     * removed from the layout.
     */
    final void showPlaybackTimes() {
        findViewById(com.zaltatro.playerHDyy.R.id.playback_current_time).setVisibility(0);
        findViewById(com.zaltatro.playerHDyy.R.id.playback_total_time).setVisibility(0);
        findViewById(com.zaltatro.playerHDyy.R.id.playback_continue_tips).setVisibility(8);
    }

    final void updateSongInfo() {
        try {
            // A song id of 0 or below means no database song, so the lookup is skipped.
            if (playbackService != null && playbackService.getCurrentSongId() > 0L) {
                KGSong song = com.zaltatro.playerHD.db.KGDBOperation.getSongById(this, playbackService.getCurrentSongId());
                if (song != null) {
                    song.getBitrate();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final void refreshTrackInfo() {
        if (playbackService != null) {
            try {
                String path = playbackService.getCurrentPath();
                long songId = playbackService.getCurrentSongId();
                if (path != null && songId < 0L && path.toLowerCase().startsWith("http://")) {
                    setSongName(path);
                    menuPanel.setVisibility(8);
                } else {
                    onPageChanged(workspace.getCurrentScreen());
                    if (TextUtils.isEmpty(playbackService.getTrackName())) {
                        playingBarName.setText(com.zaltatro.playerHDyy.R.string.app_name_short);
                    } else {
                        com.zaltatro.playerHD.utils.SongTitleParser.getInstance(this);
                        // parseArtistAndSong splits a display name into artist at index 0 and song
                        // at index 1. The bar shows the song part here and the artist part below,
                        // both taken from the display name, while the emptiness checks read
                        // getTrackName and getArtistName.
                        playingBarName.setText(com.zaltatro.playerHD.utils.SongTitleParser.parseArtistAndSong(playbackService.getDisplayName())[1]);
                        setSongName(playbackService.getDisplayName());
                    }
                    if (TextUtils.isEmpty(playbackService.getArtistName())) {
                        playingBarArtist.setText(com.zaltatro.playerHDyy.R.string.spread_good_music);
                    } else {
                        com.zaltatro.playerHD.utils.SongTitleParser.getInstance(this);
                        playingBarArtist.setText(com.zaltatro.playerHD.utils.SongTitleParser.parseArtistAndSong(playbackService.getDisplayName())[0]);
                    }
                }
                // Durations are in milliseconds and formatDuration takes seconds, so 245,000 ms is
                // passed as 245. A duration of 0 or less shows the default time string instead.
                songDuration = playbackService.getDuration();
                if (songDuration > 0L) {
                    String duration = com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, songDuration / 1000L);
                    totalTimeText.setText(duration);
                    playingBarTotalTime.setText(duration);
                } else {
                    totalTimeText.setText(com.zaltatro.playerHDyy.R.string.default_time);
                    playingBarTotalTime.setText(com.zaltatro.playerHDyy.R.string.default_time);
                }
                // The current time restarts at 0:00 for the new track; the next refreshProgress
                // fills in the real position.
                currentTimeText.setText("0:00");
                playingBarCurrentTime.setText("0:00");
                setFavoriteIcon(isFavorite());
            } catch (RemoteException e) {
                finish();
            }
        }
    }

    /**
     * Redraws the current time, total time and both seek bars, and returns how many milliseconds
     * to wait before the next redraw; callers hand that value to scheduleSeekUpdate. At 12,340 ms,
     * for example, the delay is 1000 − 340 = 660 ms. While a drag is pending, seekPosition is
     * shown instead of the service position, so the bar follows the finger. When the player isn't
     * initialized both bars are disabled and the delay is 500 ms; a RemoteException also yields
     * 500 ms.
     */
    final long refreshProgress() {
        long delay;
        try {
            if (playbackService != null && playbackService.isPlayerInitialized()) {
                long position;
                if (seekPosition < 0L) {
                    position = playbackService.getPosition();
                } else {
                    position = seekPosition;
                }
                // time until the next change of one second
                delay = 1000L - position % 1000L;
                long duration = playbackService.getDuration();
                // Any positive duration that differs from the cached one replaces it and both
                // total labels.
                if (duration > 0L && songDuration != duration) {
                    songDuration = duration;
                    totalTimeText.setText(com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, songDuration / 1000L));
                    playingBarTotalTime.setText(com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, songDuration / 1000L));
                }
                if (position >= 0L && songDuration > 0L) {
                    String curTime = com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, position / 1000L);
                    // Nothing is updated while the formatted position equals the formatted total,
                    // so during the song's last second the bars and labels keep their previous
                    // values.
                    if (!curTime.equals(com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, songDuration / 1000L))) {
                        if (!playingBarSeeker.isEnabled()) {
                            playingBarSeeker.setEnabled(true);
                        }
                        if (!playbackSeeker.isEnabled()) {
                            playbackSeeker.setEnabled(true);
                        }
                        currentTimeText.setText(curTime);
                        playingBarCurrentTime.setText(curTime);
                        // Progress uses a 0 to 1000 scale: 60,000 ms into a 240,000 ms song gives
                        // 1000 × 60,000 / 240,000 = 250.
                        playbackSeeker.setProgress((int) (1000L * position / songDuration));
                        playingBarSeeker.setProgress((int) (position * 1000L / songDuration));
                        if (playbackService.isLoadingNetwork()) {
                            try {
                                // While streaming, the secondary bar shows getOffsetMillis scaled
                                // against getSongSizeValue on the same 0 to 1000 scale. If that
                                // division throws ArithmeticException, as integer division by a
                                // zero size does, both secondary bars fall back to 0. Non-streamed
                                // play shows a full secondary bar of 1000.
                                playbackSeeker.setSecondaryProgress((int) (playbackService.getOffsetMillis() * 1000L / playbackService.getSongSizeValue()));
                                playingBarSeeker.setSecondaryProgress((int) (playbackService.getOffsetMillis() * 1000L / playbackService.getSongSizeValue()));
                            } catch (ArithmeticException e) {
                                playbackSeeker.setSecondaryProgress(0);
                                playingBarSeeker.setSecondaryProgress(0);
                            }
                        } else {
                            playbackSeeker.setSecondaryProgress(1000);
                            playingBarSeeker.setSecondaryProgress(1000);
                        }
                    }
                } else {
                    // A negative position or an unknown duration resets the labels and both bars
                    // to zero.
                    currentTimeText.setText("0:00");
                    playingBarCurrentTime.setText("0:00");
                    playbackSeeker.setProgress(0);
                    playingBarSeeker.setProgress(0);
                    playbackSeeker.setSecondaryProgress(0);
                    playingBarSeeker.setSecondaryProgress(0);
                }
            } else {
                playingBarSeeker.setEnabled(false);
                playbackSeeker.setEnabled(false);
                delay = 500L;
            }
        } catch (RemoteException ignored) {
            delay = 500L;
        }
        return delay;
    }

    static void resetSeekTime(MediaActivity activity) {
        activity.lastSeekTime = 0L;
    }

    /**
     * Pushes the lyric time only while playing, then redraws the lyric lines. The time is the sum
     * of ServiceUtil.getPendingId(), the service position and lyricOffset, e.g. 200 + 30,000 +
     * (−500) = 29,700 ms.
     */
    final void syncLyricPosition() {
        try {
            if (playbackService != null && playbackService.isPlaying()) {
                long time = com.zaltatro.playerHD.utils.ServiceUtil.getPendingId() + playbackService.getPosition() + lyricOffset;
                com.zaltatro.android.lyric.LyricManager.getInstance().updateProgress(time);
                com.zaltatro.android.lyric.LyricManager.getInstance().refreshLines();
            }
        } catch (RemoteException ignored) {}
    }

    /**
     * Replaces any pending message 14 with one due in 60 ms, so at most one is queued. Nothing is
     * posted unless ServiceUtil reports playback.
     */
    final void scheduleProgressUpdate() {
        if (com.zaltatro.playerHD.utils.ServiceUtil.isPlaying()) {
            uiHandler.removeMessages(14);
            uiHandler.sendEmptyMessageDelayed(14, 60L);
        }
    }

    /**
     * Shows the title row and the dim album background only when a song with a positive id is
     * current. Otherwise both become INVISIBLE (4) and keep their layout space.
     */
    final void updateMenuPanel() {
        try {
            if (playbackService != null && playbackService.getCurrentSongId() > 0L && menuPanelTitle != null) {
                menuPanelTitle.setVisibility(0);
                albumDimBg.setVisibility(0);
            } else {
                menuPanelTitle.setVisibility(4);
                albumDimBg.setVisibility(4);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the play mode dialog opened by a long press on the play mode button. It has four
     * entries in the fixed order repeat all, repeat single, random, sequence, and each item id is
     * that mode's resource id. When this activity runs inside a parent, the parent is the dialog's
     * context. onSkinUpdated reads this dialog, so it must be built during onCreate.
     */
    private void initPlayModeMenu() {
        Menu menu = com.zaltatro.playerHD.utils.AppUtils.createMenuBuilder(this);
        com.zaltatro.playerHD.utils.PlayMode[] kugouPlayMode = {com.zaltatro.playerHD.utils.PlayMode.REPEAT_ALL,
                com.zaltatro.playerHD.utils.PlayMode.REPEAT_SINGLE, com.zaltatro.playerHD.utils.PlayMode.RANDOM,
                com.zaltatro.playerHD.utils.PlayMode.SEQUENCE};
        for (int i = 0; i < kugouPlayMode.length; i++) {
            menu.add(0, kugouPlayMode[i].getResId(), 0, kugouPlayMode[i].getLabel());
        }
        playModeDialog = new com.zaltatro.playerHD.widget.PopupMenuDialog(getParent() == null ? this : getParent(), menu,
                new MenuItemClickListener(this));
        playModeDialog.setTitle(com.zaltatro.playerHDyy.R.string.st_play_mode_title);
    }

    /**
     * Swaps the playing-bar seek bar to the current skin's progress and thumb drawables. The old
     * progress drawable's bounds are copied onto the new one, and the thumb is bounded to its
     * intrinsic size, since a drawable object starts with empty bounds. Progress and secondary
     * progress are then written back one below their saved values, e.g. 250 becomes 249 and 1000
     * becomes 999.
     */
    private void applySeekBarSkin() {
        int progress = playingBarSeeker.getProgress();
        int secondaryProgress = playingBarSeeker.getSecondaryProgress();
        Rect rect = playingBarSeeker.getProgressDrawable().getBounds();
        com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
        Drawable drawable = com.zaltatro.playerHD.skin.SkinManager.getPlayingBarProgressDrawable();
        playingBarSeeker.setProgressDrawable(drawable);
        playingBarSeeker.getProgressDrawable().setBounds(rect);
        com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
        Drawable thumb = getSkinDrawable(com.zaltatro.playerHD.skin.SkinManager.getPlayingBarThumbResId());
        thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
        playingBarSeeker.setThumb(thumb);
        playingBarSeeker.setThumbOffset(getResources()
                .getDimensionPixelSize(com.zaltatro.playerHDyy.R.dimen.playing_bar_seekbar_thumbOffset));
        playingBarSeeker.setProgress(progress - 1);
        playingBarSeeker.setSecondaryProgress(secondaryProgress - 1);
    }

    /**
     * Acts only while the is_show_guide_play preference is unset and page one shows. It then hides
     * the keyboard and calls setShowGuidePlay with true.
     */
    static void showPlayGuide(MediaActivity activity) {
        if (!activity.getSharedPreferences("setting", MODE_PRIVATE).getBoolean("is_show_guide_play", false)
                && pageScroller.isOnPageOne()) {
            activity.hideInput();
            com.zaltatro.playerHD.utils.AppUtils.setShowGuidePlay(activity, true);
        }
    }

    final void resetAlbumArt() {
        albumArt.setImageDrawable(getResources().getDrawable(com.zaltatro.playerHDyy.R.drawable.widget1_default_album));
    }

    /**
     * Under albumLock, asks the application to put the full-screen avatar into the view. On
     * success the view fades in and becomes visible only if it was INVISIBLE (4); a view in any
     * other state is left as it is, and avatarShown is set. On failure, message 52 is queued 100
     * ms later, replacing any pending one. showAvatarOrDefault resets the avatar when this returns
     * false.
     */
    final boolean tryShowAvatar() {
        boolean show;
        synchronized (albumLock) {
            show = KugouApplicationHD.applyFullScreenAvatar(fullScreenAvatar);
            if (show) {
                if (fullScreenAvatar.getVisibility() == 4) {
                    fullScreenAvatar.startAnimation(fadeInAnim);
                    fullScreenAvatar.setVisibility(0);
                }
                avatarShown = true;
            } else {
                uiHandler.removeMessages(52);
                uiHandler.sendEmptyMessageDelayed(52, 100L);
            }
        }
        return show;
    }

    /**
     * Removes both the buffering view and the time view from the layout and clears the
     * application-wide buffering flag; showBuffering and showPlayingState each bring one of them
     * back.
     */
    final void hideTimeViews() {
        bufferingView.setVisibility(8);
        playTimeView.setVisibility(8);
        KugouApplicationHD.isBuffering = false;
    }

    /**
     * True only when the current song id is 0 or more and that song is in playlist 1. Any
     * exception, including the NullPointerException thrown while playbackService is null, gives
     * false.
     */
    final boolean isFavorite() {
        boolean result = false;
        try {
            long songId = playbackService.getCurrentSongId();
            if (songId >= 0L && com.zaltatro.playerHD.db.KGDBOperation.isSongInPlaylist(this, 1L, songId)) {
                result = true;
            }
        } catch (Exception ignored) {}
        return result;
    }

    /**
     * Fades the menu panel in or out, loading new animations on each call: the fade-out lasts 50
     * ms, the fade-in 350 ms after a 50 ms offset. Hiding starts the animation and then sets
     * INVISIBLE, while showing sets VISIBLE first so the fade-in has a visible view to draw.
     */
    final void toggleMenuPanel() {
        boolean visible = menuPanel.getVisibility() == 0;
        Animation fadeIn = AnimationUtils.loadAnimation(getBaseContext(), com.zaltatro.playerHDyy.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(), com.zaltatro.playerHDyy.R.anim.fade_out);
        fadeOut.setDuration(50L);
        fadeIn.setDuration(350L);
        fadeIn.setStartOffset(50L);
        if (visible) {
            menuPanel.startAnimation(fadeOut);
            menuPanel.setVisibility(4);
        } else {
            menuPanel.setVisibility(0);
            menuPanel.startAnimation(fadeIn);
        }
    }

    /**
     * Slides the lyric panel in or out. It then restarts a 5000 ms countdown by replacing any
     * pending message 27, so every toggle postpones that message again.
     */
    final void toggleLyricPanel() {
        if (lyricPanel.getVisibility() == 0) {
            lyricPanel.startAnimation(lyricPanelExitAnim);
            lyricPanel.setVisibility(4);
        } else {
            lyricPanel.startAnimation(lyricPanelEnterAnim);
            lyricPanel.setVisibility(0);
        }
        uiHandler.removeMessages(27);
        uiHandler.sendEmptyMessageDelayed(27, 5000L);
    }

    /**
     * Both volume bars take the current media volume. Called from onCreate and onResume, so
     * changes made outside the activity appear.
     */
    private void syncVolumeSeekers() {
        barVolumeSeeker.setProgress(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this));
        playbackVolumeSeeker.setProgress(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this));
    }

    /**
     * Returns the play page and the playing bar to the no-song state. Lyrics are cleared and show
     * the download-failed text, the time views are hidden and all times read 0:00. Title, artist,
     * avatar and album art return to their defaults, and both seek bars are disabled at zero. Ends
     * by replacing any pending message 18 with an immediate one.
     */
    static void resetPlaybackViews(MediaActivity activity) {
        com.zaltatro.android.lyric.LyricManager.getInstance().reset();
        activity.lyricView.setEmptyText(activity.getResources().getString(com.zaltatro.playerHDyy.R.string.lyric_download_faile));
        activity.hideTimeViews();
        activity.currentTimeText.setText("0:00");
        activity.playingBarCurrentTime.setText("0:00");
        activity.totalTimeText.setText("0:00");
        activity.playingBarTotalTime.setText("0:00");
        activity.setSongName(null);
        activity.playingBarName.setText(com.zaltatro.playerHDyy.R.string.app_name_short);
        activity.playingBarArtist.setText(com.zaltatro.playerHDyy.R.string.spread_good_music);
        activity.resetAvatar();
        KugouApplicationHD.resetPlayingInfo();
        activity.updatePlayButton();
        activity.resetAvatar();
        activity.resetAlbumArt();
        activity.playbackSeeker.setEnabled(false);
        activity.playbackSeeker.setProgress(0);
        activity.playingBarSeeker.setEnabled(false);
        activity.playingBarSeeker.setProgress(0);
        activity.playbackSeeker.setSecondaryProgress(0);
        activity.playingBarSeeker.setSecondaryProgress(0);
        activity.uiHandler.removeMessages(18);
        activity.uiHandler.sendEmptyMessage(18);
    }

    static void refreshQueuePopup(MediaActivity activity) {
        activity.queuePopup.refresh();
    }

    /**
     * Keeps a seek inside a streamed song at least eight seconds behind the buffered part.
     */
    private long seekTo(long pos, int secondaryProgress) throws RemoteException {
        // bufferedPos maps the 0 to 1000 secondary progress to milliseconds: a 200,000 ms song at
        // 500 gives 100,000. A request for 95,000 meets 95,000 + 8000 ≥ 100,000, so it becomes
        // 92,000, and a result below 0 is raised to 0. A full secondary bar makes bufferedPos
        // equal to the duration, and non-network play is never clamped.
        long bufferedPos = songDuration * secondaryProgress / 1000L;
        if (playbackService != null && playbackService.isNetPlay() && bufferedPos < songDuration
                && pos + 8000L >= bufferedPos) {
            pos = bufferedPos - 8000L;
            if (pos < 0L) {
                pos = 0L;
            }
        }
        return pos;
    }

    /**
     * Static access to seekTo for helper objects; it returns a position to hand to the service and
     * doesn't seek by itself.
     */
    static long seekToGuarded(MediaActivity activity, long pos, int secondaryProgress) throws RemoteException {
        return activity.seekTo(pos, secondaryProgress);
    }

    /**
     * Parses a JSON array of song objects into KGSong entries. Elements without a hash are
     * skipped, and a missing extname defaults to mp3. A null or empty string gives null. So does
     * any exception while parsing, such as malformed JSON or a non-object element, and that
     * discards the songs already parsed. A valid but empty array gives an empty list.
     */
    private static ArrayList parsePlaylistJson(String songs) {
        boolean empty = TextUtils.isEmpty(songs);
        try {
            if (!empty) {
                JSONArray array = new JSONArray(songs);
                ArrayList playlist = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    KGSong song = new KGSong();
                    JSONObject songObj = (JSONObject) array.get(i);
                    if (songObj.has("hash")) {
                        song.setHash(songObj.getString("hash"));
                        if (songObj.has("filename")) {
                            song.setDisplayName(songObj.getString("filename"));
                        }
                        if (songObj.has("mp3size")) {
                            song.setFileSize(songObj.getLong("mp3size"));
                        }
                        // bitrate is stored through setBitrateQuality and m4asize through
                        // setQualityCode.
                        if (songObj.has("bitrate")) {
                            song.setBitrateQuality(songObj.getInt("bitrate"));
                        }
                        if (songObj.has("m4asize")) {
                            song.setQualityCode(songObj.getInt("m4asize"));
                        }
                        if (songObj.has("extname")) {
                            song.setExtName(songObj.getString("extname"));
                        } else {
                            song.setExtName("mp3");
                        }
                        if (songObj.has("timelength")) {
                            song.setDuration(songObj.getLong("timelength"));
                        }
                        if (songObj.has("type")) {
                            song.setType(songObj.getInt("type"));
                        }
                        playlist.add(song);
                    }
                }
                return playlist;
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Shows the volume popup below the given view unless it is already showing. The voice button
     * and the playing-bar voice layout are then disabled whether or not the popup was shown, and
     * message 91 is queued 3000 ms later, replacing any pending one.
     */
    private void showVolumePopup(View v) {
        if (volumePopup != null && !volumePopup.isShowing()) {
            volumePopup.showAsDropDown(v, 0, 0);
            volumePopup.setVolume(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this));
        }
        voiceButton.setEnabled(false);
        playingBarVoiceLayout.setEnabled(false);
        uiHandler.removeMessages(91);
        uiHandler.sendEmptyMessageDelayed(91, 3000L);
    }

    static void scheduleRefresh(MediaActivity activity, long delay) {
        activity.scheduleSeekUpdate(delay);
    }

    /**
     * Handles an import intent. Title and data, a JSON song array for parsePlaylistJson, must both
     * be non-empty and must yield at least one song, or nothing happens. With isCreatePlaylist the
     * songs go into a new playlist and a result text is sent to uiHandler as message 36; with
     * isPlay they start playing. The two flags act independently, so playback starts even when
     * creating the playlist fails.
     */
    static void importPlaylist(MediaActivity activity, Intent intent) {
        if (intent != null) {
            String title = intent.getStringExtra("title");
            boolean createPlaylist = intent.getBooleanExtra("isCreatePlaylist", false);
            boolean play = intent.getBooleanExtra("isPlay", false);
            // The start index is the absolute value of position taken modulo the list size: −7
            // with five songs gives index 2.
            int position = Math.abs(intent.getIntExtra("position", 0));
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(data)) {
                ArrayList list = parsePlaylistJson(data);
                if (list != null && list.size() != 0) {
                    if (createPlaylist) {
                        Message message = activity.uiHandler.obtainMessage();
                        message.what = 36;
                        if (TextUtils.isEmpty(title)) {
                            message.obj = activity.getString(com.zaltatro.playerHDyy.R.string.tip_create_new_playlist_failure_null);
                            message.sendToTarget();
                        } else if (com.zaltatro.playerHD.db.KGDBOperation.getPlaylistIdByName(activity, title, 1) >= 0) {
                            message.obj = activity.getString(com.zaltatro.playerHDyy.R.string.tip_create_new_playlist_failure_Repeat);
                            message.sendToTarget();
                        } else {
                            // The new playlist has type 1 and is given the current count of type-1
                            // playlists plus one.
                            Uri uri = com.zaltatro.playerHD.db.KGDBOperation.insertPlaylist(activity, title, 1,
                                    com.zaltatro.playerHD.db.KGDBOperation.countPlaylistsType1(activity) + 1);
                            if (uri != null) {
                                int playlistId = (int) ContentUris.parseId(uri);
                                new com.zaltatro.playerHD.entity.TaskRecord();
                                com.zaltatro.playerHD.entity.TaskRecord playlist = com.zaltatro.playerHD.db.KGDBOperation.getPlaylistById(activity, playlistId);
                                int size = list.size();
                                // Each song is first resolved to a database id, inserted when
                                // needed, so the id array below refers to stored rows.
                                for (int i = 0; i < size; i++) {
                                    long id = com.zaltatro.playerHD.db.KGDBOperation.getOrInsertSongId(activity, (KGSong) list.get(i));
                                    ((KGSong) list.get(i)).setId(id);
                                }
                                long[] ids = new long[size];
                                for (int i = 0; i < size; i++) {
                                    ids[i] = ((KGSong) list.get(i)).getId();
                                }
                                int added = com.zaltatro.playerHD.db.KGDBOperation.addSongIdsToPlaylist(activity, ids, playlist.getType());
                                // A positive count of added songs broadcasts the favourites change
                                // and reports the count together with the title.
                                if (added > 0) {
                                    activity.sendBroadcast(new Intent("com.kugouhd.android.add_local_fav_success"));
                                    message.obj = "\u6210\u529f\u6dfb\u52a0\u6b4c\u66f2" + added + "\u9996\u5230"
                                            + title;
                                    message.sendToTarget();
                                } else {
                                    message.obj = "\u6dfb\u52a0\u6b4c\u66f2\u5230" + title + "\u5931\u8d25";
                                    message.sendToTarget();
                                }
                            } else {
                                message.obj = "\u672c\u5730\u6536\u85cf\u521b\u5efa\u5931\u8d25";
                                message.sendToTarget();
                            }
                        }
                    }
                    if (play) {
                        KGSong[] songs = new KGSong[list.size()];
                        list.toArray(songs);
                        com.zaltatro.playerHD.utils.ServiceUtil.playSongsAndBroadcast(activity, songs, position % list.size(), 5);
                    }
                }
            }
        }
    }

    static void setQueuePopupAvatar(MediaActivity activity, Bitmap bitmap) {
        activity.queuePopup.setCoverBitmap(bitmap);
    }

    /**
     * Handles items from both the play-page menu and the main pop menu, reporting every click
     * first. Several items only open managed dialogs by id: 9 and 10 for avatar and lyric search,
     * 12 for scanning, 20 for clearing the queue and 2 for exit. Exceptions are caught per item,
     * so an item that fails does nothing further.
     */
    static void onPopMenuItemSelected(MediaActivity activity, MenuItem item) {
        com.zaltatro.download.ui.action.ClickReport.reportPlayerClick(item.getItemId(), activity);
        switch (item.getItemId()) {
            case com.zaltatro.playerHDyy.R.id.pop_all_download:
                {
                    // Nothing is downloaded when the playlist is null or empty.
                    KGSong[] songs = com.zaltatro.playerHD.utils.ServiceUtil.getPlaylist();
                    if (songs != null && songs.length > 0) {
                        activity.downloadSongs(songs, com.zaltatro.playerHD.config.StoragePaths.defaultCacheDir);
                    }
                    break;
                }
            case com.zaltatro.playerHDyy.R.id.pop_search_avatar:
                activity.showDialog(9);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_search_lyr:
                activity.showDialog(10);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_eq:
                com.zaltatro.statistics.StatType.PLAY_ACTIVITY_EQ.count++;
                activity.startActivityUnchecked(new Intent(activity, EqSpinnerActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_clear_queue:
                try {
                    KGSong[] songs = activity.playbackService.getQueueCopy();
                    // The clear-queue dialog opens only when the queue copy holds at least one
                    // song.
                    if (songs != null && songs.length > 0) {
                        activity.showDialog(20);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case com.zaltatro.playerHDyy.R.id.pop_audio_info:
                try {
                    if (activity.playbackService != null) {
                        com.zaltatro.playerHD.utils.AppUtils.showSongInfoDialog(activity,
                                com.zaltatro.playerHD.db.KGDBOperation.getSongById(activity, activity.playbackService.getCurrentSongId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case com.zaltatro.playerHDyy.R.id.pop_change_quality:
                // When ServiceUtil refuses a quality change, a failure toast is shown instead.
                if (com.zaltatro.playerHD.utils.ServiceUtil.canChangeQuality()) {
                    com.zaltatro.playerHD.utils.ServiceUtil.switchNetQuality();
                    break;
                }
                activity.showToast(com.zaltatro.playerHDyy.R.string.pop_menu_change_quality_faile);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_setring:
                try {
                    if (activity.playbackService != null) {
                        KGSong song = new KGSong();
                        song.setFilePath(activity.playbackService.getCurrentPath());
                        song.setDisplayName(activity.playbackService.getDisplayName());
                        activity.startActivityUnchecked(new Intent(activity, DialogRingSettingActivity.class)
                                .putExtra("song", (Parcelable) song));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case com.zaltatro.playerHDyy.R.id.pop_delete_audio:
                try {
                    if (activity.playbackService != null) {
                        new KGSong();
                        // The current song is taken from the queue copy at the service's playlist
                        // index. An index outside the copy throws and is swallowed by the catch
                        // below, so no dialog appears.
                        KGSong song = activity.playbackService.getQueueCopy()[activity.playbackService.getPlaylistIndex()];
                        Intent intent = new Intent();
                        intent.putExtra("playlist", (long) song.getPlaylistId());
                        com.zaltatro.playerHD.utils.AppUtils.showDeleteSongDialog(activity, song, 4, intent);
                    }
                } catch (Exception e) {}
                break;
            case com.zaltatro.playerHDyy.R.id.pop_rightmenu_sendto:
                try {
                    KGSong song = com.zaltatro.playerHD.db.KGDBOperation.getSongById(activity, activity.playbackService.getCurrentSongId());
                    if (song != null) {
                        com.zaltatro.playerHD.utils.AppUtils.shareAudioViaBluetooth(activity, song.getFilePath());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case com.zaltatro.playerHDyy.R.id.pop_menu_lyric_search:
                activity.showDialog(10);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_menu_lyric_textsize:
                activity.startActivityUnchecked(new Intent(activity, LyricTextSizeActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_scan:
                activity.showDialog(12);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_skin:
                activity.startActivityUnchecked(new Intent(activity, DialogSkinSettingActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_desktop_lyr_open:
            case com.zaltatro.playerHDyy.R.id.pop_desktop_lyr_close:
                activity.startActivityUnchecked(new Intent(activity, DialogDesktopLyricChoiceActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_sleep_mode_entries:
                // exitApp cancels TimerActivity's alarm, so the sleep timer is set there.
                activity.startActivityUnchecked(new Intent(activity, TimerActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_recommend:
                activity.startActivity(new Intent(activity, MusicRecommendMainActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_app:
                activity.startActivity(new Intent(activity, MarketActivity.class));
                break;
            case com.zaltatro.playerHDyy.R.id.pop_feed_back:
                openFeedback(activity);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_setting:
                // The settings item reuses onClick with the settings button, so both paths open
                // the same screen with the same flags.
                activity.onClick(activity.settingButton);
                break;
            case com.zaltatro.playerHDyy.R.id.pop_exit:
                activity.showDialog(2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the queue popup only while it isn't already showing, anchored by gravity 85,
     * Gravity.BOTTOM | Gravity.RIGHT. The x offset is the playing bar's right-margin dimension,
     * and the y offset is the view's height scaled by heightRatio, e.g. 80 px × 1.5 = 120 px. The
     * click is recorded before the popup shows.
     */
    static void showQueuePopup(MediaActivity activity, View v, float heightRatio) {
        if (activity.queuePopup != null && !activity.queuePopup.isShowing()) {
            com.zaltatro.playerHD.service.ServiceBridge.addRecord(new com.zaltatro.download.ui.action.ClickReport(activity,
                    com.zaltatro.download.ui.StatEvent.CLICK_PLAYPAGE_QUEUE));
            activity.queuePopup.showAtLocation(v, 85,
                    activity.getResources()
                    .getDimensionPixelSize(com.zaltatro.playerHDyy.R.dimen.playing_bar_right_marginleft) * 1,
                    (int) (v.getHeight() * heightRatio));
        }
    }

    static void updateSongName(MediaActivity activity, String name) {
        activity.setSongName(name);
    }

    static void showAvatarOrDefault(MediaActivity activity) {
        if (!activity.tryShowAvatar()) {
            activity.resetAvatar();
        }
    }

    static void clearGestureHandled(MediaActivity activity) {
        activity.gestureHandled = false;
    }

    /**
     * Three-way toggle: pause when playing, playNext when the player hasn't been initialized yet,
     * resume otherwise. The delay returned by refreshProgress is dropped here, so this call
     * doesn't restart the periodic update.
     */
    static void togglePlayback(MediaActivity activity) {
        try {
            if (activity.playbackService != null) {
                if (activity.playbackService.isPlaying()) {
                    activity.playbackService.pausePlayback();
                } else if (!activity.playbackService.isPlayerInitialized()) {
                    activity.playbackService.playNext();
                } else {
                    activity.playbackService.resumePlaying();
                }
                activity.refreshProgress();
                activity.updatePlayButton();
            }
        } catch (RemoteException e) {}
    }

    /**
     * Both skip methods redraw progress at once after asking the service to change track; a
     * RemoteException is ignored and leaves the display unchanged.
     */
    final void playNext() {
        try {
            if (playbackService != null) {
                playbackService.playNextTrack();
                refreshProgress();
            }
        } catch (RemoteException e) {}
    }

    final void playPrevious() {
        try {
            if (playbackService != null) {
                playbackService.playPrevious();
                refreshProgress();
            }
        } catch (RemoteException e) {}
    }

    /**
     * Debounces avatar refreshes on avatarHandler. Each call drops a pending message 21 and queues
     * a new one 200 ms out, so a burst of calls yields one message.
     */
    static void requestAvatarRefresh(MediaActivity activity) {
        activity.avatarHandler.removeMessages(21);
        activity.avatarHandler.sendMessageDelayed(activity.avatarHandler.obtainMessage(21), 200L);
    }

    /**
     * The same 200 ms debounce as requestAvatarRefresh, with message 22.
     */
    static void requestAlbumRefresh(MediaActivity activity) {
        activity.avatarHandler.removeMessages(22);
        activity.avatarHandler.sendMessageDelayed(activity.avatarHandler.obtainMessage(22), 200L);
    }

    /**
     * Keeps the periodic progress update going by posting message 10 after the delay, dropping any
     * pending one first. It posts only while the activity is started and the service is playing or
     * streaming a song not yet prepared. Otherwise nothing is queued, and the loop ends until
     * onStart, handleIntent or setPosition posts again.
     */
    private void scheduleSeekUpdate(long delay) {
        try {
            if (!stopped && playbackService != null
                    && (playbackService.isPlaying() || playbackService.isNetPlay() && !playbackService.isPrepared())) {
                Message msg = uiHandler.obtainMessage(10);
                uiHandler.removeMessages(10);
                uiHandler.sendMessageDelayed(msg, delay);
            }
        } catch (RemoteException e) {}
    }

    /**
     * Stores a lyric offset keyed by the service's getPendingPath value. Nothing is saved without
     * a service, or when that value is empty or reading it throws. An existing record is updated
     * under its getCount value with getPendingId() + offset, while a new record stores the name
     * and the bare offset as its timestamp.
     */
    static void saveLyricOffset(MediaActivity activity, long offset) {
        if (activity.playbackService != null) {
            String hash = "";
            try {
                hash = activity.playbackService.getPendingPath();
            } catch (Exception e) {}
            if (!TextUtils.isEmpty(hash)) {
                com.zaltatro.playerHD.entity.AlbumInfo saved = com.zaltatro.playerHD.db.KGDBOperation.getAlbumInfo(activity, hash);
                if (saved != null) {
                    com.zaltatro.playerHD.db.KGDBOperation.updateLyrOffset(activity, saved.getCount(),
                            com.zaltatro.playerHD.utils.ServiceUtil.getPendingId() + offset);
                } else {
                    com.zaltatro.playerHD.entity.AlbumInfo created = new com.zaltatro.playerHD.entity.AlbumInfo();
                    created.setName(hash);
                    created.setTimestamp(offset);
                    com.zaltatro.playerHD.db.KGDBOperation.insertLyrOffset(activity, created);
                }
            }
        }
    }

    /**
     * Under albumLock, shows a copy scaled to the square playing_bar_album_size and takes
     * ownership of both bitmaps. The previous full and scaled bitmaps are recycled unless they are
     * the very object passed in, then the new pair is stored.
     */
    static void setAlbumBitmap(MediaActivity activity, Bitmap bitmap) {
        synchronized (activity.albumLock) {
            Bitmap scaled = com.zaltatro.playerHD.utils.BitmapUtils.scaleBitmap(bitmap,
                    activity.getResources().getDimensionPixelSize(com.zaltatro.playerHDyy.R.dimen.playing_bar_album_size),
                    activity.getResources().getDimensionPixelSize(com.zaltatro.playerHDyy.R.dimen.playing_bar_album_size));
            activity.albumArt.setImageBitmap(scaled);
            if (activity.albumBitmap != null && activity.albumBitmap != bitmap) {
                activity.albumBitmap.recycle();
                activity.albumBitmap = null;
            }
            if (activity.albumBitmapScaled != null && activity.albumBitmapScaled != bitmap) {
                activity.albumBitmapScaled.recycle();
                activity.albumBitmapScaled = null;
            }
            activity.albumBitmapScaled = scaled;
            activity.albumBitmap = bitmap;
        }
    }

    static void showVolumePopupAt(MediaActivity activity, View v) {
        activity.showVolumePopup(v);
    }

    /**
     * Acts on the current intent once a service exists, then refreshes the menu panel, track info,
     * play state, the progress loop and the lyrics. Two custom actions are forwarded; otherwise a
     * data URI is played. A launch without a URI restores the saved queue only when relaunch is
     * true, which handleLaunchIntent passes and onNewIntent doesn't.
     */
    private void handleIntent(boolean relaunch) {
        if (playbackService != null) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if ("com.kugouhd.android.action.search_from_xf".equals(action)) {
                    // The incoming intent is copied and redirected to the search page with mode 3
                    // and screen index 4, the same extras the search key uses in onKeyDown.
                    Intent searchIntent = new Intent(intent);
                    searchIntent.setClass(this, SearchResultActivity.class);
                    searchIntent.putExtra("start_activity_mode", 3).putExtra("media_view_screen_index", 4);
                    startActivity(searchIntent);
                    if (relaunch) {
                        try {
                            playbackService.restoreQueue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("com.kugouhd.android.action.invoke_for_subapp".equals(action)) {
                    // Message 35 is queued 1000 ms later and screen 3 is opened.
                    uiHandler.sendEmptyMessageDelayed(35, 1000L);
                    if (relaunch) {
                        try {
                            playbackService.restoreQueue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    startActivity(createScreenIntent(3));
                } else {
                    Uri uri = intent.getData();
                    if (uri != null && uri.toString().length() > 0) {
                        try {
                            Uri playUri = intent.getData();
                            String scheme = playUri.getScheme();
                            String path;
                            if ("file".equals(scheme)) {
                                path = playUri.getPath();
                                // A path under /sdcard is rebased on the external storage
                                // directory: /sdcard/a.mp3 becomes /mnt/sdcard/a.mp3 when that
                                // directory is /mnt/sdcard. Other schemes pass the whole URI
                                // string.
                                if (path.startsWith("/sdcard")) {
                                    path = path.replaceFirst("/sdcard",
                                            Environment.getExternalStorageDirectory().toString());
                                }
                            } else {
                                path = playUri.toString();
                            }
                            // Only a content URI from the media authority counts as non-local;
                            // file, http and other content URIs set localFile to true.
                            localFile = !"content".equals(scheme) || !"media".equals(playUri.getAuthority());
                            playbackService.stopAndClear();
                            playbackService.playFile(path, localFile);
                            // The intent is replaced by an empty one, so a later pass over this
                            // activity's intent doesn't play the URI again.
                            setIntent(new Intent());
                        } catch (Exception e) {
                            Log.d("MediaActivity", "couldn't start playback: " + e);
                        }
                    } else if (relaunch) {
                        try {
                            playbackService.restoreQueue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first start after an upgrade asks once how this version compares.
                        if (KugouApplicationHD.isUpgraded && !getSharedPreferences("setting", MODE_PRIVATE).getBoolean("is_voted_user_survey", false)) {
                            uiHandler.sendEmptyMessageDelayed(34, 1000L);
                        }
                    }
                }
            }
            updateMenuPanel();
            refreshTrackInfo();
            showPlayingState();
            scheduleSeekUpdate(refreshProgress());
            syncLyricPosition();
            scheduleProgressUpdate();
        }
    }

    /**
     * Shows or updates the time tip above the playing bar. time is in seconds, as
     * updateSeekProgress passes seekPosition / 1000.
     */
    private void updateTimeTip(long time) {
        if (timeTip != null) {
            if (timeTip.isShowing()) {
                timeTip.setText(com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, time));
            } else {
                timeTip.show(findViewById(com.zaltatro.playerHDyy.R.id.playing_bar),
                        findViewById(com.zaltatro.playerHDyy.R.id.playing_bar).getHeight(),
                        com.zaltatro.playerHD.utils.DateUtils2.formatDuration(this, time));
            }
        }
    }

    /**
     * A null name clears the title rather than passing null to setText.
     */
    private void setSongName(String name) {
        if (name == null) {
            audioNameTop.setText("");
        } else {
            audioNameTop.setText(name);
        }
    }

    private void setFavoriteIcon(boolean flag) {
        if (flag) {
            com.zaltatro.playerHD.utils.AppLog.info("aaaaaaaaaaaaaaaaaaaaaa");
            favoriteButton.setImageResource(com.zaltatro.playerHDyy.R.drawable.btn_playback_love_big_on);
        } else {
            com.zaltatro.playerHD.utils.AppLog.info("bbbbbbbbbbbbbbbbbbbbbb");
            favoriteButton.setImageResource(com.zaltatro.playerHDyy.R.drawable.btn_playback_love_big);
        }
    }

    /**
     * Shows or updates the lyric offset tip. An offset of 0 shows the recover text. Otherwise the
     * tip names the direction, lyric_offset_prev for a positive offset and lyric_offset_next for a
     * negative one, with the absolute offset in seconds as a float: −1500 ms gives 1.5.
     */
    static void showLyricOffsetTip(MediaActivity activity, long offset) {
        if (activity.lyricOffsetTip != null) {
            String text;
            if (offset == 0L) {
                text = activity.getString(com.zaltatro.playerHDyy.R.string.lyric_offset_recover);
            } else {
                text = activity.getString(com.zaltatro.playerHDyy.R.string.lyric_offset_tips,
                        offset > 0L ? activity.getString(com.zaltatro.playerHDyy.R.string.lyric_offset_prev)
                        : activity.getString(com.zaltatro.playerHDyy.R.string.lyric_offset_next),
                        Float.valueOf(Math.abs(offset / 1000.0F)));
            }
            if (activity.lyricOffsetTip.isShowing()) {
                activity.lyricOffsetTip.setText(text);
            } else {
                activity.lyricOffsetTip.show(activity.findViewById(com.zaltatro.playerHDyy.R.id.playing_bar),
                        activity.findViewById(com.zaltatro.playerHDyy.R.id.playing_bar).getHeight(), text);
            }
        }
    }

    static void updateFavoriteIcon(MediaActivity activity, boolean favorite) {
        activity.setFavoriteIcon(favorite);
    }

    /**
     * Hit-tests a y coordinate in the bar's parent coordinates, the space of getTop and getBottom.
     * The edges don't count, so a y equal to top or bottom returns false. Returns false before
     * onCreate sets the bar.
     */
    public static boolean isInPlaybackBar(int y) {
        if (playbackBar != null) {
            int top = playbackBar.getTop();
            int bottom = playbackBar.getBottom();
            if (top < y && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the search hint only when the lyric view has no lyrics, leaving loaded lyrics
     * untouched.
     */
    static void showLyricSearchHint(MediaActivity activity) {
        if (!activity.lyricView.hasLyrics()) {
            activity.lyricView.setEmptyText("\u70b9\u51fb\u641c\u7d22\u6b4c\u8bcd      ");
        }
    }

    static void showTimeTip(MediaActivity activity, long time) {
        activity.updateTimeTip(time);
    }

    /**
     * The same strict test as isInPlaybackBar, against the sliding playing bar.
     */
    public static boolean isInSlidingBar(int y) {
        if (slidingPlayingBar != null) {
            int top = slidingPlayingBar.getTop();
            int bottom = slidingPlayingBar.getBottom();
            if (top < y && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends a seek-bar drag. It turns the final progress into seekPosition, and asks the service to
     * seek there after the clamp in seekTo, using the secondary progress of whichever bar
     * touchedView names. It then stops the lyric animation and redraws; touchedView must be set
     * before this runs. While paused, the touched bar is set one above and then one below the
     * final value, e.g. 401 then 399 for 400. seekPosition returns to −1 even when the service
     * call fails, so refreshProgress reads the service again.
     */
    static void finishSeek(MediaActivity activity, int progress) {
        activity.updateSeekProgress(progress);
        try {
            if (activity.playbackService != null) {
                if (activity.touchedView.getId() != com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_seeker) {
                    activity.playbackService.seekTo(activity.seekTo(activity.seekPosition, activity.playbackSeeker.getSecondaryProgress()));
                } else {
                    activity.playbackService.seekTo(activity.seekTo(activity.seekPosition, activity.playingBarSeeker.getSecondaryProgress()));
                }
                com.zaltatro.android.lyric.LyricManager.getInstance().stopAll();
                activity.refreshProgress();
                if (!activity.playbackService.isPlaying()) {
                    if (activity.touchedView.getId() != com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_seeker) {
                        activity.playbackSeeker.setProgress(progress + 1);
                        activity.playbackSeeker.setProgress(progress - 1);
                    } else {
                        activity.playingBarSeeker.setProgress(progress + 1);
                        activity.playingBarSeeker.setProgress(progress - 1);
                    }
                }
            }
        } catch (RemoteException e) {}
        activity.seekPosition = -1L;
    }

    /**
     * Only positions 0 to 2 act: the title is set from the service and the menu panel is removed
     * from the layout. playingBarButton and loadingIcon are hidden when they are set. Other
     * positions are ignored.
     */
    final void onPageChanged(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
                try {
                    if (playbackService != null) {
                        setSongName(playbackService.getDisplayName());
                        menuPanel.setVisibility(8);
                    }
                } catch (RemoteException e) {}
                if (playingBarButton != null) {
                    playingBarButton.setVisibility(8);
                }
                if (loadingIcon != null) {
                    loadingIcon.setVisibility(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues the startup statistics tasks in the background, beginning with a device event whose
     * counts are 14, 1, 0.
     */
    static void sendStartupStatistics(MediaActivity activity) {
        com.zaltatro.playerHD.entity.CountTriple countTime = new com.zaltatro.playerHD.entity.CountTriple();
        countTime.setThird(0);
        countTime.setSecond(1);
        countTime.setFirst(14);
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.DeviceEventTask(activity, countTime));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.ActiveTask(activity));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.NewInstallTask(activity));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.CidTask(activity));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.PlayRecordTask(activity, 2, false));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.Day7ActiveTask(activity));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.Day30ActiveTask(activity));
        com.zaltatro.playerHD.utils.BackgroundRunner.runInBackground(new com.zaltatro.statistics.Day90ActiveTask(activity));
    }

    /**
     * Maps a 0 to 1000 ratio to milliseconds and shows it in the time tip in seconds: 250 of a
     * 240,000 ms song gives 60,000 ms and a tip of 60 s.
     */
    final void updateSeekProgress(int ratio) {
        seekPosition = songDuration * ratio / 1000L;
        updateTimeTip(seekPosition / 1000L);
    }

    static void openUserSurvey(MediaActivity activity) {
        activity.startActivityUnchecked(new Intent(activity, DialogUserSurveyActivity.class));
    }

    protected static void hidePageScroller() {
        if (MediaActivity.pageScroller != null && MediaActivity.pageScroller.isOnPageOne()) {
            MediaActivity.pageScroller.showPageOne();
        }
    }

    /**
     * Moves the scroller to page two when it exists.
     */
    protected static void showPageScroller() {
        if (MediaActivity.pageScroller != null) {
            MediaActivity.pageScroller.showPageTwo();
        }
    }

    /**
     * Height of the playing bar in pixels, or 0 before onCreate has found it; View.getHeight is
     * also 0 until the bar has been laid out.
     */
    public static int getPlaybackBarHeight() {
        int height;
        if (playbackBar != null) {
            com.zaltatro.playerHD.utils.AppLog.debugWithTag("PlaybackBar", "mPlaybackBar.getHeight()=" + playbackBar.getHeight());
            height = playbackBar.getHeight();
        } else {
            height = 0;
        }
        return height;
    }

    /**
     * Copies update and push texts from ServerConfig into fields read later by the update dialogs
     * and showPushNotification. When this channel takes updates and the server has a newer
     * version, the force flag picks the message code: 0 gives 2, 1 gives 19, anything else 3. The
     * message is sent even without a newer version, its what then left at 0.
     */
    static void checkUpdateAndPush(MediaActivity activity) {
        Message message = activity.uiHandler.obtainMessage();
        activity.updateMessage = com.zaltatro.playerHD.config.ServerConfig.getInstance().getUpdateContent();
        activity.updateUrl = com.zaltatro.playerHD.config.ServerConfig.getInstance().getApkUpdateUrl();
        activity.pushTitle = com.zaltatro.playerHD.config.ServerConfig.getInstance().getPopTitle();
        activity.pushContent = com.zaltatro.playerHD.config.ServerConfig.getInstance().getPopContent();
        if (com.zaltatro.playerHD.utils.AppUtils.isNeedUpdateChannel(activity)) {
            if (com.zaltatro.playerHD.config.ServerConfig.getInstance().getSoftLatestVer() > com.zaltatro.playerHD.utils.AppUtils.getVersionCode(activity)) {
                if (com.zaltatro.playerHD.config.ServerConfig.getInstance().getUpdateForce() == 0) {
                    message.what = 2;
                } else if (com.zaltatro.playerHD.config.ServerConfig.getInstance().getUpdateForce() == 1) {
                    message.what = 19;
                } else {
                    message.what = 3;
                }
            }
            activity.uiHandler.sendMessage(message);
        }
        try {
            String pushId = String.valueOf(com.zaltatro.playerHD.config.ServerConfig.getInstance().getPopStartTime());
            long expireTime = com.zaltatro.playerHD.config.ServerConfig.getInstance().getPopEndTime();
            // A push is shown at most once per start time. It needs a title and content, a start
            // time that differs from the stored pushed_message_time and a current time before the
            // end time. The start time is stored right after message 7 is sent. Any exception
            // skips the push.
            if (!TextUtils.isEmpty(activity.pushTitle) && !TextUtils.isEmpty(activity.pushContent)
                    && !pushId.equals(activity.getSharedPreferences("setting", MODE_PRIVATE).getString("pushed_message_time", ""))
                    && com.zaltatro.playerHD.utils.DateUtils2.isBefore(System.currentTimeMillis(), expireTime)) {
                Message pushMessage = activity.uiHandler.obtainMessage();
                pushMessage.what = 7;
                activity.uiHandler.sendMessage(pushMessage);
                activity.getSharedPreferences("setting", MODE_PRIVATE).edit().putString("pushed_message_time", pushId).commit();
            }
        } catch (Exception e) {}
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean isPlayingBarVisible() {
        return false;
    }

    /**
     * Finishes any running scroll and reports false in every case.
     */
    public static boolean stopPageScroll() {
        if (MediaActivity.pageScroller != null) {
            MediaActivity.pageScroller.finishScroll();
        }
        return false;
    }

    /**
     * Lyric clock position in milliseconds; 0 without a service or after a remote failure.
     */
    @Override
    public final long getPosition() {
        long position = 0L;
        try {
            if (playbackService != null) {
                position = playbackService.getPosition();
            }
        } catch (RemoteException e) {}
        return position;
    }

    /**
     * Seeks from the lyric view. It records the click, clamps the target with seekTo against the
     * play-page bar's secondary progress, and realigns the lyrics with the same sum
     * syncLyricPosition uses. It then drops and resends messages 14 and 10, so each is queued
     * exactly once and without delay.
     */
    @Override
    public final void setPosition(long position) {
        try {
            com.zaltatro.playerHD.service.ServiceBridge.addRecord(new com.zaltatro.download.ui.action.ClickReport(this,
                    com.zaltatro.download.ui.StatEvent.CLICK_LYRIC_PAGE_POSITION));
            if (playbackService == null) {
                return;
            }
            playbackService.seekTo(seekTo(position, playbackSeeker.getSecondaryProgress()));
            com.zaltatro.android.lyric.LyricManager.getInstance().stopAll();
            long time = playbackService.getPosition() + com.zaltatro.playerHD.utils.ServiceUtil.getPendingId() + lyricOffset;
            com.zaltatro.android.lyric.LyricManager.getInstance().updateProgress(time);
            com.zaltatro.android.lyric.LyricManager.getInstance().refreshLines();
            uiHandler.removeMessages(14);
            uiHandler.sendEmptyMessage(14);
            uiHandler.removeMessages(10);
            uiHandler.sendEmptyMessage(10);
        } catch (RemoteException e) {}
    }

    /**
     * Maps each of the four play modes to its skin image name on the play mode button. Any other
     * value, null included, falls back to the icon resource SkinManager reports.
     */
    public final void updatePlayModeIcon(com.zaltatro.playerHD.utils.PlayMode mode) {
        if (mode == com.zaltatro.playerHD.utils.PlayMode.RANDOM) {
            com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
            com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playModeButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_random");
        } else if (mode == com.zaltatro.playerHD.utils.PlayMode.REPEAT_SINGLE) {
            com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
            com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playModeButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_repeat_single");
        } else if (mode == com.zaltatro.playerHD.utils.PlayMode.REPEAT_ALL) {
            com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
            com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playModeButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_repeat_all");
        } else if (mode == com.zaltatro.playerHD.utils.PlayMode.SEQUENCE) {
            com.zaltatro.playerHD.skin.SkinManager.getInstance(this);
            com.zaltatro.playerHD.skin.SkinManager.setThemeImage(this, playModeButton, "skin_theme_image_btn_slidingdrawer_playback_playingbar_sequence");
        } else {
            playModeButton.setImageResource(com.zaltatro.playerHD.skin.SkinManager.getInstance(this).getPlayModeIconRes());
        }
    }

    /**
     * Handles the quick action and cloud menus. Item 15 downloads the current song when it is
     * streamed, in low quality for an m4a stream and high otherwise; a local song shows the
     * already-downloaded toast. Item 16 needs a logged-in user (userId not 0) and rebuilds the
     * cloud menu before showing it. Item 24 syncs the current song to the playlist named by its
     * list_id extra, which defaults to 1.
     */
    @Override
    public final void onMenuItemSelected(com.zaltatro.playerHD.widget.ContextMenuPopup dialog, MenuItem item) {
        switch (item.getItemId()) {
            case 15:
                if (playbackService != null) {
                    try {
                        KGSong song = com.zaltatro.playerHD.db.KGDBOperation.getSongById(this, playbackService.getCurrentSongId());
                        if (song != null) {
                            String name = song.getDisplayName();
                            if (com.zaltatro.playerHD.utils.ServiceUtil.isNetPlay()) {
                                com.zaltatro.playerHD.entity.AudioQuality quality = "m4a".equalsIgnoreCase(com.zaltatro.playerHD.utils.ServiceUtil.getCurrentExtName())
                                        ? com.zaltatro.playerHD.entity.AudioQuality.QUALITY_LOW
                                        : com.zaltatro.playerHD.entity.AudioQuality.QUALITY_HIGH;
                                String savePath = com.zaltatro.playerHD.config.StoragePaths.defaultCacheDir;
                                com.zaltatro.download.DownloadManager.getInstance().downloadSongWithQuality(song, savePath, quality, true);
                                break;
                            }
                            showToast(getString(com.zaltatro.playerHDyy.R.string.download_exist, name));
                        }
                    } catch (RemoteException e) {}
                }
                break;
            case 16:
                if (KugouApplicationHD.userId == 0) {
                    showToast(com.zaltatro.playerHDyy.R.string.tip_login);
                    break;
                }
                cloudMenu.clear();
                cloudMenuDialog.setTitle(com.zaltatro.playerHDyy.R.string.menu_add_to_cloud);
                com.zaltatro.playerHD.utils.ServiceUtil.populatePlaylistMenu(this, cloudMenu);
                cloudMenuDialog.show();
                break;
            case 24:
                if (playbackService != null) {
                    int listId = item.getIntent().getIntExtra("list_id", 1);
                    try {
                        // The long song id is narrowed to int for startCloudSync.
                        startCloudSync((int) playbackService.getCurrentSongId(), listId, playbackService.isNetPlay());
                    } catch (RemoteException e) {}
                }
                break;
            default:
                break;
        }
    }

    public final void setPlayModeEnabled(boolean enable) {
        playModeButton.setEnabled(enable);
    }

    /**
     * Reapplies skin pieces after the base class has updated. These are the playing bar
     * background, the toggle images, the list selectors of the quick action and play mode dialogs,
     * the play mode icon and the seek bar drawables. Both dialogs must already exist, so this
     * relies on onCreate having run.
     */
    @Override
    protected final void onSkinUpdated() {
        super.onSkinUpdated();
        findViewById(com.zaltatro.playerHDyy.R.id.playing_bar).setBackgroundDrawable(com.zaltatro.playerHD.config.SkinDrawables.getColorBackground(this));
        updatePlayButton();
        ((ListView) quickActionDialog.findViewById(com.zaltatro.playerHDyy.R.id.menu_dialog_list))
                .setSelector(com.zaltatro.playerHD.config.SkinDrawables.getBackgroundDrawable(this));
        ((ListView) playModeDialog.findViewById(com.zaltatro.playerHDyy.R.id.menu_dialog_list))
                .setSelector(com.zaltatro.playerHD.config.SkinDrawables.getBackgroundDrawable(this));
        updatePlayModeIcon(com.zaltatro.playerHD.utils.ServiceUtil.getPlayModeType());
        applySeekBarSkin();
    }

    /**
     * Lyric clock duration in milliseconds; 0 without a service or after a remote failure.
     */
    @Override
    public final long getDuration() {
        long duration = 0L;
        try {
            if (playbackService != null) {
                duration = playbackService.getDuration();
            }
        } catch (RemoteException e) {}
        return duration;
    }

    /**
     * Only drops a pending message 14; nothing is redrawn here.
     */
    @Override
    public final void refresh() {
        uiHandler.removeMessages(14);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * Search callback: shows the keyboard panel over the page scroller and records that for the
     * back key, which hides it through hideInput.
     */
    @Override
    public final void clearItems() {
        keyboardPanel.show(pageScroller);
        keyboardShown = true;
    }

    /**
     * Position 0 is skipped; other positions go to onPageChanged, which from here acts only on 1
     * and 2.
     */
    @Override
    public final void onPageScrolled(int position) {
        if (position != 0) {
            onPageChanged(position);
        }
    }

    @Override
    public final void hideInput() {
        keyboardPanel.dismiss();
        keyboardShown = false;
    }

    /**
     * Posts the pushed title and content as notification 1, which opens PushedMesaageActivity with
     * the texts as extras. Flag 268435456 is FLAG_ACTIVITY_NEW_TASK, since the start comes from a
     * notification rather than from a task. Defaults 1, 2 and 4 (sound, vibrate, lights) are
     * gathered on a plain Notification and passed to the builder, which builds a new object with
     * auto-cancel set.
     */
    public final void showPushNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        Intent intent = new Intent(this, PushedMesaageActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("mTitle", pushTitle);
        intent.putExtra("content", pushContent);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification = new Notification();
        notification.icon = com.zaltatro.playerHDyy.R.drawable.stat_notify_musicplayer;
        notification.tickerText = pushTitle;
        notification.defaults |= 1;
        notification.defaults |= 2;
        notification.defaults |= 4;
        notification.flags |= 0x10;
        notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText)
                .setDefaults(notification.defaults).setAutoCancel(true).setContentTitle(pushTitle)
                .setContentText(pushContent).setContentIntent(pendingIntent).build();
        notificationManager.notify(1, notification);
    }

    /**
     * Replaces the default back action: instead of finishing, this activity is started again with
     * flags that include FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MediaActivity.class).setFlags(269484032));
    }

    /**
     * Dispatches clicks by view id after recording each one. Most items that need the current song
     * look it up by the service's song id and do nothing when there is no service or no matching
     * row.
     */
    @Override
    public void onClick(View v) {
        com.zaltatro.download.ui.action.ClickReport.reportPlayerClick(v.getId(), this);
        switch (v.getId()) {
            case com.zaltatro.playerHDyy.R.id.lyric_color:
                {
                    int[] xy = new int[2];
                    lyricColorButton.getLocationOnScreen(xy);
                    lyricColorPanel.setAnimationStyle(com.zaltatro.playerHDyy.R.style.PopUpWindowInRightAnimation);
                    // Gravity 53 is Gravity.TOP | Gravity.RIGHT. The x offset is two thirds of the
                    // button width in integer steps, so 90 px gives 60. y is the button's bottom
                    // on screen less a third of 200 dp in pixels: at density 2.0 that is (int)
                    // 400.5 / 3 = 133.
                    lyricColorPanel.showAtLocation(lyricColorButton, 53, lyricColorButton.getWidth() / 3 * 2,
                            xy[1] + lyricColorButton.getHeight()
                            - (int) (getResources().getDisplayMetrics().density * 200.0F + 0.5F) / 3);
                    break;
                }
            case com.zaltatro.playerHDyy.R.id.btn_setting:
                {
                    Intent intent = new Intent(this, DialogSettingActivity.class);
                    intent.putExtra("start_activity_mode", 0);
                    // 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so a settings screen already on top
                    // is reused.
                    intent.addFlags(536870912);
                    startActivity(intent);
                    break;
                }
            case com.zaltatro.playerHDyy.R.id.playback_main_content:
                toggleLyricPanel();
                break;
            case com.zaltatro.playerHDyy.R.id.btn_playback_avatar_search:
                // A clearFocus broadcast goes out before the avatar search dialog opens.
                sendBroadcast(new Intent("clearFocus"));
                showDialog(9);
                break;
            case com.zaltatro.playerHDyy.R.id.btn_playback_addto:
                com.zaltatro.statistics.StatType.PLAY_ACTIVITY_ADDTO.count++;
                try {
                    if (playbackService != null) {
                        KGSong[] selectedSong = {com.zaltatro.playerHD.db.KGDBOperation.getSongById(this, playbackService.getCurrentSongId())};
                        if (selectedSong[0] != null) {
                            // The add dialog gets a one-song array and -1 as its playlist
                            // argument.
                            com.zaltatro.playerHD.utils.AppUtils.showAddSongsDialog(this, selectedSong, -1L);
                        }
                    }
                } catch (RemoteException ignore) {}
                break;
            case com.zaltatro.playerHDyy.R.id.btn_playback_share:
                {
                    // Sharing needs online mode and a network. It then toggles the menu panel and
                    // queues message 100 after 500 ms, replacing any pending one.
                    if (!KugouApplicationHD.isOnlineMode()) {
                        showToast(com.zaltatro.playerHDyy.R.string.offline_tips);
                        break;
                    }
                    if (!com.zaltatro.playerHD.utils.AppUtils.isNetworkAvailable(getApplicationContext())) {
                        showToast(com.zaltatro.playerHDyy.R.string.no_network);
                        break;
                    }
                    toggleMenuPanel();
                    uiHandler.removeMessages(100);
                    uiHandler.sendEmptyMessageDelayed(100, 500L);
                    break;
                }
            case com.zaltatro.playerHDyy.R.id.btn_playback_song_info:
                try {
                    if (playbackService != null) {
                        KGSong songinfo = com.zaltatro.playerHD.db.KGDBOperation.getSongById(this, playbackService.getCurrentSongId());
                        if (songinfo != null) {
                            // The stored song is completed from the service: the extension is
                            // always replaced, and the duration only when the row holds 0.
                            songinfo.setExtName(playbackService.getCurrentExtName());
                            if (songinfo.getDuration() == 0L) {
                                songinfo.setDuration(playbackService.getDuration());
                            }
                            com.zaltatro.playerHD.utils.AppUtils.showSongInfoDialog(this, songinfo);
                        }
                    }
                } catch (Exception e) {}
                break;
            case com.zaltatro.playerHDyy.R.id.btn_playback_favorite:
                com.zaltatro.statistics.StatType.PLAY_ACTIVITY_ADDTO.count++;
                try {
                    KGSong selectedSong = com.zaltatro.playerHD.db.KGDBOperation.getSongById(this, playbackService.getCurrentSongId());
                    int result;
                    // Toggles membership of playlist 1. The icon and toast change only when the
                    // database reports at least one row changed, and only then are the list and
                    // favourite-count broadcasts sent. A missing song or service throws, and the
                    // exception is swallowed.
                    if (!isFavorite()) {
                        result = com.zaltatro.playerHD.db.KGDBOperation.addSongToPlaylist(this, selectedSong, 1L);
                        if (result > 0) {
                            setFavoriteIcon(true);
                            showToast(com.zaltatro.playerHDyy.R.string.add_favourite);
                        }
                    } else {
                        result = com.zaltatro.playerHD.db.KGDBOperation.removeSongsFromDefaultPlaylist(this, new long[]{selectedSong.getId()});
                        if (result > 0) {
                            setFavoriteIcon(false);
                            showToast(com.zaltatro.playerHDyy.R.string.delete_favourite);
                        }
                    }
                    if (result > 0) {
                        sendBroadcast(new Intent("com.kugouhd.android.update_audio_list"));
                        sendBroadcast(new Intent("com.kugouhd.android.refresh_my_fav_num"));
                    }
                } catch (Exception e) {}
                break;
            case com.zaltatro.playerHDyy.R.id.btn_playback_back:
                pageScroller.showPageOne();
                break;
            case com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_download:
                {
                    long songId = com.zaltatro.playerHD.utils.ServiceUtil.getCurrentSongId();
                    KGSong song = com.zaltatro.playerHD.db.KGDBOperation.getSongById(getBaseContext(), songId);
                    if (song != null) {
                        String name = song.getDisplayName();
                        if (com.zaltatro.playerHD.utils.ServiceUtil.isNetPlay()) {
                            String savePath = com.zaltatro.playerHD.config.StoragePaths.defaultCacheDir;
                            // A streamed song downloads into downloadDir when it is high quality
                            // and into the cache directory otherwise; a local song only shows the
                            // already-downloaded toast.
                            downloadSong(song, com.zaltatro.playerHD.utils.ServiceUtil.isHighQuality()
                                    ? com.zaltatro.playerHD.config.StoragePaths.downloadDir : savePath);
                            break;
                        }
                        showToast(getString(com.zaltatro.playerHDyy.R.string.download_exist, name));
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Builds the whole screen in a fixed order. The skin refresh and the window feature come
     * before super.onCreate and setContentView. Then come the entry mode from the intent action,
     * the layout, receivers, popups, views with their listeners, menus and worker handlers, and
     * finally the service binding and start-up messages. Later methods assume this has run:
     * onSkinUpdated needs quickActionDialog and playModeDialog, and onDestroy unregisters the
     * three receivers registered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.zaltatro.playerHD.skin.SkinManager.getInstance(getBaseContext()).refresh();
        prepareWindow();
        com.zaltatro.playerHD.utils.AppUtils.setAppState(this, 2);
        // The launch action sets the application's entry mode: 2 for search_from_xf, 3 for
        // invoke_for_subapp and 1 otherwise. The first two also turn the splash off.
        if (getIntent() != null) {
            if ("com.kugouhd.android.action.search_from_xf".equals(getIntent().getAction())) {
                KugouApplicationHD.entryMode = 2;
                KugouApplicationHD.showSplash = false;
            } else if ("com.kugouhd.android.action.invoke_for_subapp".equals(getIntent().getAction())) {
                KugouApplicationHD.entryMode = 3;
                KugouApplicationHD.showSplash = false;
            } else {
                KugouApplicationHD.entryMode = 1;
            }
        }
        com.zaltatro.playerHD.utils.AppUtils.setExitApp(this, false);
        KugouApplicationHD.setActivityState(1);
        super.onCreate(savedInstanceState);
        setContentView(com.zaltatro.playerHDyy.R.layout.media_main_activity);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // screens smaller than six inches
        if (Math.sqrt(Math.pow(metrics.widthPixels, 2.0) + Math.pow(metrics.heightPixels, 2.0))
                / (metrics.density * 160.0F) < 6.0) {
            // The diagonal in inches is the pixel diagonal divided by density × 160. 800 × 480 at
            // density 1.5 gives 933 / 240 ≈ 3.9 and queues message 33, while 1280 × 800 at 1.0
            // gives 1509 / 160 ≈ 9.4 and queues nothing.
            uiHandler.sendEmptyMessage(33);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kugouhd.android.music.startbuffer");
        filter.addAction("com.kugouhd.android.app_exit");
        filter.addAction("com.kugouhd.android.login_success");
        filter.addAction("com.kugouhd.android.get_config_complete");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.kugouhd.android.user_login_success");
        filter.addAction("com.kugouhd.android.update_queue");
        filter.addAction("com.kugouhd.android.song.change.name.success");
        filter.addAction("com.kugouhd.android.play_view_screen_on_action");
        filter.addAction("com.kugouhd.android.start_feedbackactivity");
        filter.addAction("com.kugouhd.android.app_exit_with_dialog");
        filter.addAction("com.kugouhd.android.show_forbidden_tips");
        filter.addAction("com.kugouhd.android.action.download_complete");
        filter.addAction("com.kugouhd.android.action.audio_list_changed");
        // Each of the three receivers registered here is unregistered in onDestroy; the filters
        // fix which actions reach each one.
        registerReceiver(actionReceiver, filter);
        IntentFilter playbackFilter = new IntentFilter();
        playbackFilter.addAction("com.kugouhd.android.music.playbackcomplete");
        playbackFilter.addAction("com.kugouhd.android.music.playstatechanged");
        playbackFilter.addAction("com.kugouhd.android.music.metachanged");
        playbackFilter.addAction("com.kugouhd.android.music.loadlyr");
        playbackFilter.addAction("com.kugouhd.android.music.downloadcomplete");
        playbackFilter.addAction("com.kugouhd.android.music.playbackend");
        playbackFilter.addAction("com.kugouhd.android.music.lyric_front_color_changed");
        playbackFilter.addAction("com.kugouhd.android.music.lyric_background_color_changed");
        playbackFilter.addAction("com.kugouhd.android.music.playmodechanged");
        playbackFilter.addAction("com.kugouhd.android.music.avatarchanged");
        playbackFilter.addAction("com.kugouhd.android.music.avatarfullscreenchanged");
        playbackFilter.addAction("com.kugouhd.android.music.lyrchanged");
        playbackFilter.addAction("com.kugouhd.android.music.lyrstartload");
        playbackFilter.addAction("com.kugouhd.android.music.lyrloadfail");
        playbackFilter.addAction("com.kugouhd.android.music.queuechanged");
        playbackFilter.addAction("com.kugouhd.android.action.lyric_textsize_changed");
        playbackFilter.addAction("com.kugouhd.android.play_buffering");
        playbackFilter.addAction("com.kugouhd.android.buffering_resume_play");
        playbackFilter.addAction("com.zaltatro.android.channel.history");
        playbackFilter.addAction("com.kugouhd.android.delete_audio_over");
        playbackFilter.addAction("com.kugouhd.android.reload_queue");
        registerReceiver(playbackReceiver, playbackFilter);
        IntentFilter scrollFilter = new IntentFilter();
        scrollFilter.addAction("com.kugouhd.android.scroll_to_left_side");
        scrollFilter.addAction("com.kugouhd.android.scroll_to_right_side");
        scrollFilter.addAction("com.kugouhd.android.scroll_toggle");
        registerReceiver(scrollReceiver, scrollFilter);
        this.guideHelper = new com.zaltatro.playerHD.utils.FloatingWindow(this);
        settingButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_setting);
        settingButton.setOnClickListener(this);
        defaultScreen = (RelativeLayout) findViewById(com.zaltatro.playerHDyy.R.id.default_screen);
        playPageLayout = (RelativeLayout) findViewById(com.zaltatro.playerHDyy.R.id.play_page_id);
        Drawable nowPlayingBg = getResources().getDrawable(com.zaltatro.playerHDyy.R.drawable.bg_playerhd);
        defaultScreen.setBackgroundDrawable(nowPlayingBg);
        playPageLayout.setBackgroundDrawable(nowPlayingBg);
        musicNote = findViewById(com.zaltatro.playerHDyy.R.id.music_note);
        insertMusicNote = findViewById(com.zaltatro.playerHDyy.R.id.insert_music_note);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int[] size = {defaultDisplay.getWidth(), defaultDisplay.getHeight()};
        int max = Math.max(size[0], size[1]);
        int min = Math.min(size[0], size[1]);
        // Popup sizes come from the screen's longer and shorter sides, so they don't depend on
        // orientation. The queue popup is 55% of the longer by 80% of the shorter side, so 1280 ×
        // 800 gives 704 × 640. The volume popup is 14% by 45% of the shorter side, 112 × 360.
        queuePopup = new com.zaltatro.playerHD.widget.PlaybackQueueWindow(this, (int) (max * 0.55), (int) (min * 0.8));
        queuePopup.setOnItemClickListener(songItemClickListener);
        volumePopup = new com.zaltatro.playerHD.widget.VolumePopupWindow(this, (int) (min * 0.14), (int) (min * 0.45),
                ((AudioManager) getSystemService("audio")).getStreamMaxVolume(3), com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this));
        volumePopup.setOnVolumeChangeListener(volumeSeekBarListener);
        volumePopup.setOnDismissListener(new PopupDismissListener(this));
        queueNullLayout = (LinearLayout) findViewById(com.zaltatro.playerHDyy.R.id.media_queue_null_layout);
        queuePlayingLayout = (LinearLayout) findViewById(com.zaltatro.playerHDyy.R.id.media_queue_playing_channel_layout);
        playingBarName = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.playing_bar_diaplayname);
        playingBarArtist = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.playing_bar_displayartist);
        albumArt = (ImageView) findViewById(com.zaltatro.playerHDyy.R.id.playing_bar_albumart);
        albumArt.setOnClickListener(new PlayFullscreenClickListener(this));
        playbackBar = (RelativeLayout) findViewById(com.zaltatro.playerHDyy.R.id.playing_bar);
        slidingPlayingBar = (RelativeLayout) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar);
        playingBarStateBg = (ImageView) findViewById(com.zaltatro.playerHDyy.R.id.playing_bar_state_bg);
        workspace = (Workspace) findViewById(com.zaltatro.playerHDyy.R.id.playback_workspace);
        workspace.setOnScreenChangeListener(this);
        audioNameTop = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.playback_audio_name_top);
        voiceButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.playback_voice);
        closeButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_close_playback);
        closeButton.setVisibility(8);
        closeButton.setOnClickListener(closeClickListener);
        prevButton = (RepeatingImageButton) findViewById(com.zaltatro.playerHDyy.R.id.playback_prev);
        prevButton.setOnClickListener(new PreviousClickListener(this));
        nextButton = (RepeatingImageButton) findViewById(com.zaltatro.playerHDyy.R.id.playback_next);
        nextButton.setOnClickListener(new NextClickListener(this));
        queueButton = (RepeatingImageButton) findViewById(com.zaltatro.playerHDyy.R.id.playback_queue);
        queueButton.setOnClickListener(new ScaleUpClickListener(this));
        toggleButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.playback_toggle);
        toggleButton.setOnClickListener(new PlayPauseClickListener(this));
        voiceButton.setOnClickListener(new ViewToggleClickListener(this));
        playTimeView = findViewById(com.zaltatro.playerHDyy.R.id.play_time_view);
        bufferingView = findViewById(com.zaltatro.playerHDyy.R.id.play_buffering);
        hideTimeViews();
        currentTimeText = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.playback_current_time);
        totalTimeText = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.playback_total_time);
        playbackSeeker = (SeekBar) findViewById(com.zaltatro.playerHDyy.R.id.playback_seeker);
        // Both position bars run on a 0 to 1000 scale and start with a full secondary bar until
        // refreshProgress changes it.
        playbackSeeker.setMax(1000);
        playbackSeeker.setSecondaryProgress(1000);
        playbackSeeker.setOnSeekBarChangeListener(progressSeekBarListener);
        playbackSeeker.setOnTouchListener(seekTouchListener);
        fullScreenAvatar = (KGTopCropImageView) findViewById(com.zaltatro.playerHDyy.R.id.playback_full_screen_avatar);
        fullScreenAvatar.setOnClickListener(new ShowControlsClickListener(this));
        menuPanel = (LinearLayout) findViewById(com.zaltatro.playerHDyy.R.id.playback_menu_pannel);
        menuPanelTitle = (LinearLayout) findViewById(com.zaltatro.playerHDyy.R.id.playback_menu_pannel_title_and_favorite);
        albumDimBg = (ImageView) findViewById(com.zaltatro.playerHDyy.R.id.playback_album_dim_bg);
        try {
            // Binding happens further down in onCreate, so while no service is set yet the title
            // row and dim background start hidden; updateMenuPanel shows them later.
            if (playbackService == null || playbackService.getCurrentSongId() <= 0L) {
                menuPanelTitle.setVisibility(4);
                albumDimBg.setVisibility(4);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        lyricView = (KGSlideLyricView) findViewById(com.zaltatro.playerHDyy.R.id.playback_lyrics);
        lyricSearchButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.lyric_search);
        lyricSearchButton.setOnClickListener(new SearchLyricClickListener(this));
        lyricColorPanel = new com.zaltatro.playerHD.widget.LyricColorPanel(this);
        lyricPanelView = findViewById(com.zaltatro.playerHDyy.R.id.lyric_pannel_view);
        lyricColorButton = (ImageButton) lyricPanelView.findViewById(com.zaltatro.playerHDyy.R.id.lyric_color);
        lyricColorButton.setOnClickListener(this);
        mainContent = (RelativeLayout) findViewById(com.zaltatro.playerHDyy.R.id.playback_main_content);
        mainContent.setOnClickListener(this);
        fullLyricLayout = (LinearLayout) findViewById(com.zaltatro.playerHDyy.R.id.playback_mode_full_lyric_layout);
        fullLyricLayout.setOnClickListener(fullLyricClickListener);
        lyricView.setPlaybackController(this);
        lyricView.alignCenter();
        lyricView.setEmptyText(getResources().getString(com.zaltatro.playerHDyy.R.string.lyric_download_faile));
        // The lyric view is registered as a line of the shared lyric manager, so updateProgress
        // and refreshLines reach it.
        com.zaltatro.android.lyric.LyricManager.getInstance().addLine(lyricView);
        timeTip = new com.zaltatro.playerHD.widget.TimeTipPopup(this);
        lyricOffsetTip = new com.zaltatro.playerHD.widget.TimeTipPopup(this);
        lyricOffsetTip.useLongDelay();
        quickActionMenu = com.zaltatro.playerHD.utils.AppUtils.createMenuBuilder(this);
        // Item ids 15 and 16 are the ones onMenuItemSelected handles for the download long-press
        // menu.
        quickActionMenu.add(0, 15, 0, com.zaltatro.playerHDyy.R.string.download)
                .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_context_menu_download);
        quickActionMenu.add(0, 16, 0, com.zaltatro.playerHDyy.R.string.menu_add_to_cloud)
                .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_context_menu_addtoplaylist);
        quickActionDialog = new com.zaltatro.playerHD.widget.QuickActionDialog(this, quickActionMenu, this);
        fadeInAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        // fillAfter is off, so after a fade the view returns to its own visibility and alpha.
        fadeInAnim.setFillAfter(false);
        fadeOutAnim.setFillAfter(false);
        cloudMenu = com.zaltatro.playerHD.utils.AppUtils.createMenuBuilder(this);
        cloudMenuDialog = new com.zaltatro.playerHD.widget.ContextMenuDialog(this, cloudMenu, this);
        lyricPrevButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.lyric_prev);
        lyricPrevButton.setOnClickListener(lyricClickListener);
        lyricRecoverButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.lyric_recover);
        lyricRecoverButton.setOnClickListener(lyricClickListener);
        lyricNextButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.lyric_next);
        lyricNextButton.setOnClickListener(lyricClickListener);
        lyricView.setOnClickListener(fullLyricClickListener);
        downloadButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_download);
        downloadButton.setOnClickListener(this);
        downloadButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                quickActionDialog.showAt(v);
                return true;
            }
        });
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        maxVolume = audioManager.getStreamMaxVolume(3);
        currentVolume = audioManager.getStreamVolume(3);
        barVolumeSeeker = (SeekBar) findViewById(com.zaltatro.playerHDyy.R.id.playingbar_volumn_seeker);
        barVolumeSeeker.setMax(maxVolume);
        barVolumeSeeker.setSecondaryProgress(maxVolume);
        playbackVolumeSeeker = (SeekBar) findViewById(com.zaltatro.playerHDyy.R.id.playback_volumn_seeker);
        playbackVolumeSeeker.setMax(maxVolume);
        playbackVolumeSeeker.setSecondaryProgress(maxVolume);
        syncVolumeSeekers();
        barVolumeSeeker.setOnSeekBarChangeListener(volumeSeekListener);
        playbackVolumeSeeker.setOnSeekBarChangeListener(volumeSeekListener);
        addToButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_playback_addto);
        addToButton.setOnClickListener(this);
        shareButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_playback_share);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(8);
        favoriteButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_playback_favorite);
        favoriteButton.setOnClickListener(this);
        songInfoButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_playback_song_info);
        songInfoButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(com.zaltatro.playerHDyy.R.id.btn_playback_back);
        backButton.setOnClickListener(this);
        avatarSearchButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.btn_playback_avatar_search);
        avatarSearchButton.setOnClickListener(this);
        moreMenu = com.zaltatro.playerHD.utils.AppUtils.createMenuBuilder(this);
        moreMenuPopup = new com.zaltatro.playerHD.widget.TitleMenuDialog(this, new MenuItemSelectListener(this));
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_all_download, 0, com.zaltatro.playerHDyy.R.string.pop_menu_all_download);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_search_avatar, 0, com.zaltatro.playerHDyy.R.string.pop_menu_search_avatar);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_search_lyr, 0, com.zaltatro.playerHDyy.R.string.pop_menu_search_lyr);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_clear_queue, 0, com.zaltatro.playerHDyy.R.string.pop_menu_clear_list);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_audio_info, 0, com.zaltatro.playerHDyy.R.string.pop_rightmenu_info);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_change_quality, 0, com.zaltatro.playerHDyy.R.string.pop_menu_change_quality);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_setring, 0, com.zaltatro.playerHDyy.R.string.pop_rightmenu_setring);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_delete_audio, 0, com.zaltatro.playerHDyy.R.string.pop_rightmenu_delete);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_rightmenu_sendto, 0, com.zaltatro.playerHDyy.R.string.pop_rightmenu_sendto);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_menu_lyric_search, 0, com.zaltatro.playerHDyy.R.string.title_lyric_search);
        moreMenu.add(0, com.zaltatro.playerHDyy.R.id.pop_menu_lyric_textsize, 0, com.zaltatro.playerHDyy.R.string.lyric_textsize_title);
        // The play-page menu is copied into its popup once; the main pop menu is instead rebuilt
        // on every menu key press.
        for (int i = 0; i < moreMenu.size(); i++) {
            moreMenuPopup.addItem(new com.zaltatro.playerHD.widget.MenuItemWrapper(moreMenu.getItem(i)));
        }
        (pageScroller = (KGPageScroller) findViewById(com.zaltatro.playerHDyy.R.id.side_bar)).setScrollListener(new ActivityBindingListener(this));
        pageScroller.setPageChangeListener(new ScreenScrollListener(this));
        playingBarNextButton = (RepeatingImageButton) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_next);
        playingBarPrevButton = (RepeatingImageButton) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_pre);
        playingBarToggleButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_toggle);
        playingBarVoiceLayout = findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_voice_layout);
        playingBarLayout = findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_layout);
        playingBarCurrentTime = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_current_time);
        playingBarTotalTime = (TextView) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_total_time);
        playModeButton = (ImageButton) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_play_mode);
        playingBarSeeker = (SeekBar) findViewById(com.zaltatro.playerHDyy.R.id.slidingdrawer_playback_playingbar_seeker);
        playingBarSeeker.setMax(1000);
        playingBarSeeker.setSecondaryProgress(1000);
        playingBarSeeker.setOnSeekBarChangeListener(progressSeekBarListener);
        playingBarSeeker.setOnTouchListener(seekTouchListener);
        // Runs after the seek bar's max and progress are set, since applySeekBarSkin writes the
        // progress back one lower.
        applySeekBarSkin();
        playingBarNextButton.setOnClickListener(new PlayPageNextClickListener(this));
        playingBarPrevButton.setOnClickListener(new PlayPagePrevClickListener(this));
        playingBarToggleButton.setOnClickListener(new PlayPagePlaybackClickListener(this));
        playingBarLayout.setOnClickListener(new PlayerToggleClickListener(this));
        playingBarVoiceLayout.setOnClickListener(new SecondaryViewToggleListener(this));
        playModeButton.setOnClickListener(new PlayModeClickListener(this));
        playModeButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                playModeDialog.showAt(v);
                return true;
            }
        });
        lyricPanel = (RelativeLayout) findViewById(com.zaltatro.playerHDyy.R.id.lyric_pannel_view);
        lyricPanelEnterAnim = AnimationUtils.loadAnimation(this, com.zaltatro.playerHDyy.R.anim.quick_action_left_enter);
        lyricPanelExitAnim = AnimationUtils.loadAnimation(this, com.zaltatro.playerHDyy.R.anim.quick_action_left_exit);
        workspace.snapToDefaultScreen();
        lyricView.setEmptyText(getResources().getString(com.zaltatro.playerHDyy.R.string.lyric_download_faile));
        keyboardPanel = keyboard.create(this);
        BaseListSearchActivity.setSearchHandler(this);
        commonTitleBar = (LinearLayout) findViewById(com.zaltatro.playerHDyy.R.id.common_title_bar);
        commonTitleBar.setOnTouchListener(new TouchHideControlsListener(this));
        popMenu = com.zaltatro.playerHD.utils.AppUtils.createMenuBuilder(this);
        popMenuPopup = new com.zaltatro.playerHD.widget.TitleMenuDialog(this, new MenuItemSelectListener(this));
        initHandler = new SongInfoHandler(this, getWorkerLooper());
        avatarHandler = new AvatarHandler(this, getWorkerLooper());
        songLookupHandler = new SongLookupHandler(this, getWorkerLooper());
        shareHandler = new ShareHandler2(this, getWorkerLooper());
        singerService = new com.zaltatro.playerHD.account.SingerService();
        SharedPreferences preferences = getSharedPreferences("setting", MODE_PRIVATE);
        // The pid stored by the previous start becomes lastProcessId, or −1 when absent, and the
        // current pid replaces it.
        KugouApplicationHD.lastProcessId = preferences.getInt("kugou_pid", -1);
        int myPid = android.os.Process.myPid();
        preferences.edit().putInt("kugou_pid", myPid).commit();
        // initHandler gets one empty message per onCreate.
        initHandler.sendMessage(initHandler.obtainMessage());
        if (!com.zaltatro.playerHD.utils.AppUtils.isSdCardMounted()) {
            showToast(com.zaltatro.playerHDyy.R.string.no_sdcard);
        }
        // Does nothing while playbackService is null.
        refreshTrackInfo();
        initPlayModeMenu();
        KugouApplicationHD.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Both binding helpers are asked to bind, and a failure of either queues message 11;
        // onDestroy unbinds both.
        if (!com.zaltatro.playerHD.utils.ServiceUtil.bindPlaybackService(this, serviceConnection)) {
            uiHandler.sendEmptyMessage(11);
        }
        if (!com.zaltatro.playerHD.service.ServiceBridge.bindPlaybackService(this)) {
            uiHandler.sendEmptyMessage(11);
        }
        shareProgressDialog = new com.zaltatro.playerHD.share.ShareProgressDialog(this);
        updatePlayButton();
        updateSongInfo();
        // The guide starts only on a first run whose guide hasn't been marked shown; exitApp sets
        // that mark on a first run.
        if (KugouApplicationHD.isFirstRun() && !com.zaltatro.playerHD.utils.AppUtils.isShowGuide(this)) {
            new GuideStarter(this);
        }
        com.zaltatro.playerHD.service.ServiceBridge.addRecord(new com.zaltatro.download.ui.action.StartupReport(this));
        // Message 21 is queued 2000 ms after creation.
        uiHandler.sendEmptyMessageDelayed(21, 2000L);
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    /**
     * Creates the managed dialogs by id. The activity keeps each created dialog, so texts read
     * here, such as updateMessage for 3 and 13, are fixed at first creation. onPrepareDialog
     * adjusts 9 and 10 before each show.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        ClearConfirmDialog confirmDialog;
        switch (id) {
            case 2:
                {
                    View dialogView = getLayoutInflater().inflate(com.zaltatro.playerHDyy.R.layout.common_confirm_dialog, null);
                    ((TextView) dialogView.findViewById(com.zaltatro.playerHDyy.R.id.confirm_msg))
                            .setText(com.zaltatro.playerHDyy.R.string.exit_confirm_msg);
                    dialog = new com.zaltatro.playerHD.widget.AlertDialogBuilder(this).setIcon(com.zaltatro.playerHDyy.R.drawable.ic_dialog).setView(dialogView)
                            .setTitle(com.zaltatro.playerHDyy.R.string.exit_tips)
                            .setPositiveButton(com.zaltatro.playerHDyy.R.string.confirm, new ExitDialogClickListener(this))
                            .setNeutralButton(new MinimizeDialogClickListener(this))
                            .setNegativeButton(com.zaltatro.playerHDyy.R.string.dialog_cancel, new DismissDialogClickListener(this)).create();
                    break;
                }
            case 3:
                {
                    View dialogView = getLayoutInflater().inflate(com.zaltatro.playerHDyy.R.layout.common_confirm_dialog, null);
                    ((TextView) dialogView.findViewById(com.zaltatro.playerHDyy.R.id.confirm_msg)).setText(updateMessage);
                    dialog = new com.zaltatro.playerHD.widget.AlertDialogBuilder(this).setTitle(com.zaltatro.playerHDyy.R.string.update_tips).setView(dialogView)
                            .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_dialog)
                            .setPositiveButton(com.zaltatro.playerHDyy.R.string.update_now, new DownloadUpdateClickListener(this))
                            .setNegativeButton(com.zaltatro.playerHDyy.R.string.update_later, new EmptyDialogClickListener(this)).create();
                    break;
                }
            case 4:
                dialog = new BrightnessDialog(this);
                break;
            case 7:
                {
                    // Dialog 7 is a progress dialog that can't be cancelled. Dialog 8 comes from
                    // ProgressDialog.show, which shows it at once and lets the user cancel it.
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    dialog = progressDialog;
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getString(com.zaltatro.playerHDyy.R.string.waiting));
                    break;
                }
            case 8:
                dialog = ProgressDialog.show(this, null, getString(com.zaltatro.playerHDyy.R.string.waiting), false, true);
                break;
            case 9:
            case 10:
                {
                    int searchType;
                    int titleRes;
                    // Dialogs 9 and 10 share one class: search type 1 with the avatar title for 9,
                    // and type 2 with the lyric title for 10.
                    if (id == 9) {
                        searchType = 1;
                        titleRes = com.zaltatro.playerHDyy.R.string.pop_menu_search_avatar;
                    } else {
                        searchType = 2;
                        titleRes = com.zaltatro.playerHDyy.R.string.pop_menu_search_lyr;
                    }
                    com.zaltatro.playerHD.widget.AvatarLyricSearchDialog searchDialog = new com.zaltatro.playerHD.widget.AvatarLyricSearchDialog(this, searchType, searchListener);
                    searchDialog.setTitle(titleRes);
                    dialog = searchDialog;
                    break;
                }
            case 12:
                dialog = new ScanDialog(this);
                break;
            case 13:
                {
                    View dialogView = getLayoutInflater().inflate(com.zaltatro.playerHDyy.R.layout.common_confirm_dialog, null);
                    ((TextView) dialogView.findViewById(com.zaltatro.playerHDyy.R.id.confirm_msg)).setText(updateMessage);
                    // Unlike dialog 3, this one is built with setCancelable() and its negative
                    // button uses FinishDialogClickListener.
                    dialog = new com.zaltatro.playerHD.widget.AlertDialogBuilder(this).setTitle(com.zaltatro.playerHDyy.R.string.update_tips).setView(dialogView)
                            .setIcon(com.zaltatro.playerHDyy.R.drawable.ic_dialog).setCancelable()
                            .setPositiveButton(com.zaltatro.playerHDyy.R.string.force_update, new DownloadUpdateClickListener(this))
                            .setNegativeButton(com.zaltatro.playerHDyy.R.string.update_later, new FinishDialogClickListener(this)).create();
                    break;
                }
            case 20:
                // Dialogs 20 and 21 are both ClearConfirmDialog with different callbacks:
                // PlaylistLoadCallback for 20 and RemoveFavoriteCallback for 21.
                confirmDialog = new ClearConfirmDialog(this, new PlaylistLoadCallback(this));
                dialog = confirmDialog;
                confirmDialog.setTitle("\u6e05\u7a7a\u961f\u5217");
                confirmDialog.setMessage("\u4f60\u786e\u5b9a\u8981\u6e05\u7a7a\u64ad\u653e\u961f\u5217?");
                break;
            case 21:
                confirmDialog = new ClearConfirmDialog(this, new RemoveFavoriteCallback(this));
                dialog = confirmDialog;
                confirmDialog.setTitle("\u6e05\u7a7a\u7535\u53f0\u5386\u53f2");
                confirmDialog.setMessage("\u4f60\u786e\u5b9a\u8981\u6e05\u7a7a\u7535\u53f0\u64ad\u653e\u5386\u53f2?");
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Releases what onCreate set up, after the base class: the image cache, both service bindings,
     * all three receivers and every queued message on uiHandler, initHandler and avatarHandler.
     * Playback of a local file is stopped only when getChangingConfigurations() is 0, i.e. the
     * destroy isn't a configuration change. Each receiver must have been registered, or
     * unregisterReceiver throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.clearCache();
            imageLoader = null;
        }
        if (playbackService != null && localFile && getChangingConfigurations() == 0) {
            try {
                playbackService.stopAndClear();
            } catch (RemoteException ex) {}
        }
        KugouApplicationHD.setActivityState(-1);
        com.zaltatro.playerHD.utils.ServiceUtil.unbindPlaybackService(this);
        com.zaltatro.playerHD.service.ServiceBridge.unbindPlaybackService(KugouApplicationHD.getContext());
        unregisterReceiver(actionReceiver);
        unregisterReceiver(playbackReceiver);
        unregisterReceiver(scrollReceiver);
        uiHandler.removeCallbacksAndMessages(null);
        initHandler.removeCallbacksAndMessages(null);
        avatarHandler.removeCallbacksAndMessages(null);
        KugouApplicationHD.releaseSession();
    }

    /**
     * Handles the back, volume, menu and search keys itself. Other keys go to the parent activity
     * when one exists, else to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // Back closes one layer per press in this order: queue popup, volume popup, guide
            // window, play page. The keyboard panel is hidden first without consuming the press.
            // Only after those checks does the base class get the key.
            case 4:
                {
                    if (keyboardShown) {
                        hideInput();
                    }
                    if (queuePopup != null && queuePopup.isShowing()) {
                        queuePopup.dismiss();
                        handled = true;
                        break;
                    }
                    if (volumePopup != null && volumePopup.isShowing()) {
                        volumePopup.dismiss();
                        handled = true;
                        break;
                    }
                    if (guideHelper.isShowing()) {
                        guideHelper.dismiss();
                        handled = true;
                        break;
                    }
                    MediaActivity.pageScroller.finishScroll();
                    if (MediaActivity.pageScroller != null && MediaActivity.pageScroller.isOnPageTwo()) {
                        MediaActivity.pageScroller.showPageOne();
                        handled = true;
                        break;
                    }
                    // When the base class leaves the key unhandled, a saved returnTab that differs
                    // from the current screen is restored first. On page one with an empty history
                    // and exitArmed set, the double-press exit applies; otherwise page one is
                    // shown if history remains. exitArmed is set at the end of this path, so one
                    // such press must pass before the exit check can apply.
                    if (!super.onKeyDown(keyCode, event)) {
                        if (MediaActivity.pageScroller != null) {
                            if (returnTab != -1) {
                                if (returnTab != SingleStackActivity.currentScreen) {
                                    navigateToScreen(returnTab, null);
                                    returnTab = -1;
                                    handled = true;
                                    break;
                                }
                                returnTab = -1;
                            }
                            com.zaltatro.playerHD.utils.AppLog.debugWithTag("BackKey",
                                    "ShowContentView =" + MediaActivity.pageScroller.isOnPageOne() + "  isHistoryStackEmpty = " + isHistoryEmpty());
                            if (MediaActivity.pageScroller.isOnPageOne() && isHistoryEmpty() && KugouApplicationHD.exitArmed) {
                                // a second back press within three seconds exits
                                if (System.currentTimeMillis() - lastBackPressTime > 3000L) {
                                    timeTip.show(findViewById(com.zaltatro.playerHDyy.R.id.playing_bar),
                                            findViewById(com.zaltatro.playerHDyy.R.id.playing_bar).getHeight(),
                                            "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                                    lastBackPressTime = System.currentTimeMillis();
                                } else {
                                    exitApp();
                                }
                                handled = true;
                                break;
                            }
                            if (!isHistoryEmpty()) {
                                MediaActivity.pageScroller.showPageOne();
                            }
                        }
                        KugouApplicationHD.exitArmed = true;
                        handled = true;
                        break;
                    }
                    handled = true;
                    break;
                }
            // Volume keys dismiss the queue popup and show the volume popup, under the playing-bar
            // layout on page two or the voice button otherwise. Both bars and the popup then move
            // one step from the current media volume; SeekBar clamps to 0..max, so −1 at silence
            // stays 0. Returning true consumes the key, so the window's default volume handling
            // doesn't run.
            case 24:
            case 25:
                if (queuePopup != null && queuePopup.isShowing()) {
                    queuePopup.dismiss();
                }
                showVolumePopup(MediaActivity.pageScroller.isOnPageTwo() ? playingBarLayout : voiceButton);
                if (event.getKeyCode() == 25) {
                    barVolumeSeeker.setProgress(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this) - 1);
                    playbackVolumeSeeker.setProgress(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this) - 1);
                    volumePopup.setVolume(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this) - 1);
                } else if (event.getKeyCode() == 24) {
                    barVolumeSeeker.setProgress(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this) + 1);
                    playbackVolumeSeeker.setProgress(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this) + 1);
                    volumePopup.setVolume(com.zaltatro.playerHD.utils.AppUtils.getMediaVolume(this) + 1);
                }
                handled = true;
                break;
            // The menu key (82) rebuilds the popup menu items, shows them below the title bar and is consumed.
            // On the play page it shows the play page's menu below its top bar instead.
            case 82:
                refreshPopMenu();
                if (MediaActivity.pageScroller.isOnPageTwo()) {
                    moreMenuPopup.showAnchored((View) backButton.getParent());
                    handled = true;
                    break;
                }
                popMenuPopup.clearItems();
                for (int i = 0; i < popMenu.size(); i++) {
                    popMenuPopup.addItem(new com.zaltatro.playerHD.widget.MenuItemWrapper(popMenu.getItem(i)));
                }
                popMenuPopup.showAnchored(commonTitleBar);
                handled = true;
                break;
            // The search key stores the current screen in returnTab so the back key can return to
            // it, then opens the search page with mode 3 and screen index 4.
            case 84:
                returnTab = SingleStackActivity.currentScreen;
                startActivity(new Intent(this, SearchResultActivity.class).putExtra("start_activity_mode", 3)
                        .putExtra("media_view_screen_index", 4));
                handled = true;
                break;
            default:
                // Inside a parent activity the parent handles the remaining keys; standalone, the
                // base class does.
                handled = getParent() != null ? getParent().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * A long press of the menu key (82) is consumed; other keys go to the base class.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return keyCode == 82 ? true : super.onKeyLongPress(keyCode, event);
    }

    /**
     * Stores the new intent so handleIntent reads it, and passes relaunch false, so an intent
     * without a URI doesn't restore the queue.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs before each show of a managed dialog. Dialog 5 is removed as soon as it is prepared. 9
     * hides the track-name field and its label, while 10 shows them. Only these two then get the
     * artist and track parsed from the current song's display name, with the cursor at the end of
     * each. Other ids return straight after the base call.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 5:
                removeDialog(5);
                return;
            case 9:
                dialog.setTitle(com.zaltatro.playerHDyy.R.string.pop_menu_search_avatar);
                dialog.findViewById(com.zaltatro.playerHDyy.R.id.search_track_name).setVisibility(8);
                dialog.findViewById(com.zaltatro.playerHDyy.R.id.search_track_name_text).setVisibility(8);
                break;
            case 10:
                dialog.setTitle(com.zaltatro.playerHDyy.R.string.pop_menu_search_lyr);
                dialog.findViewById(com.zaltatro.playerHDyy.R.id.search_track_name).setVisibility(0);
                dialog.findViewById(com.zaltatro.playerHDyy.R.id.search_track_name_text).setVisibility(0);
                break;
            default:
                return;
        }
        if (playbackService != null) {
            try {
                KGSong song = com.zaltatro.playerHD.db.KGDBOperation.getSongById(getBaseContext(), playbackService.getCurrentSongId());
                if (song != null) {
                    EditText artistText = (EditText) dialog.findViewById(com.zaltatro.playerHDyy.R.id.search_artist_name);
                    com.zaltatro.playerHD.utils.SongTitleParser.getInstance(this);
                    artistText.setText(com.zaltatro.playerHD.utils.SongTitleParser.parseArtistAndSong(song.getDisplayName())[0]);
                    artistText.setSelection(artistText.length());
                    EditText trackText = (EditText) dialog.findViewById(com.zaltatro.playerHDyy.R.id.search_track_name);
                    com.zaltatro.playerHD.utils.SongTitleParser.getInstance(this);
                    trackText.setText(com.zaltatro.playerHD.utils.SongTitleParser.parseArtistAndSong(song.getDisplayName())[1]);
                    trackText.setSelection(trackText.length());
                }
            } catch (RemoteException e) {}
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Message 31, the value in MSG_RESUME_CHECK, is queued after the system's long animation time,
     * and the volume bars are resynced with the media volume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        uiHandler.sendEmptyMessageDelayed(31, getResources().getInteger(android.R.integer.config_longAnimTime));
        syncVolumeSeekers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * stopped is cleared before scheduleSeekUpdate runs, because that method posts nothing while
     * it is set. The calls after it redraw progress, start the refresh loop and realign the
     * lyrics; the config update starts on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        com.zaltatro.playerHD.account.ConfigUpdater.startConfigUpdate(getApplicationContext());
        stopped = false;
        scheduleSeekUpdate(refreshProgress());
        syncLyricPosition();
        scheduleProgressUpdate();
    }

    /**
     * Queued messages stay, but scheduleSeekUpdate posts nothing further until onStart clears the
     * flag again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Every trackball event that reaches the activity is reported as handled.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    /**
     * Puts the default image back and clears avatarShown, the counterpart of a successful
     * tryShowAvatar.
     */
    public final void resetAvatar() {
        fullScreenAvatar.setImageDrawable(getResources().getDrawable(com.zaltatro.playerHDyy.R.drawable.default_album));
        avatarShown = false;
    }

    /**
     * Switches from the buffering view to the time view once playback has visibly begun: for a
     * stream, a position above 0; for a local song, a known duration. In every other case both
     * views stay as they are.
     */
    public final void showPlayingState() {
        if (playbackService != null) {
            try {
                if (playbackService.isNetPlay() && playbackService.getPosition() > 0L
                        || !playbackService.isNetPlay() && playbackService.getDuration() > 0L) {
                    bufferingView.setVisibility(8);
                    playTimeView.setVisibility(0);
                    KugouApplicationHD.isBuffering = false;
                }
            } catch (RemoteException e) {}
        }
    }

    /**
     * The opposite of showPlayingState: the buffering view appears, the time view goes and the
     * application-wide buffering flag is set.
     */
    public final void showBuffering() {
        bufferingView.setVisibility(0);
        playTimeView.setVisibility(8);
        KugouApplicationHD.isBuffering = true;
    }

    /**
     * Brings the scroller back to page one whenever it exists and shows another page.
     */
    @Override
    protected final void updateNavigation() {
        if (pageScroller != null && !pageScroller.isOnPageOne()) {
            pageScroller.showPageOne();
        }
    }
}
