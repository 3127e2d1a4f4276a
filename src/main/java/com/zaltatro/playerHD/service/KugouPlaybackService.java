/*
 * Runs music playback as an Android service. It keeps a play queue of KGSong objects in a growable
 * array, turns a queue index into a playable source through a PlaybackEngine, and reports changes
 * through broadcast intents, an ongoing notification and a home-screen widget. The navigation
 * methods set queuePosition and call prepareCurrentSong, which stops the old track and hands the
 * song to prepareSong; prepareSong opens a local file through openSource or starts a network
 * download through startNetPlay, and startPlaying then starts output and posts follow-up messages.
 * Queue edits hold queueLock, source changes hold stateLock, and methods that need both take
 * stateLock first. onCreate must run before anything else because it creates the preferences,
 * handlers, receivers and engine; saveQueue and restoreQueue share the keys of the "Music"
 * preferences, and the static helpers at the end give the companion handler, receiver and binder
 * classes access to the package-private state.
 */
package com.zaltatro.playerHD.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zaltatro.android.lyric.LyricManager;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.download.DownloadManager;
import com.zaltatro.statistics.DeepActiveTask;
import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.LifecycleStatTask;
import com.zaltatro.statistics.NetSongPauseBufferTask;
import com.zaltatro.statistics.PlayRecordTask;
import com.zaltatro.statistics.StatsUploadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.AvatarDownloadListener;
import com.zaltatro.playerHD.account.AvatarDownloadManager;
import com.zaltatro.playerHD.account.LyricDownloadListener;
import com.zaltatro.playerHD.account.LyricLoader;
import com.zaltatro.playerHD.account.TaskQueue;
import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.appwidget.KugouAppWidgetProvider2;
import com.zaltatro.playerHD.appwidget.MiniLyricWindow;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.core.EqualizerSettings;
import com.zaltatro.playerHD.core.FFMpegPlayer;
import com.zaltatro.playerHD.core.InfoListener;
import com.zaltatro.playerHD.core.NativeLibLoader;
import com.zaltatro.playerHD.core.StopListener;
import com.zaltatro.playerHD.core.TextListener;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.SongsTable;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.ResultBundle;
import com.zaltatro.playerHD.entity.SongInfo;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.MediaStoreQuery;
import com.zaltatro.playerHD.utils.PlayHistoryUtils;
import com.zaltatro.playerHD.utils.PlayMode;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener only for the shake gesture handled in onSensorChanged; the
 * accelerometer listener is registered in onCreate and removed in onDestroy.
 */
public class KugouPlaybackService extends BaseService implements SensorEventListener{
    private static final String LOG_TAG = "KugouPlaybackService";
    
    private static final String APPWIDGET4PROVIDER = "com.kugouhd.android.appwidget.KugouAppWidgetProvider4";
    private static final String APPNEWWIDGET2PROVIDER = "com.zaltatro.playerHD.appwidget.KugouAppWidgetProvider2";
    private static final String APPWIDGET1PROVIDER = "com.kugouhd.android.appwidget.KugouAppWidgetProvider1";
    private static ComponentName appWidget4Component = new ComponentName("com.zaltatro.android", APPWIDGET4PROVIDER);
    /**
     * Target of the widget updates in this class: updateAppWidget and updateProgressWidget both
     * pass this component to updateWidget.
     */
    private static ComponentName appWidget2Component = new ComponentName("com.zaltatro.playerHD", APPNEWWIDGET2PROVIDER);
    private static ComponentName appWidget1Component = new ComponentName("com.zaltatro.android", APPWIDGET1PROVIDER);
    
    /**
     * While true, restoreQueue rebuilds the saved queue. A completed restore and insertSongs clear
     * it, and requestRestore sets it again. The early returns inside restoreQueue leave it true,
     * so a later call can try again.
     */
    boolean needsRestore=true;
    
    String pendingPath;
    long pendingId;
    /**
     * Taken from openSource's oneShot argument. While it is true, playNextTrack, playNext and
     * playPrevious only rewind and restart the current track, and saveQueue writes nothing.
     */
    boolean pendingOpen;
    String currentTrackName;
    private String currentUrl;
    
    private AppWidgetManager appWidgetManager;
    private boolean foregroundPending = false;
    
    /**
     * Static engine state shared with the companion classes. Values used here: -1 before any play,
     * 0 after startNetPlay has set up a download, 7 once startOrResume has requested that
     * download, 4 when playUrl opened a stream but kept it paused for a restore, and 2 after
     * startOrResume started output. startPlaying does nothing in state 2.
     */
    static int playerState = -1;
    public static int getPlayerState() {
        return playerState;
    }
    

    boolean isBound = false;
    
    /**
     * Carries a one-minute delayed message. onCreate, onStartCommand, onUnbind and
     * stopForegroundSafely arm it, and onBind, onRebind, onStartCommand and onDestroy remove its
     * pending messages.
     */
    private Handler idleHandler = new IdleStopHandler(this);
    
    boolean resumePending = false ;
    PlaybackEngine mediaPlayer;
    AudioFocusController mediaKeyHelper = null;
    private SharedPreferences prefs;
    
    /**
     * Only slots 0..queueSize-1 of playQueue hold the queue, and the array may be longer because
     * ensureQueueCapacity doubles it. queuePosition is -1 after sequence mode has run past the
     * last song, and prepareCurrentSong treats that as 0.
     */
    int queuePosition = -1, queueSize=0;
    long currentSongId = -1;
    
    String currentExtName;
    boolean isNetPlay = false, keepAlive = false;
    int musicType;
    boolean playedToEnd;
    KGSong currentSong = null;
    
    /**
     * Queue indices already played, stored as Integers with the oldest first. playNextTrack and
     * playNext drop the oldest entry once the vector holds more than 100. pickRandomIndex skips
     * these indices, playPrevious pops from the end in shuffle mode 1, and saveQueue and
     * restoreQueue persist the vector as hex text.
     */
    Vector playHistory = new Vector(100); 
    /**
     * Whole-library snapshot loaded by hasRandomSongs; fillRandomQueue draws from it in shuffle
     * mode 2.
     */
    private KGSong[] randomSongs = null;
    KGSong[] playQueue = null;
    int playSource = 1;
    int playSongsCount = 0;
    int startId = -1;
    private int cardId;
    /**
     * Projection for openSource's lookup in SongsTable. Only column 0, the row id, is read there.
     */
    public String[] songColumns = new String[] {
            "_id",
            "sid",
            "type",
            "trackName",
            "album_id",
            "artist_id",
            "albumName",
            "artistName",
            "size",
            "duration",
            "hashValue",
            "filePath",
            "parentPath",
            "error",
            "netType",
            "playCount",
            "display_name",
            "bitrate",
            "extName",
            "m4aUrl",
            "mvHashvalue",
            "mime_type"
            };
    /**
     * 0 plays the queue in order, 1 picks random queue indices through pickRandomIndex, and 2
     * keeps refilling the queue from randomSongs. Its pairing with repeatMode is fixed in
     * applyPlayModeFromMenu.
     */
    int shuffleMode = 0;
    /**
     * 0 stops after the last song, 1 repeats a single song and 2 repeats all, as mapped by
     * applyPlayModeFromMenu and getPlayModeEnum.
     */
    int repeatMode = 2;
    int playModeCounter = 0;
    /**
     * Random index chosen ahead of time by precacheNextSong, so that playNextTrack plays the song
     * whose download was prepared; -1 means none is chosen. It is a queue index and is not shifted
     * when songs are removed.
     */
    int randomNextIndex = -1;

    private BroadcastReceiver mediaMountReceiver = null;

    AvatarDownloadManager avatarManager;
    private String avatarPath;
    private String fullScreenAvatarPath;
    LyricLoader lyricLoader;
    long lastWidgetUpdate = 0;
    boolean lyricLoading = false;
    boolean pendingAvatar = false;
    /**
     * Monitor for edits of the queue array (insertSongs, deleteQueueRange, moveQueueItem). Code
     * that needs both monitors takes stateLock before queueLock, as deleteQueueRange and
     * removeSongsByIdAndPlaylist do. Keeping that order stops two threads from each holding one
     * monitor while waiting for the other.
     */
    private byte[] queueLock = new byte[0];
    private boolean playingNetwork = false;
    /**
     * Serialises stopPlayback's teardown of the engine.
     */
    byte[] stopLock = new byte[0];

    /**
     * Held while the current source changes: prepareCurrentSong, openSource, startNetPlay,
     * playUrl, the navigation methods and setShuffleMode. Java monitors are reentrant, so the
     * nested calls among these methods on one thread do not block.
     */
    private Object stateLock = new Object();
    /**
     * Static and created lazily by hideWidgetLyric, showWidgetLyric and the mini-lyric command, so
     * one desktop lyric window is shared by every service instance in the process.
     */
    private static MiniLyricWindow widgetLyricHelper;
    private KugouAppWidgetProvider2 widgetProvider2 = KugouAppWidgetProvider2.getInstance();


    private AvatarDownloadListener progressListener = new AvatarDownloadCallback(this);
    boolean completionPending = false;
    private LyricDownloadListener timerCallback = new LyricLoadCallback(this);

    private HandlerThread backgroundThread;
    StopListener playerCompletionListener = new BufferingListener(this);
    InfoListener playerBufferingListener = new BufferingResumeListener(this);
    TextListener playerErrorListener = new PlayerEventListener(this);
    private final IBinder binder = new PlaybackServiceStub(this);

    private BroadcastReceiver alarmHeadsetReceiver = new HeadsetReceiver(this);
    /**
     * Handler on backgroundThread, created in onCreate. It receives the numeric messages 1, 2, 3,
     * 4, 5, 7, 8 and 9 sent from this class.
     */
    DbWriteHandler playbackHandler;
    /**
     * Handed to the engine with setHandler. This class uses it for the widget refresh messages 5
     * and 6 and the delayed messages 4, 7 and 8, and onUnbind checks it for a pending message 1.
     */
    Handler uiHandler = new PlaybackHandler(this);
    /**
     * restoreQueue sets bufferAttempts to 20, so that openSource's failure branch runs once for
     * the restored song. Each openSource call that reaches the engine resets it to 0.
     * pendingNextRetry goes back to 0 when startOrResume begins a download.
     */
    int bufferAttempts=0, pendingNextRetry=0;
    
    private BroadcastReceiver commandReceiver = new CommandReceiver(this);
    /**
     * Counts repeated attempts to play a missing local file in prepareSong. It is reset whenever a
     * source is found or the song switches to network play.
     */
    private int errorRetryCount = 0;

    /**
     * Copy of the modes kept by savePlayMode. The constructor sets both to -1, meaning no copy,
     * and restorePlayMode applies them only when both are set.
     */
    int savedShuffleMode;
    int savedRepeatMode;
    Toast toast;
    /**
     * Set after restoreQueue auto-starts playback. The next toggle-pause request that arrives
     * while playing consumes the flag instead of pausing.
     */
    private boolean suppressPause = false;
    private Handler uiDelayHandler = new Handler();
    private boolean sensorRegistered = false;
    /**
     * Accelerometer reading at the last detected shake. It is the baseline that onSensorChanged
     * compares new readings against, and it starts at zero.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private float lastZ = 0.0f;

    /**
     * Wall-clock time of the last detected shake. A skip happens only when more than a second has
     * passed since it.
     */
    private long lastShakeTime = 0L;

    private final int updateIntervalMs = 1000;

    /**
     * Seek target that restoreQueue could not apply because no stream was open yet. playUrl
     * applies it once the network stream opens, and stopPlayback clears it.
     */
    private long restoreSeekPosition;

    SongReportHandler avatarHandler;
    StatReportHandler lyricHandler;
    boolean trackInfoLoaded;
    int widgetState;
    int widgetRetryCount;
    /**
     * Radio channel id of the current list, set through the binder by playSongsWithMode.
     */
    int retryCount;
    /**
     * Set on MEDIA_EJECT so the next MEDIA_MOUNTED reloads the queue.
     */
    boolean sdcardEjected = false;
    private String currentHash;
    private int offsetMillis;
    /**
     * During network play getSongSizeValue reports this value instead of the file size, and
     * setOffsetMillis resumes the engine when a non-zero offset equals it.
     */
    private int sessionSeek;
    private String cacheFilePath;
    /**
     * Row id returned by PlayHistoryUtils.addRecord in reportPlayStart. stopPlayback sends it with
     * the played time as message 2 and then resets it to 0, so each record is reported once.
     */
    long playRecordId;
    PowerManager.WakeLock wakeLock;
    /**
     * Source of the random picks in pickRandomIndex, fillRandomQueue and playSongs;
     * loadDefaultQueue uses java.util.Random instead.
     */
    private final NonRepeatingRandom randomSource = new NonRepeatingRandom();
    boolean keepRunning = false;
    private boolean restoringQueue = false;
    boolean deviceConnected = false;
    String deviceName = "No Device";
    /**
     * Digits for the hex encoding of playHistory in saveQueue.
     */
    private final char[] hexDigits = { 
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
    /**
     * Cleared by startNetPlay. isLoadingNetwork reports loading while it stays false during
     * network play.
     */
    boolean preparedFlag = false;
    /**
     * When non-negative, updateProgressWidget shows this position instead of asking the engine.
     */
    private long lastKnownPosition = -1L;
    private Bitmap albumBitmap = null;
    int randomPendingIndex;
    /**
     * Set by each metachanged sent through broadcastAction and cleared by
     * updatePlayInfoOnMetaChange.
     */
    boolean metaChangePending = true;

    /**
     * The message codes sent to playbackHandler elsewhere in the class are written as literals
     * with these same values, for example 7 in sendRetryMessage and 8 in postInsertSongs.
     */
    private final int msgPlayInfo = 1;
    private final int msgPlayRecord = 2;
    private final int msgOpenCheck = 3;
    private final int msgStarted = 4;
    private final int msgProgress = 5;
    private final int msgNetworkCheck = 6;
    private final int msgRetryNext = 7;
    private final int msgInsertSongs = 8;
    private final int msgRestoreQueue = 9;

    /**
     * With both saved modes at -1, restorePlayMode does nothing until savePlayMode has run.
     */
    public KugouPlaybackService() {
        savedShuffleMode = -1;
        savedRepeatMode = -1;
    }

    /**
     * Rebuilds the queue written by saveQueue(true), prepares the saved song, seeks to the saved
     * position and may start playback, then falls back to loadDefaultQueue. keepPausedOnRestore
     * stays set while a restored network song opens, so that playUrl leaves it paused; the paths
     * that give up or auto-play clear it. An out-of-range saved position or an unplayable local
     * song ends the restore early, with needsRestore still true.
     */
    final void restoreQueue() {
        if (!needsRestore) {
            return;
        }
        KugouApplicationHD.keepPausedOnRestore = true;
        isNetPlay = prefs.getBoolean("isnetplay", isNetPlay);
        String queue = null;
        // The saved queue is used only when the stored "cardid" equals the current cardId, or when
        // no card id was stored at all.
        int previouscardid = cardId;
        if (prefs.contains("cardid"))
            previouscardid = prefs.getInt("cardid", ~cardId);
        if (previouscardid == cardId)
            queue = prefs.getString("queue", "");
        int qlen = queue != null ? queue.length() : 0;
        // A length of 0 or 1 covers a missing queue and the empty string that saveQueue writes for
        // channel music.
        if (qlen <= 1) {
            KugouApplicationHD.keepPausedOnRestore = false;
        } else {
            int dispart = 0;
            try {
                JSONArray array = new JSONArray(queue);
                for (int i = 0, c = array.length(); i < c; i++) {
                    // Grows the array before each write. With a null queue, the first call
                    // allocates room for two songs.
                    ensureQueueCapacity(dispart + 1);
                    JSONObject object = (JSONObject) array.get(i);
                    KGSong item = new KGSong();
                    // The keys must match those written by saveQueue. A missing required key
                    // throws JSONException and ends the loop.
                    item.setId((long) object.getInt("id"));
                    item.setFileName(object.getString("displayname"));
                    item.setHash(object.getString("hashvalue"));
                    item.setFileSize(object.getLong("mp3size"));
                    item.setQualityCode(object.getInt("m4asize"));
                    item.setDuration(object.getLong("duration"));
                    item.setMimeType(object.optString("mime", null));
                    item.setType(object.getInt("type"));
                    item.setPlaylistId(object.getInt("playlistid"));
                    item.setFilePath(object.optString("path", null));
                    item.setFileId(object.getInt("fileid"));
                    item.setPlayOrder(object.getInt("weight"));
                    playQueue[dispart] = item;
                    dispart++;
                }
            } catch (JSONException e1) {
            }
            queueSize = dispart;

            int restoredPos = prefs.getInt("curpos", 0);
            // A position outside the restored queue discards the whole queue and returns before
            // needsRestore is cleared.
            if (restoredPos < 0 || restoredPos >= queueSize) {
                queueSize = 0;
                KugouApplicationHD.keepPausedOnRestore = false;
                return;
            }
            queuePosition = restoredPos;
            // Non-zero so that, if the restored local file cannot be opened, openSource's failure
            // branch resets it and logs. restoringQueue keeps that branch from showing a toast.
            bufferAttempts = 20;

            if (shuffleMode != 0) {
                String history = prefs.getString("history", "");
                qlen = history != null ? history.length() : 0;
                if (qlen > 1) {
                    playHistory.clear();
                    // each entry is hex, least significant digit first, terminated by ';'
                    int shift = 0;
                    int n = 0;
                    // Example: the entry "c1;" gives 12 from 'c' at shift 0 plus 1 shifted left by
                    // 4, which is 16, so index 28. An index outside the queue or a non-hex
                    // character empties the whole history.
                    for (int i = 0; i < qlen; i++) {
                        char c = history.charAt(i);
                        if (c == ';') {
                            if (n >= queueSize) {
                                playHistory.clear();
                                break;
                            }
                            playHistory.add(Integer.valueOf(n));
                            shift = 0;
                            n = 0;
                        } else {
                            if (c >= '0' && c <= '9') {
                                n += ((c - '0') << shift);
                            } else if (c >= 'a' && c <= 'f') {
                                n += ((10 + c - 'a') << shift);
                            } else {
                                playHistory.clear();
                                break;
                            }
                            shift += 4;
                        }
                    }

                }
            }
            // Library shuffle needs songs in the library. hasRandomSongs also reloads randomSongs
            // for later fills.
            if (shuffleMode == 2 && hasRandomSongs() == false) {
                shuffleMode = 0;
            }
            restoringQueue = true;
            prepareCurrentSong();
            restoringQueue = false;
            
            // When the engine could not open a local song, the restore ends with an empty queue. A
            // network song is kept, because its stream opens later through the download.
            if (mediaPlayer != null && mediaPlayer.isPlaying() == false) {
                if (!isNetPlay) {
                    queueSize = 0;
                    KugouApplicationHD.keepPausedOnRestore = false;
                    return;
                }
            } else {
                broadcastAction("com.kugouhd.android.music.metachanged");
            }
            // saveQueue stores 0 unless the engine was playing, so a stored 0 restores to the
            // start of the track.
            final long seekpos = prefs.getLong("seekpos", 0);
            restoreSeekPosition = seekpos;
            // When getDuration is -1, no stored position passes the range check, so 0 is used.
            // seekTo returns -1 if the engine has nothing open, and the target then stays in
            // restoreSeekPosition for playUrl.
            long realSeekPos = seekTo((seekpos >= 0 && seekpos < getDuration()) ? seekpos : 0);
            
            if (realSeekPos != -1) {
                restoreSeekPosition = 0;
            }

            // Listeners receive the position reached and the engine's duration together with the
            // reload notice.
            Intent intent = new Intent("com.kugouhd.android.reload_queue").putExtra("seek_position", realSeekPos)
                    .putExtra("duration", mediaPlayer.getDuration());
            sendBroadcast(intent);
            AppLog.debugWithTag(LOG_TAG, "restored queue, currently at position " + getPosition()
                    + "/" + getDuration() + " (requested " + seekpos + ")");

            // Auto-play clears keepPausedOnRestore first, so a network stream that opens later
            // starts instead of staying paused, and suppressPause swallows the next toggle.
            if (PlayerSettings.isAutoPlay(this))
            {
                AppLog.debugWithTag(LOG_TAG, "Auto Play");
                KugouApplicationHD.keepPausedOnRestore = false;
                startPlaying();
                suppressPause = true;
            }
        }

        // Reached after a successful restore and when no queue was saved. It acts only if the
        // queue is still empty.
        loadDefaultQueue();


        needsRestore = false;
    }
    
    /**
     * Fills an empty queue with the library from KGDBOperation.getSongsGroupedByInitial and
     * prepares a random song without starting output. For example, 40 library songs give a start
     * index from 0 to 39. insertSongs also clears needsRestore, so a later restoreQueue does not
     * replace this queue.
     */
    final void loadDefaultQueue() {
            if (queueSize == 0) {
                ResultBundle rb = KGDBOperation.getSongsGroupedByInitial(getApplicationContext());
                if (rb.getSongs().size() != 0) {
                    ArrayList songs = rb.getSongs();
                    insertSongs((KGSong[]) songs.toArray(new KGSong[songs.size()]), 0);
                    queuePosition = new Random().nextInt(songs.size());
                    prepareCurrentSong();
                    broadcastAction("com.kugouhd.android.music.metachanged");
                    broadcastAction("com.kugouhd.android.music.queuechanged");
                }
            }
    }

    
    /**
     * Runs under stateLock. The previous track is stopped before the new one is prepared.
     * queuePosition must lie within 0..queueSize-1, or be -1 after the queue ended in sequence
     * mode: the queue then starts again from its first song. Unmounted storage returns before
     * anything is stopped.
     */
    final void prepareCurrentSong() {
        synchronized (stateLock) {
            if(!(AppUtils.isSdCardMounted())) {
                showToastAsync(getString(R.string.info_play_failure_external_storage_unmount));
              return;
            }
            // Passing false stops the engine but keeps the foreground notification and isPlaying,
            // unlike the full stop requested with true.
            stopPlayback(false);
            currentSong = null;
            // With an empty queue, currentSong stays null and nothing is opened.
            if (playQueue == null || queueSize == 0) {
                return;
            }
            queuePosition = Math.max(queuePosition, 0);
            KGSong song = playQueue[queuePosition];
            currentSong = song;
            if (song != null) {
                // Type 1 songs get their extension and cache path rebuilt from the current
                // setting: mp3 when PlayerSettings.isNetPlayAllowed is true, m4a otherwise.
                if (song.getType() == 1) {
                    String hash = song.getHash();
                    String fileName = song.getFileName();
                    boolean mp3 = PlayerSettings.isNetPlayAllowed(this);
                    String fileExt =  mp3 ? "mp3" : "m4a";
                    boolean isChangeFmt = !fileExt.equalsIgnoreCase(song.getExtName());
                    // A changed format zeroes a positive id, so prepareSong fetches a row id again
                    // through KGDBOperation.getOrInsertSongId.
                    if(song.getType() == 1 && isChangeFmt && song.getId() > 0) {
                        song.setId(0L);
                    }
                    song.setExtName(fileExt);
                    // m4a is marked with bitrate quality 32. mp3 gets 192 only when no bitrate is
                    // known.
                    if (!mp3) {
                        song.setBitrateQuality(32);
                    } else {
                        if (song.getBitrate() <= 0) song.setBitrateQuality(192);
                    }
                    String currentUrlPath = StringUtil.buildCachePath(fileName, hash, fileExt);
                    song.setFilePath(currentUrlPath);
                }
                
                prepareSong(song);
                // Snapshot that playSongs reads before and after this call to decide on a
                // metachanged broadcast.
                currentSongId = getCurrentSongId();
                
            }
        }
    }
    
    /**
     * Keeps the library-shuffle queue as a sliding window. Past position 10, the oldest songs are
     * cut so that 8 played songs remain before the current one; then random library songs are
     * appended until the current song plus 6 more are queued. Example: queueSize 20 at position 15
     * removes indices 0 to 6, leaving position 8 in a queue of 13; cout is 7 - (13 - 8) = 2, so
     * two songs are added. Any exception ends the fill silently with what was added so far.
     */
    private void fillRandomQueue() {
        try {
            boolean notify = false;
            if(queuePosition > 10 ) {
                removeQueueRange(0, queuePosition - 9);
                notify = true;
            }
            
            // A negative queuePosition counts as -1, so an empty queue at -1 receives 6 songs. A
            // negative cout adds nothing.
            int cout = 7 - (queueSize-(queuePosition < 0 ? -1 : queuePosition));
            int i = 0;
            while(i<cout){
                int ri = randomSource.nextIndex(randomSongs.length);
                KGSong item = randomSongs[ri];
                ensureQueueCapacity(queueSize + 1);
                playQueue[queueSize++] = item;
                i++;
                notify = true;
            }
            if(notify)broadcastAction("com.kugouhd.android.music.queuechanged");
        } catch(Exception e) {
        }
    }
    
    /**
     * Reloads randomSongs from the library sorted by display name. A RuntimeException from the
     * query counts as no songs.
     */
    private boolean hasRandomSongs() {
        try {
            randomSongs = KGDBOperation.getAllSongsSortedByDisplayName(this);
            return (randomSongs.length > 0);
        } catch(RuntimeException e) {
            return false;
        }
    }
    
    /**
     * Driven by playerState. State 0, set by startNetPlay, pauses any running output, moves to
     * state 7, asks DownloadManager to fetch the current song into cacheFilePath and logs a device
     * event in the background. Otherwise a service that is paused (state 4) or not playing starts
     * output through startPlaying and moves to state 2.
     */
    final void startOrResume() {
        if (playerState == 0) {
            if (mediaPlayer.isPlaying() && isPlaying) {
                pausePlayback();
            }
            pendingNextRetry = 0;
            isPlaying = false;
            playerState = 7;
            DownloadManager.getInstance().downloadSong(currentUrl, currentHash, currentExtName, cacheFilePath);
            CountTriple countTriple = new CountTriple();
            countTriple.setThird(0);
            countTriple.setSecond(1);
            countTriple.setFirst(24);
            BackgroundRunner.runInBackground(new DeviceEventTask(this.getBaseContext(), countTriple));
        } else if (playerState == 4 || !isPlaying) {
            startPlaying();
            playerState = 2;
        }
    }

    /**
     * Sets up playback of a network song identified by its hash. Offline mode, unmounted storage
     * and lack of space each only show a toast. With a non-empty hash it records the hash and url,
     * builds cacheFilePath, sets playerState to 0 and lets startOrResume request the download.
     * Only the offline case clears currentHash and currentExtName, and an empty hash does nothing.
     */
    private void startNetPlay(String url, String hash) {
        synchronized (this.stateLock) {
            if (!KugouApplicationHD.isOnlineMode()) {
                showToastAsync(this.getString(R.string.offline_tips));
                this.currentHash = null;
                this.currentExtName = null;
                return;
            }

            if (!AppUtils.isSdCardMounted()) {
                showToastAsync("SD卡不可用，暂时不能播放");
            } else if (!AppUtils.hasEnoughStorage()) {
                showToastAsync(getString(R.string.no_enough_space));
            } else if (!TextUtils.isEmpty(hash)) {
                this.playingNetwork = false;
                this.currentHash = hash;
                this.currentUrl = url;

                // The high-quality notice appears at most once per process, through a static flag,
                // and not while a restore keeps playback paused.
                if ((("mp3".equalsIgnoreCase(this.currentExtName))) && !KugouApplicationHD.highQualityTipShown
                        && !KugouApplicationHD.keepPausedOnRestore) {
                    KugouApplicationHD.highQualityTipShown = true;
                    showToastAsync(getString(R.string.netplay_hight_music));
                }

                this.cacheFilePath = StringUtil.buildCachePath(this.currentUrl, this.currentHash, this.currentExtName);

                playerState = 0;
                this.preparedFlag = false;
                this.mediaPlayer.markStopped();
                broadcastAction("com.kugouhd.android.music.startbuffer");
                startOrResume();
            }
        }
    }
    
    /**
     * Puts back the modes saved by savePlayMode; onUnbind calls it.
     */
    final void restorePlayMode()
    {
        if (savedShuffleMode != -1 && savedRepeatMode != -1) {
            shuffleMode = savedShuffleMode;
            repeatMode = savedRepeatMode;
            sendBroadcast(new Intent("com.kugouhd.android.music.playmodechanged"));
        }
    }
    
    final void hideWidgetLyric() {
        // Creates the window on first use so that stop can always be called.
        if(widgetLyricHelper==null)widgetLyricHelper = new MiniLyricWindow(this);
            widgetLyricHelper.stop();
    }
    
    final void showWidgetLyric() {
        if (widgetLyricHelper == null) {
            widgetLyricHelper = new MiniLyricWindow(this);
        }
        if (PlayerSettings.isDesktopLyricMode(this)) {
            widgetLyricHelper.start();
        }
    }
    
    // cycles sequence -> repeat all -> random -> repeat single -> sequence
    final void switchPlayMode() {
        int rp = repeatMode, sh = shuffleMode;
        if ((rp == 2 || rp == 0) && (sh == 1 || sh == 2)) {
            applyPlayModeFromMenu(R.id.playmode_repeat_single);
        } else if (rp == 1 && sh == 0) {
            applyPlayModeFromMenu(R.id.playmode_sequence);
        } else if (rp == 0 && sh == 0 || rp != 2 || sh != 0) {
            applyPlayModeFromMenu(R.id.playmode_repeat_all);
        } else {
            applyPlayModeFromMenu(R.id.playmode_repeat_random);
        }
    }
    

    /**
     * Removes every queued song whose id appears in songIds, duplicates included, and broadcasts
     * queuechanged once if any song went. Removing the current song makes deleteQueueRange prepare
     * the song that slid into its place.
     */
    private int removeSongsById(long[] songIds) {
        int numremoved = 0;
        synchronized (this) {
            for (int songId = 0; songId < songIds.length; songId++) {
                for (int k = 0; k < queueSize; k++) {
                    if (playQueue[k].getId() == songIds[songId]) {
                        numremoved += deleteQueueRange(k, k);
                        // Re-examines the slot the next song moved into. Example: removing B from
                        // [A, B, B, C] deletes index 1, the second B moves to 1, k drops to 0, and
                        // the loop's k++ checks index 1 again.
                        k--;
                    }
                }
            }

        }
        if (numremoved > 0) {
            broadcastAction("com.kugouhd.android.music.queuechanged");
        }
        return numremoved;
    }

    /**
     * Same removal as removeSongsById, matching hashes with a case-sensitive equals.
     */
    private int removeSongsByHash(String[] hashValues) {
        int numremoved = 0;
        synchronized (this) {
            for (int hashIndex = 0; hashIndex < hashValues.length; hashIndex++) {
                for (int i = 0; i < queueSize; i++) {
                    if (playQueue[i].getHash().equals(hashValues[hashIndex])) {
                        numremoved += deleteQueueRange(i, i);
                        i--;
                    }
                }
            }

        }
        if (numremoved > 0) {
            broadcastAction("com.kugouhd.android.music.queuechanged");
        }
        return numremoved;
    }
    
    /**
     * Does nothing until onCreate has fetched the AppWidgetManager. Any exception from the widget
     * update is dropped.
     */
    private void updateWidget(ComponentName componentName, RemoteViews views) {
        if (appWidgetManager != null) {
            try {
                appWidgetManager.updateAppWidget(componentName, views);
            } catch (Exception ex) {

            }
        }

    }
    
    /**
     * Resolves the song against the database, posts the foreground notification, and opens the
     * song from the best source. A non-positive id is first replaced through
     * KGDBOperation.getOrInsertSongId, and the row's name, artist, type, net type, path and sizes
     * are copied onto the song. Every branch that opens a source also posts message 1 with the
     * song to playbackHandler 500 ms later.
     */
    private void prepareSong(KGSong song) {
        if (song != null) {
            long id = song.getId();
            if(id<=0) {
                id = KGDBOperation.getOrInsertSongId(this, song);
            }
    
            // Posted with startForeground as notification id 1; refreshNotification later replaces
            // the same id.
            if (!foregroundPending) {
                RemoteViews views;
                // From API 15 on, the layout has a next button that sends the
                // musicservicecommand.next broadcast registered in onCreate; older versions get a
                // layout without it.
                if (Build.VERSION.SDK_INT >= 15) {
                    views = new RemoteViews(getPackageName(), R.layout.statusbar);
                    views.setOnClickPendingIntent(R.id.notification_next, PendingIntent
                            .getBroadcast(this, 0, new Intent("com.kugouhd.android.music.musicservicecommand.next"), 0));
                } else {
                    views = new RemoteViews(getPackageName(), R.layout.statusbar_nobtn);
                }
                views.setImageViewResource(R.id.icon, R.drawable.icon);
                // The title is the file name when the id is non-negative; otherwise it is the
                // display name, or currentTrackName when the song has no hash.
                if(null != song && song.getId() >= 0) {
                    String artistName = song.getArtistName();
                    views.setTextViewText(R.id.trackname, song.getFileName());
                    if ((artistName == null) || (artistName.equals("<unknown>"))) {
                        artistName = getString(R.string.unknown_artist_name);
                    }
                }else {
                    if(TextUtils.isEmpty(song.getHash())) {
                        views.setTextViewText(R.id.trackname, currentTrackName);
                    }else {
                        String artistName = song.getArtistName();
                        views.setTextViewText(R.id.trackname, song.getDisplayName());
                        if ((artistName == null) || (artistName.equals("<unknown>"))) {
                            artistName = getString(R.string.unknown_artist_name);
                        }
                    }
                }
                Notification status = new Notification();
                status.contentView = views;
                status.flags |= Notification.FLAG_ONGOING_EVENT;
                status.icon = R.drawable.stat_notify_musicplayer;
                status.tickerText = song.getFileName();
                ComponentName activityComponent = new ComponentName(this, MediaActivity.class);
                Intent nowPlayingIntent = new Intent("android.intent.action.VIEW");
                nowPlayingIntent.setComponent(activityComponent);
                nowPlayingIntent.setFlags(269484032);
                PendingIntent intent = PendingIntent.getActivity(this, 0, nowPlayingIntent, 0);
                status.contentIntent = intent;
                startForeground(1, status);
            }
    
            foregroundPending = false;
            KGSong dbSong = KGDBOperation.getSongById(this, id);
            // With no row, a local song (type 0) is abandoned without opening anything. Other
            // songs are inserted again with a zeroed id, and if that also yields no row nothing is
            // opened.
            if(dbSong == null) {
                if (song.getType() == 0) {
                    return;
                }
                song.setId(0L);
                id = KGDBOperation.getOrInsertSongId(this, song);
                dbSong = KGDBOperation.getSongById(this, id);
                if(dbSong == null) {
                    return;
                }
            }
            song.setId(id);
            song.setDisplayName(dbSong.getDisplayName());
            song.setArtistName(dbSong.getArtistName());
            song.setType(dbSong.getType());
            song.setNetType(dbSong.getNetType());
            song.setFilePath(dbSong.getFilePath());
            song.setFileSize(dbSong.getFileSize());
            song.setQualityCode(dbSong.getQualityCode());
            
            int type = song.getType();
            int playNetType = song.getNetType();
            currentHash = song.getHash();
            currentExtName = song.getExtName();
            String localPath = song.getFilePath();
            // This branch takes every song except type 0 and type 1 with net type 2. Those two go
            // to the else branch, which plays the stored file path.
            if (type != 0 && (type != 1 || playNetType != 2)) {
                errorRetryCount = 0;
                // When KGDBOperation.hasSong reports a row for this hash and extension, the file
                // of the first type 0 row with them is played locally instead of streaming. The
                // values are escaped for the quoted SQL literals.
                if (KGDBOperation.hasSong(this, currentHash, currentExtName)) {
                    KugouApplicationHD.keepPausedOnRestore = false;
                    isNetPlay = false;
                    StringBuilder where = new StringBuilder();
                    where.append("type=0");
                    where.append(" AND ");
                    where.append("hashValue='").append(escapeSql(currentHash))
                            .append("' COLLATE NOCASE  AND extName='").append(escapeSql(currentExtName))
                            .append("' COLLATE NOCASE");
                    KGSong localSong = KGDBOperation.getFirstSongWhere(this, where.toString());
                    openSource(localSong.getFilePath(), false);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = localSong;
                    playbackHandler.sendMessageDelayed(msg, 500);
                } else {
                    // Otherwise the song streams: startNetPlay receives the file name as its url,
                    // together with the hash.
                    isNetPlay = true;
                    currentTrackName = song.getFileName();
                    startNetPlay(currentTrackName, currentHash);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = song;
                    playbackHandler.sendMessageDelayed(msg, 500);
                    // In channel mode, exactly 3 or 0 songs after the current one trigger a
                    // request for more channel music. For example, queueSize 10 at position 6
                    // gives 10 - 6 - 1 = 3.
                    if (musicType == 3) {
                        int length = queueSize - queuePosition - 1;
                        if (length == 3 || length == 0) {
                            Intent tijiaointent = new Intent("com.zaltatro.android.get_channel_music");
                            sendBroadcast(tijiaointent);
                        }
                    }
                }
            } else {
                KugouApplicationHD.keepPausedOnRestore = false;
                if (FileUtils.exists(localPath)) {
                    errorRetryCount = 0;
                    isNetPlay = false;
                    openSource(localPath, false);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = song;
                    playbackHandler.sendMessageDelayed(msg, 500);
                } else if (musicType == 1 && type == 0) {
                    showToastAsync(getString(R.string.info_play_failure_noexist));
                    if(errorRetryCount++ < 5){
                        sendRetryMessage();
                    }
                }else{
                    errorRetryCount = 0;
                    KGDBOperation.clearSongFileInfo(this, id);
                    Intent intent = new Intent("com.kugouhd.android.local_to_netsong");
                    sendBroadcast(intent);
                    isNetPlay = true;
                    currentTrackName = song.getFileName();
                    startNetPlay(currentTrackName, currentHash);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = song;
                    playbackHandler.sendMessageDelayed(msg, 500);
                    if (musicType == 3) {
                        int length = queueSize - queuePosition - 1;
                        if (length == 3 || length == 0) {
                            Intent tijiaointent = new Intent("com.zaltatro.android.get_channel_music");
                            sendBroadcast(tijiaointent);
                        }
                    }
                }
            }
        }
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: it's becomes it''s; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    private void openSource(String path, boolean oneShot) {
        KGSong song = null;
        
        synchronized (stateLock) {
            if (!TextUtils.isEmpty(path)) {
                if (currentSong == null) {
                    Cursor ccursor = null;
                    ContentResolver resolver = getContentResolver();
                    String selection = null;
                    String[] selectionArgs1 = null;
                    if (path.startsWith("content://media/")) {
                        SongInfo info = MediaStoreQuery.getSongById(this,
                                ContentUris.parseId(Uri.parse(path)));
                        selection = "filePath=?";
                        selectionArgs1 = new String[] { (info == null ? "" : info.getFilePath()) };
                    } else {
                        selection = "filePath=? and is_delete=?";
                        selectionArgs1 = new String[] { path, "0" };
                    }
                    try {
                        ccursor = resolver.query(SongsTable.CONTENT_URI, songColumns, selection,
                                selectionArgs1, null);
                        if (ccursor != null) {
                            if (ccursor.getCount() != 0) {
                                ccursor.moveToNext();
                                long id = ccursor.getLong(0);
                                song = KGDBOperation.getSongById(this, id);
                            } else {
                                ccursor.close();
                                ccursor = null;

                                // A row marked deleted for this path is removed before the file is
                                // scanned again.
                                if (KGDBOperation.isMarkedDeleted(getApplicationContext(), path)) {
                                    KGDBOperation.deleteSongByPath(getApplicationContext(), path);
                                }
                                KGSongScanner.getInstance(getApplicationContext()).scanFile(path, false);
                                KGSongScanner.getInstance(getApplicationContext()).finishScan(getApplicationContext());

                                sendBroadcast(new Intent("com.kugouhd.android.scan_over"));

                                ccursor = resolver.query(SongsTable.CONTENT_URI, songColumns, selection,
                                        selectionArgs1, null);
                                if (ccursor != null) {
                                    if (ccursor.getCount() != 0) {
                                        ccursor.moveToNext();
                                        long id = ccursor.getLong(0);
                                        song = KGDBOperation.getSongById(this, id);
                                    } else {
                                        ccursor.close();
                                        ccursor = null;
                                        song = new KGSong();
                                        song.setFilePath(path);
                                        song.setFileName(StringUtil.getFileName(path));
                                    }
                                }
                            }
                        }
                    } catch (final UnsupportedOperationException ex) {
                    }
                    if (ccursor != null) {
                        ccursor.close();
                    }
                } else {
                    song = currentSong;
                }

                if (oneShot) {
                    ServiceUtil.playSong(this.getApplicationContext(), song, 1);
                    return;
                }

                if (song != null) {
                    currentSong = song;
                }
                currentTrackName = path; 
                mediaPlayer.play(currentTrackName);
                
                pendingOpen = oneShot;
                // When the engine did not open the file, bufferAttempts decides whether the
                // failure is reported. A non-zero value, as set by restoreQueue, is reset and
                // logged, and the unsupported-format toast is shown unless restoringQueue is set.
                if (!mediaPlayer.isPlaying()) {
                    if (bufferAttempts != 0) {
                        bufferAttempts = 0;
                        if (!restoringQueue) {
                            showToastAsync(getString(R.string.info_play_failure_unsupported));
                        }
                        Log.d(LOG_TAG, "Failed to open file for playback");
                    }
                } else {
                    bufferAttempts = 0;
                }

                // Message 3 goes to the background handler 3 s after each open attempt, whether or
                // not it succeeded.
                playbackHandler.sendEmptyMessageDelayed(3, 3000);
            }
        }
    }
    
    /**
     * Writes playback state to the "Music" preferences under the keys that restoreQueue reads,
     * using commit so the write is finished before returning. A full save also writes the queue as
     * JSON (an empty string for channel music, musicType 3), the card id and, while shuffling, the
     * hex-encoded history. A partial save writes only the position, seek, modes and flags. Nothing
     * is written while pendingOpen is set or before onCreate has created prefs.
     */
    private void saveQueue(boolean full) {
        if (!pendingOpen) {
            if (prefs == null) {
                return;
            }
            Log.i(LOG_TAG, "savequeue");
            SharedPreferences.Editor ed = prefs.edit();
            if (full) {
                Log.i(LOG_TAG, "savequeue=====true");
                StringBuilder q = new StringBuilder();
                int len = queueSize;
                String out;
                JSONArray array = new JSONArray();
                if (musicType != 3) {
                    for (int i = 0; i < len; i++) {
                        KGSong item = playQueue[i];
                        if (item != null) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("id", item.getId());
                                object.put("displayname", item.getFileName());
                                object.put("hashvalue", item.getHash());
                                object.put("mp3size", item.getFileSize());
                                object.put("m4asize", item.getQualityCode());
                                object.put("duration", item.getDuration());
                                object.put("mime", item.getMimeType());
                                object.put("type", item.getType());
                                object.put("playlistid", item.getPlaylistId());
                                object.put("path", item.getFilePath());
                                object.put("fileid", item.getFileId());
                                object.put("weight", item.getPlayOrder());
                                array.put(object);
                            } catch (Exception e) {
                            }
                        }
                    }
                    out = array.toString();
                    ed.putString("queue", out);
                } else {
                    ed.putString("queue", "");
                }
                ed.putInt("cardid", cardId);
                if (shuffleMode != 0) {
                    int n = playHistory.size();
                    q.setLength(0);
                    // Example: index 28 gives 28 & 0xf = 12, written as 'c', then 28 >> 4 = 1,
                    // written as '1', so "c1;". Index 0 needs the explicit "0;" because the loop
                    // would write no digit, and negative values are skipped.
                    for (int i = 0; i < n; i++) {
                        int incrementValue = (Integer) playHistory.get(i);
                        if (incrementValue == 0) {
                            q.append("0;");
                        } else if (incrementValue > 0) {
                            while (incrementValue != 0) {
                                int d = incrementValue & 0xf;
                                incrementValue = incrementValue >> 4;
                                q.append(hexDigits[d]);
                            }
                            q.append(";");
                        }
                    }
                    ed.putString("history", q.toString());
                }
            }
            ed.putInt("curpos", queuePosition);
            // The seek position is taken only while the engine reports playing; otherwise 0 is
            // stored.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                ed.putLong("seekpos", mediaPlayer.getPosition());
            } else {
                ed.putLong("seekpos", 0);
            }
            ed.putInt("repeatmode", repeatMode);
            ed.putInt("shufflemode", shuffleMode);
            ed.putBoolean("isnetplay", isNetPlay);
            ed.putInt("musictype", musicType);
            ed.commit();
        }
    }

    /**
     * Inserts values at position while holding queueLock. A negative position replaces the whole
     * queue, and a position past the end appends; enqueueSongs passes Integer.MAX_VALUE for that.
     * queuePosition is not moved, so callers insert after the current index or set the position
     * themselves. Null or empty input changes nothing.
     */
    private void insertSongs(KGSong[] values, int position) {
        synchronized (queueLock) {
            if ((values == null) || (values.length <= 0))
                return;
            // A queue chosen now replaces the saved one, so a later restore must not bring it back.
            needsRestore = false;
            int numValues = values.length;
            if (position < 0) {
                queueSize = 0;
                position = 0;
            }
            ensureQueueCapacity(queueSize + numValues);
            if (position > queueSize) {
                position = queueSize;
            }
    
            // Shifts the tail from its last element backwards, so that no slot is overwritten
            // before it is copied. Example: inserting [X, Y] at 1 into [A, B, C] moves C to 4 and
            // B to 3, then X and Y fill 1 and 2, giving [A, X, Y, B, C].
            int v = queueSize - position;
            int b = numValues;
            while (v > 0) {
                playQueue[position + b + v - 1] = playQueue[position + v - 1];
                v--;
            }
    
            for (int i = 0; i < numValues; i++) {
                playQueue[position + i] = values[i];
            }
            queueSize += numValues; 
        }
    }

    /**
     * Removes the inclusive range start..end, clamped to the queue, and returns the number of
     * songs removed. It holds stateLock, then queueLock. When the current song lies after the
     * range, its index drops by the range length: in a queue of 6 at position 4, removing 1..2
     * moves the position to 2, so the same song stays current.
     */
    private int deleteQueueRange(int start, int end) {
        synchronized (stateLock) {
        synchronized (queueLock) {
            if (end < start) {
                return 0;
            }
    
            if (start < 0) {
                start = 0;
            }
            if (end >= queueSize) {
                end = queueSize - 1;
            }
    
            boolean gotonext = false;
            // Removing the current song leaves the position at start, where the first song after
            // the range now sits.
            if (start <= queuePosition && queuePosition <= end) {
                queuePosition = start;
                gotonext = true;
            } else if (queuePosition > end) {
                queuePosition -= (end - start + 1);
            }
    
            int numtomove = queueSize - end - 1;
            for (int i = 0; i < numtomove; i++) {
                playQueue[start + i] = playQueue[end + 1 + i];
            }
            queueSize -= (end - start + 1);
    
            // If the queue is now empty, playback stops completely and the position becomes -1.
            // Otherwise the position wraps to 0 when the range was the tail, the song now there is
            // prepared, and output restarts only if it was playing before.
            if (gotonext) {
                if (queueSize == 0) {
                    stopPlayback(true);
                    queuePosition = -1;
                    broadcastAction("com.kugouhd.android.music.metachanged");
                } else {
                    if (queuePosition >= queueSize) {
                        queuePosition = 0; 
                    }
                    boolean wasPlaying = isPlaying;
                    stopPlayback(false);
                    prepareCurrentSong();
                    broadcastAction("com.kugouhd.android.music.metachanged");
                    if (wasPlaying) {
                        startPlaying();
                    }
                }
            }
            return end - start + 1;
        }
        }
    }
    
    /**
     * Downloads are cancelled even when nothing is playing. The rest runs under stopLock and only
     * while the engine reports playing. goToIdle true removes the notification, arms the idle
     * timer, and clears isPlaying and the avatar path; false keeps the notification and isPlaying
     * for a change of track.
     */
    private void stopPlayback(boolean goToIdle) {
        long playedTime = 0L;
        DownloadManager.getInstance().stopCurrentDownload();
        DownloadManager.getInstance().cancelPreparedDownload();
        synchronized (stopLock) {
            AppLog.debugWithTag("FFMpegMediaPlayer", "stop");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // A pending play record is reported once through message 2. arg1 carries the
                // record id and arg2 the milliseconds played, which is the full duration when the
                // track ran to its end; both are narrowed to int.
                if (playRecordId != 0L) {
                    if (!playedToEnd) {
                        if (getPosition() > 0L) {
                            playedTime = getPosition();
                        }
                    } else {
                        playedTime = getDuration();
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = (int) playRecordId;
                    msg.arg2 = (int) playedTime;
                    playbackHandler.sendMessageDelayed(msg, 300L);
                    playRecordId = 0L;
                    playedToEnd = false;
                }
                // The stop-state broadcast goes out before currentHash and currentExtName are
                // cleared, so its extras still name the song being stopped.
                broadcastAction("com.kugouhd.android.music.changeto_stopstate");
                currentHash = null;
                currentExtName = null;
                AppLog.debugWithTag("FFMpegMediaPlayer", "stop in");
                mediaPlayer.stopPlayer();
                currentSong = null;
                currentTrackName = null;
                lyricLoading = false;
                pendingAvatar = false;
                trackInfoLoaded = false;
                restoreSeekPosition = 0L;
                if (goToIdle) {
                    stopForegroundSafely(true);
                } else {
                    stopForeground(false);
                }
                if (goToIdle) {
                    avatarPath = null;
                    isPlaying = false;
                }
            }
        }
    }
    
    /**
     * Returns a random queue index that is not yet in playHistory. When every index has been
     * played, it returns -1 if repeat-all is off and changeOnFinish is false, after leaving the
     * foreground through stopForegroundSafely(false); otherwise it starts a fresh round over all
     * indices. History entries past the queue end are ignored, and duplicate entries are counted
     * once.
     */
    private int pickRandomIndex(boolean changeOnFinish) {
        int len = queueSize;
        int[] tmp = new int[len];
        for (int i = 0; i < len; i++) {
            tmp[i] = i;
        }
        int n = playHistory.size();
        int left = len;
        for (int i = 0; i < n; i++) {
            int curPos = (Integer) playHistory.get(i);
            if (curPos < len && tmp[curPos] >= 0) {
                left--;
                tmp[curPos] = -1;
            }
        }
        if (left <= 0) {
            if (repeatMode != 2 && !changeOnFinish) {
                stopForegroundSafely(false);
                return -1;
            }
            for (int i = 0; i < len; i++) {
                tmp[i] = i;
            }
            left = len;
        }
        // Example: len 5 with history [1, 3] leaves tmp as [0, -1, 2, -1, 4] and left as 3. randn
        // 1 counts down at index 0, passes the played index 1 without counting, and stops at 2,
        // the second unplayed index.
        int randn = randomSource.nextIndex(left);
        int randpos = -1;
        // walk to the randn-th index that is still unplayed
        do {
            randpos++;
        } while (tmp[randpos] < 0 || --randn >= 0);
        return randpos;
    }
    
    /**
     * Sends the action with song extras, runs the side effects that the action needs, then
     * refreshes the widget through dispatchStateChange. A track change resets the widget delay,
     * lyric and avatar state and restarts the 800 ms avatar timer, so quick successive changes
     * leave one pending request. A lyric load request is sent only when none is running, and
     * lyricLoading stays set until the next track change or clearLyricLoading.
     */
    private void broadcastAction(String what) {
        AppLog.debugWithTag(LOG_TAG, what);
        
        sendBroadcastWithExtras(what);
        if ("com.kugouhd.android.music.metachanged".equals(what)) {
            lastWidgetUpdate = 0;
            lyricLoading = false;

            pendingAvatar = false;
            LyricManager.getInstance().reset();
            KugouApplicationHD.resetPlayingInfo();

            AppLog.debug("下载头像");
            avatarHandler.removeMessages(1);
            avatarHandler.sendEmptyMessageDelayed(1, 800);
            metaChangePending = true;
        } else if ("com.kugouhd.android.music.loadlyr".equals(what) && !lyricLoading) {
            lyricLoading = true;
            lyricHandler.removeMessages(1);
            lyricHandler.sendEmptyMessage(1);
        } else if ("com.kugouhd.android.music.queuechanged".equals(what)) {
        }
        dispatchStateChange(what);
    }
    
    /**
     * Leaves the foreground and arms the one-minute idle message, replacing any pending one.
     */
    private void stopForegroundSafely(boolean removeNotification) {
        idleHandler.removeCallbacksAndMessages(null);
        Message msg = idleHandler.obtainMessage();
        idleHandler.sendMessageDelayed(msg, 1*60*1000);
        
        stopForeground(removeNotification);
    }

    /**
     * Each state intent carries the current id, artist, album and track. The two avatar actions
     * add their paths, and the stop-state action adds the hash and extension of the song being
     * stopped.
     */
    private void sendBroadcastWithExtras(String state) {
        Intent startIntent = new Intent(state);
        startIntent.putExtra("id", Long.valueOf(getCurrentSongId()));
        startIntent.putExtra("artist", getArtistName());
        startIntent.putExtra("album", getAlbumName());
        startIntent.putExtra("track", getTrackName());

        if ("com.kugouhd.android.music.avatarchanged".equals(state)) {
            startIntent.putExtra("bar_avatar", avatarPath);
        }
        if ("com.kugouhd.android.music.avatarfullscreenchanged".equals(state)) {
            startIntent.putExtra("full_screen_avatar", fullScreenAvatarPath);
        }

        if ("com.kugouhd.android.music.changeto_stopstate".equals(state)) {
            startIntent.putExtra("currentplayhashvalue", currentHash);
            startIntent.putExtra("currentplayextname", currentExtName);
        }
        sendBroadcast(startIntent);
    }

    /**
     * Opens a network source in the engine under stateLock and returns true only if the engine
     * then reports playing. A restore that keeps playback paused seeks to the saved "seekpos" when
     * it fits the duration and stays in state 4; otherwise output starts. For a song with a
     * database row, the url is written as its filePath. Any exception resets playingNetwork and
     * yields false.
     */
    final boolean playUrl(String url) {
        boolean result = false;
        synchronized (this.stateLock) {
            try {
                AppLog.debug("播放-->" + url);
                this.playingNetwork = true;
                this.mediaPlayer.play(url);
                if (this.mediaPlayer.isPlaying()) {
                    // A seek left over from restoreQueue is applied once and then cleared.
                    if (this.restoreSeekPosition != 0) {
                        this.mediaPlayer.seekTo(restoreSeekPosition);
                        this.restoreSeekPosition = 0;
                    }
                    // A successful open resets the counter that retryNext uses.
                    this.widgetRetryCount = 0;
                    if (KugouApplicationHD.keepPausedOnRestore) {
                        KugouApplicationHD.keepPausedOnRestore = false;

                        long seekPos = this.prefs.getLong("seekpos", 0L);
                        seekTo(seekPos < 0L || seekPos >= getDuration() ? 0L : seekPos);
                        playerState = 4;
                        broadcastAction("com.kugouhd.android.music.playstatechanged");
                    } else {
                        startPlaying();
                    }

                    long id = getCurrentSongId();
                    if (id > 0L) {
                        ContentValues values = new ContentValues();
                        values.put("filePath", url);
                        getContentResolver().update(ContentUris.withAppendedId(SongsTable.CONTENT_URI, id), values,
                                null, null);
                    }
                    result = true;
                }
            } catch (Exception ex) {
                this.playingNetwork = false;
                return result;
            }
        }
        return result;
    }
    
    /**
     * Grows playQueue to twice the requested size when the array is missing or too short, copying
     * the existing slots. Example: a length of 10 and a request for 11 give 22 slots; a request
     * within capacity changes nothing.
     */
    private void ensureQueueCapacity(int minCapacity) {
        if (playQueue == null || minCapacity > playQueue.length) {
            KGSong[] newQueueArr = new KGSong[minCapacity * 2];

            int count = (null == playQueue) ? queueSize : playQueue.length;
            for (int i = 0; i < count; i++) {
                newQueueArr[i] = playQueue[i];
            }
            playQueue = newQueueArr;
        }
    }
    
    /**
     * Toasts are posted through uiDelayHandler, which is bound to the thread that constructed the
     * service, so worker threads can call this method.
     */
    private void showToastAsync(final String msg) {
        uiDelayHandler.post(new ToastRunnable(this,msg));
    }
    
    
    /**
     * Maps a play-mode menu id to its shuffle and repeat pair, shows the mode's label as a toast
     * and broadcasts playmodechanged, which redraws the widget. Unknown ids fall back to repeat
     * all. setRepeatMode saves the modes to preferences on each call.
     */
    private void applyPlayModeFromMenu(int newMode) {
        PlayMode playMode;
        switch (newMode) {
        case R.id.playmode_repeat_all: {
            setShuffleMode(0);
            setRepeatMode(2);
            playMode = PlayMode.REPEAT_ALL;
        }
        break;
        case R.id.playmode_repeat_single: {
            setShuffleMode(0);
            setRepeatMode(1);
            playMode = PlayMode.REPEAT_SINGLE;
        }
        break;
        case R.id.playmode_repeat_random: {
            setShuffleMode(1);
            setRepeatMode(2);
            playMode = PlayMode.RANDOM;
        }
        break;
        case R.id.playmode_sequence: {
            setShuffleMode(0);
            setRepeatMode(0);
            playMode = PlayMode.SEQUENCE;
        }
        break;
        default: {
            setShuffleMode(0);
            setRepeatMode(2);
            playMode = PlayMode.REPEAT_ALL;
        }
        }

        showToastAsync(playMode.getLabel());

        broadcastAction("com.kugouhd.android.music.playmodechanged");
    }
    
    /**
     * Rebuilds the ongoing notification of the current song, showing the small avatar when one is
     * stored and the app icon otherwise. Nothing is posted unless a song is playing.
     */
    final void refreshNotification() {
        KGSong song = currentSong;
        if (song == null || !isPlaying) {
            return;
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.statusbar);
        views.setOnClickPendingIntent(R.id.notification_next, PendingIntent
                .getBroadcast(this, 0, new Intent("com.kugouhd.android.music.musicservicecommand.next"), 0));
        // The avatar is used only when its path names an existing file.
        if (!TextUtils.isEmpty(avatarPath) && new File(avatarPath).isFile()) {
            views.setImageViewUri(R.id.icon, Uri.parse(avatarPath));
        } else {
            views.setImageViewResource(R.id.icon, R.drawable.icon);
        }
        views.setTextViewText(R.id.trackname, song.getFileName());
        Notification status = new Notification();
        status.contentView = views;
        status.flags |= Notification.FLAG_ONGOING_EVENT;
        status.icon = R.drawable.stat_notify_musicplayer;
        Intent nowPlayingIntent = new Intent("android.intent.action.VIEW");
        nowPlayingIntent.setComponent(new ComponentName(this, MediaActivity.class));
        nowPlayingIntent.setFlags(269484032);
        status.contentIntent = PendingIntent.getActivity(this, 0, nowPlayingIntent, 0);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, status);
    }

    /**
     * Redraws the whole widget: title and times (or placeholders when there is no track), artist
     * image, play or pause button, lyric and play-mode icons, and click intents. It then schedules
     * message 6 on uiHandler with a delay that grows by one second per call after a track change
     * resets it: 60 ms, then 1060, 2060 and so on.
     */
    final void updateAppWidget() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.appwidget_layout2);
        Resources r = getResources();
        String musicName = getTrackName();
        String imagePath = avatarPath;
        String totalTime = DateUtils2.formatDuration(this, getDuration() / 1000L);
        String currentTime = DateUtils2.formatDuration(this, getPosition() / 1000L);
        if (TextUtils.isEmpty(musicName)) {
            views.setTextViewText(R.id.appwidget2_music_name_txt,r.getText(R.string.appwidget_txt_display_name));
            views.setTextViewText(R.id.appwidget2_totaltime,r.getText(R.string.default_time));
            views.setTextViewText(R.id.appwidget2_currenttime,r.getText(R.string.default_time));
            views.setImageViewResource(R.id.appwidget2_img_artist, R.drawable.default_album);
            views.setProgressBar(R.id.appwidget2_progressBar, 100, 0, false);
        } else {            
            views.setViewVisibility(R.id.appwidget2_music_name_txt, View.VISIBLE);
            views.setTextViewText(R.id.appwidget2_music_name_txt, musicName);
            views.setTextViewText(R.id.appwidget2_totaltime, totalTime);
            views.setTextViewText(R.id.appwidget2_currenttime, currentTime);
        }
        // Without an avatar, the picture is "<artist>.png" in singerResDir, unless the artist name
        // contains the literal in the check, in which case the default album art is used.
        if (TextUtils.isEmpty(imagePath)) {
            final String path = StoragePaths.singerResDir + ServiceUtil.getCurrentArtist() + ".png";
            File file = new File(path);
            if (file.exists() && file.isFile() && !(ServiceUtil.getCurrentArtist()).contains("未知歌手")) {
                views.setImageViewUri(R.id.appwidget2_img_artist, Uri.parse(path));
            } else {
                views.setImageViewResource(R.id.appwidget2_img_artist, R.drawable.default_album);
            }
        } else {
            views.setImageViewUri(R.id.appwidget2_img_artist, Uri.parse(imagePath));
        }

        if (isPlaying) {
            views.setImageViewResource(R.id.appwidget2_play_toggle, R.drawable.widget_pause_button_default);
        } else {
            views.setImageViewResource(R.id.appwidget2_play_toggle, R.drawable.widget_play_button_default);
        }
        
        if(PlayerSettings.isDesktopLyricMode(this)){
            views.setImageViewResource(R.id.appwidget2_minilyric, R.drawable.widget_minilyric_off);
        }else{
            views.setImageViewResource(R.id.appwidget2_minilyric, R.drawable.widget_minilyric_on);
        }
        
        // The play-mode button is hidden for channel music.
        if (!ServiceUtil.isChannelMusic()) {
            views.setViewVisibility(R.id.appwidget2_play_mode, View.VISIBLE);
            views.setViewVisibility(R.id.appwidget2_play_mode_bg, View.VISIBLE);
            PlayMode playMode = getPlayModeEnum();
            if (playMode == PlayMode.RANDOM) {
                views.setImageViewResource(R.id.appwidget2_play_mode,R.drawable.widget_playmode_repeate_random_default);
            } else if (playMode == PlayMode.REPEAT_SINGLE) {
                views.setImageViewResource(R.id.appwidget2_play_mode,R.drawable.widget_playmode_repeate_single_default);
            } else if (playMode == PlayMode.REPEAT_ALL) {
                views.setImageViewResource(R.id.appwidget2_play_mode,R.drawable.widget_playmode_repeate_all_default);
            } else if (playMode == PlayMode.SEQUENCE) {
                views.setImageViewResource(R.id.appwidget2_play_mode,R.drawable.widget_playmode_sequence_default);
            }
        } else {
            views.setViewVisibility(R.id.appwidget2_play_mode, View.INVISIBLE);
            views.setViewVisibility(R.id.appwidget2_play_mode_bg, View.INVISIBLE);
        }

        if (widgetProvider2 == null) {
            widgetProvider2 = KugouAppWidgetProvider2.getInstance();
        }

        KugouAppWidgetProvider2.bindClickIntents(this, views);
        updateWidget(appWidget2Component, views);
        
        uiHandler.removeMessages(6);
        lastWidgetUpdate = lastWidgetUpdate ==0? 60:lastWidgetUpdate + 1000L;
        uiHandler.sendEmptyMessageDelayed(6,lastWidgetUpdate);
    }
    
    /**
     * Updates only the elapsed time and the progress bar, then reschedules message 5 for the next
     * whole second. Example: a position of 12340 ms gives a delay of 660 ms. With no position
     * (-1), Java's remainder is -1 and the delay is 1001 ms. The bar counts whole seconds, so a
     * duration of 215000 ms gives a maximum of 215.
     */
    private void updateProgressWidget() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.appwidget_layout2);
    
        long spos = lastKnownPosition < 0 ? getPosition() : lastKnownPosition;
        long delay = 1000 - spos % 1000;
        if (spos >= 0 && getDuration() > 0) {
            views.setTextViewText(R.id.appwidget2_currenttime,
                    DateUtils2.formatDuration(this, spos / 1000L));
            views.setProgressBar(R.id.appwidget2_progressBar, (int) getDuration() / 1000,(int) spos / 1000, false);
        } else {
            views.setTextViewText(R.id.appwidget2_currenttime, getString(R.string.default_time));
            views.setProgressBar(R.id.appwidget2_progressBar, 100, 0, false);
        }
    
        updateWidget(appWidget2Component, views);
        uiHandler.removeMessages(5);
        uiHandler.sendEmptyMessageDelayed(5,delay);
    }
    
    /**
     * Shuffle 1 or 2 with repeat 0 or 2 counts as RANDOM; any pair not listed falls back to
     * REPEAT_ALL, the same mapping switchPlayMode cycles through.
     */
    final PlayMode getPlayModeEnum(){
        int rp = repeatMode;
        int sh = shuffleMode;
        if ((rp == 2 || rp == 0) && (sh == 1 || sh == 2)) {
            return PlayMode.RANDOM;
        } else if (rp == 1 && sh == 0) {
            return PlayMode.REPEAT_SINGLE;
        } else if (rp == 2 && sh == 0) {
            return PlayMode.REPEAT_ALL;
        } else if (rp == 0 && sh == 0) {
            return PlayMode.SEQUENCE;
        } else {
            return PlayMode.REPEAT_ALL;
        }
    }
    
    public final String getTrackName() {
        return currentSong==null?"":currentSong.getDisplayName();
    }
    
    public final String getMimeType() {
        return currentSong==null?"":currentSong.getMimeType();
    }

    public final String getDisplayName() {
        return currentSong==null?"":currentSong.getFileName();
    }

    public final String getArtistName() {
        return this.currentSong==null?"":this.currentSong.getArtistName();
    }

    public final String getArtistFromDb() {
        return this.currentSong==null?"": KGDBOperation.getSongById(this, getCurrentSongId()).getArtistName();
    }

    public final String getAlbumName() {
        return this.currentSong==null?getString(R.string.unknown_artist_name):this.currentSong.getAlbumName();
    }

    public final String getCurrentHash() {
        return currentHash;
    }

    /**
     * Network play reports the cache file; local play reports the song's own path, or null when
     * there is no song.
     */
    public final String getCurrentPath() {
        return isNetPlay?cacheFilePath:(currentSong==null?null:currentSong.getFilePath());
    }

    public final long getSongSize() {
        return (!isNetPlay && currentSong!= null) ? currentSong.getFileSize() : -1;
    }

    public final long getSongOffset() {
        return (!isNetPlay && currentSong != null) ? currentSong.getFileSize() : -1;
    }

    public final long getSongSizeValue() {
        return isNetPlay==true ? sessionSeek : (currentSong==null?0:currentSong.getFileSize());
    }
    
    public final void setSessionSeek(int sessionSeek) {
        this.sessionSeek = sessionSeek;
    }
    
    public final long getOffsetMillis() {
        return offsetMillis;
    }

    public final int getMusicType() {
        return musicType;
    }

    /**
     * Uses the engine's duration while the engine reports playing, then the stored duration if it
     * is positive, and -1 otherwise.
     */
    public final long getDuration() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            return this.mediaPlayer.getDuration();
        } else if ((this.currentSong != null) && (this.currentSong.getDuration() > 0L)) {
            return this.currentSong.getDuration();
        }

        return -1L;
    }

    /**
     * For network songs the stored duration comes first and the engine's second; other songs use
     * only the engine's duration.
     */
    public final long getSongDuration() {
        if ((this.isNetPlay) && (this.currentSong != null)) {
            long duration = this.currentSong.getDuration();
            if (duration > 0L)
                return duration;
            if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
                return this.mediaPlayer.getDuration();
            }
        }

        if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
            return this.mediaPlayer.getDuration();
        }

        return -1L;
    }
    
    public final long getPosition() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            return this.mediaPlayer.getPosition();
        }
        return -1;
    }
    
    /**
     * Clamps the target to 0..duration before seeking; for example, 400000 on a 240000 ms track
     * seeks to 240000. Returns the engine's result, or -1 when the engine does not report playing.
     */
    public final long seekTo(long pos) {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            if (pos < 0) {
                pos = 0;
            }
            if (pos > this.mediaPlayer.getDuration()) {
                pos = this.mediaPlayer.getDuration();
            }
            return this.mediaPlayer.seekTo(pos);
        }
        return -1;
    }
    
    /**
     * A repeated mode is ignored only while the queue is not empty. Mode 2 with a non-empty
     * library discards the queue, refills it with random library songs and starts the first one.
     * Mode 2 without library songs falls back to 0. Other modes only save the partial state.
     */
    public final void setShuffleMode(int shuffleMode) {
        synchronized (stateLock) {
            if (this.shuffleMode == shuffleMode && queueSize > 0) {
                return;
            }
            this.shuffleMode = shuffleMode;
            if (this.shuffleMode == 2 && hasRandomSongs()) {
                queueSize = 0;
                fillRandomQueue();
    
                queuePosition = 0;
                prepareCurrentSong();
                startPlaying();
                broadcastAction("com.kugouhd.android.music.metachanged");
            } else {
                if (this.shuffleMode == 2) {
                    this.shuffleMode = 0;
                }
                
                saveQueue(false);
            }
        }
    }
    
    /**
     * Moves the song at index1 to index2, shifting the songs in between by one, and adjusts
     * queuePosition so that it follows the same song. Negative indices are ignored, and indices
     * past the end are clamped to the last. Example: moving 1 to 3 in [A, B, C, D, E] gives [A, C,
     * D, B, E], and a position of 2 (C) becomes 1.
     */
    public final void moveQueueItem(int index1, int index2) {
        synchronized (queueLock) {
            if (index1 < 0 || index2 < 0) {
                return;
            }
            if (index1 >= queueSize) {
                index1 = queueSize - 1;
            }
            if (index2 >= queueSize) {
                index2 = queueSize - 1;
            }
            if (index1 < index2) {
                KGSong tmp = playQueue[index1];
                for (int i = index1; i < index2; i++) {
                    playQueue[i] = playQueue[i + 1];
                }
                playQueue[index2] = tmp;
                if (queuePosition == index1) {
                    queuePosition = index2;
                } else if (queuePosition >= index1 && queuePosition <= index2) {
                    queuePosition--;
                }
            } else if (index2 < index1) {
                KGSong tmp = playQueue[index1];
                for (int i = index1; i > index2; i--) {
                    playQueue[i] = playQueue[i - 1];
                }
                playQueue[index2] = tmp;
                if (queuePosition == index1) {
                    queuePosition = index2;
                } else if (queuePosition >= index2 && queuePosition <= index1) {
                    queuePosition++;
                }
            }
            broadcastAction("com.kugouhd.android.music.queuechanged");
        }
    }
    
    /**
     * Removes queued songs that match both the id and the playlist id. If the pre-picked random
     * index then points at a song with this id, the pick is dropped so the next track is chosen
     * again.
     */
    public final int removeSongsByIdAndPlaylist(long songId, long playlistId) {
        int numremoved = 0;
        synchronized (stateLock) {
        synchronized (queueLock) {
            for (int k = 0; k < queueSize; k++) {
                if (playQueue[k].getId() == songId && playQueue[k].getPlaylistId() == playlistId) {
                    numremoved += deleteQueueRange(k, k);
                    k--;
                }
            }
        }
        }
        if (numremoved > 0 && randomNextIndex >= 0 && randomNextIndex < playQueue.length) {
            KGSong song = playQueue[randomNextIndex];
            if (song != null && songId == song.getId()) {
                randomNextIndex = -1;
            }
        }
        return numremoved;
    }
    
    /**
     * index must be a valid queue position; it is not checked here. Output starts only when
     * isNeedPlay is true, and library shuffle tops up the queue after the move.
     */
    public final void playAt(int index, boolean isNeedPlay) {
        queuePosition = index;
        prepareCurrentSong();
        if(isNeedPlay){
            startPlaying();
        }
        broadcastAction("com.kugouhd.android.music.metachanged");
        if(shuffleMode == 2){
            fillRandomQueue();
        }
    }
    
    public final String getCurrentExtName(){
        return currentExtName;
    }
    
    public final boolean isSongInLibrary(){
        // Checks whether the current song belongs to playlist 1.
        return KGDBOperation.isSongInPlaylist(this, 1L, getCurrentSongId());
    }

    public final String getSongHash() {
        return currentSong != null ? currentSong.getHash():null;
    }

    /**
     * A song counts as playable when it has a hash or its mime type is audio/mpeg.
     */
    public final boolean hasPlayableSource() {
        return !TextUtils.isEmpty(getSongHash()) || "audio/mpeg".equalsIgnoreCase(getMimeType());
    }

    public final long getCurrentSongId() {
        long id = -1L;
        try {
            if (this.currentSong != null) {
                id = this.currentSong.getId();
            }
        } catch (Exception ex) {
        }
        return id;
    }
    
    /**
     * Renames only the first queued song with this id.
     */
    public final void renameSongById(long id,String newName) {
        if(playQueue != null) {
          for(int i=0;i<queueSize;i++) {
              if(playQueue[i].getId() == id) {
                  playQueue[i].setFileName(newName);
                  break;
              }
          }
        }
    }
    
    public final void setCurrentSongName(String newName) {
        if(currentSong != null){
            currentSong.setFileName(newName);
        }
    }
    
    public final void playFile(String filePath, boolean shouldDelete) {
        isNetPlay = false;
        openSource(filePath, shouldDelete);
    }


    /**
     * Advances by the play mode after pushing the current index onto playHistory. forceNextTrack
     * passes the end of a sequence and an exhausted random round. Local songs start at once;
     * network songs are left to the download that prepareSong starts.
     */
    public final void playNextTrack(boolean forceNextTrack) {
        synchronized (stateLock) {
            playSource = 1;
            if(pendingOpen){
                seekTo(0);
                startPlaying();
                return;
            }
            if (queueSize <= 0) {
                AppLog.debugWithTag(LOG_TAG, "No play queue");
                return;
            }

            if (queuePosition >= 0) {
                playHistory.add(Integer.valueOf(queuePosition));

            }
            if (playHistory.size() > 100) {
                playHistory.removeElementAt(0);
            }

            // Shuffle 1 uses the index precacheNextSong prepared, if any, so the cached song is
            // the one played. A -1 from pickRandomIndex leaves the current song in place.
            if (shuffleMode == 1) {
                if (randomNextIndex == -1) {
                    randomNextIndex = pickRandomIndex(forceNextTrack);
                    if (randomNextIndex == -1) {
                        return;
                    }
                }
                queuePosition = randomNextIndex;
                randomNextIndex = -1;
            } else if (shuffleMode == 2) {
                fillRandomQueue();
                queuePosition++;
            } else if (queuePosition >= queueSize - 1) {
                if (repeatMode == 0 && !forceNextTrack) {
                    queuePosition = -1;
                    stopPlayback(true);
                    broadcastAction("com.kugouhd.android.music.playbackend");
                    broadcastAction("com.kugouhd.android.music.queuechanged");
                    currentSongId = -1;
                    this.isPlaying = false;
                    currentHash = null;
                    currentExtName = null;
                    return;
                }

                if (repeatMode == 2 || forceNextTrack) {
                    queuePosition = 0;
                }
            } else {
                queuePosition++;
            }
            prepareCurrentSong();
            broadcastAction("com.kugouhd.android.music.metachanged");
            if (!isNetPlay) {
                startPlaying();
            }
        }
    }
    
    public final void setEqualizerBands(int[] nBandValues) {
        // Enables the equalizer with the given band gains and hands the settings to the engine.
        EqualizerSettings settings = new EqualizerSettings();
        settings.enabled = true;
        settings.bandGains = nBandValues;
        mediaPlayer.applyConfig(settings);
    }
    
    /**
     * op 2 inserts after the current song unless that song is the last, in which case the songs
     * are appended. op 1 appends and jumps to the first appended song; for example, 3 songs
     * appended to a queue of 5 start at index 5. Any other op only appends. If no song was current
     * (position below 0), playback starts from index 0.
     */
    public final void enqueueSongs(KGSong[] list, int op) {

        if (list != null) {
            if (op == 2 && queuePosition + 1 < queueSize) {
                insertSongs(list, queuePosition + 1);
                broadcastAction("com.kugouhd.android.music.queuechanged");
            } else {
                insertSongs(list, Integer.MAX_VALUE);
                broadcastAction("com.kugouhd.android.music.queuechanged");
                if (op == 1) {
                    queuePosition = queueSize - list.length;
                    prepareCurrentSong();
                    startPlaying();
                    broadcastAction("com.kugouhd.android.music.metachanged");
                    return;
                }
            }
    
            if (queuePosition < 0) {
                queuePosition = 0;
                prepareCurrentSong();
                startPlaying();
                broadcastAction("com.kugouhd.android.music.metachanged");
            }
        }
    }
    
    
    /**
     * Rebuilds the queue only when songs differ from it by object identity, in length or order. A
     * negative position picks a random start. Library shuffle is turned into queue shuffle.
     * metachanged goes out when the current id changed or both ids are -1, and local songs start
     * at once.
     */
    public final void playSongs(KGSong [] songs, int position, boolean isNetPlay) {
        synchronized (stateLock) {
            currentHash = null;
            currentExtName = null;
            if (shuffleMode == 2) {
                shuffleMode = 1;
            }
            boolean diff = false;
            int len = songs.length;
            if (queueSize == len) {
                for (int i = 0; i < len; i++) {
                    if (songs[i] != playQueue[i]) {
                        diff = true;
                        break;
                    }
                }
            } else {
                diff = true;
            }
            if (diff) {
                clearQueue();
                insertSongs(songs, -1);

                broadcastAction("com.kugouhd.android.music.queuechanged");
            }

            queuePosition = position>=0?position:randomSource.nextIndex(queueSize);
            
            playHistory.clear();
            this.isNetPlay = isNetPlay;
            long oldId = currentSongId;
            prepareCurrentSong();
            long newId = currentSongId;
            AppLog.debug("oldId:" + oldId);
            AppLog.debug("newId:" + newId);
            if (oldId != newId || oldId == -1 && newId == -1) {
                broadcastAction("com.kugouhd.android.music.metachanged");
            }

            if(!this.isNetPlay) {
                startPlaying();
            }
        }
    }
    
    /**
     * Compares by object identity, so equal songs in new objects count as different.
     */
    public final boolean isSameQueue(KGSong[] list) {
        if (list != null) {
            int len = list.length;
            if (queueSize == len) {
                for (int i = 0; i < len; i++) {
                    if (list[i] != playQueue[i]) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
    
    
    public final int removeQueueRange(int first, int last) {
        int numRemoved = deleteQueueRange(first, last);
        if (numRemoved > 0) {
            broadcastAction("com.kugouhd.android.music.queuechanged");
        }
        return numRemoved;
    }
    
    /**
     * Unlike stopAndClear, tells listeners about the queue and track after the full stop.
     */
    public final void stopAndReset(){
        stopPlayback(true);
        broadcastAction("com.kugouhd.android.music.queuechanged");
        broadcastAction("com.kugouhd.android.music.metachanged");
    }

    public final void stopAndClear(){
        stopPlayback(true);
    }
    
    public final int getShuffleMode() {
        return shuffleMode;
    }
    
    /**
     * Each change is saved to preferences at once through a partial saveQueue.
     */
    public final void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        saveQueue(false);
    }
    
    public final int getRepeatMode() {
        return repeatMode;
    }
    
    public final int getPlayModeCounter() {
        return playModeCounter;
    }
    
    public final void setAvatarPath(String avatarPath){
        this.avatarPath = avatarPath;
    }

    public final void setFullScreenAvatarPath(String fullpath){
        this.fullScreenAvatarPath = fullpath;
    }

    public final String getAvatarPath(){
        return this.avatarPath;
    }
    
    
    public final String getFullScreenAvatarPath(){
        return this.fullScreenAvatarPath;
    }
    
    /**
     * A non-zero offset equal to sessionSeek resumes the engine. The engine's position is then
     * synced to the offset in every case.
     */
    public final void setOffsetMillis(int offsetMillis){
        this.offsetMillis = offsetMillis;
        if (this.sessionSeek != 0 && offsetMillis != 0 && offsetMillis == this.sessionSeek) {
            this.mediaPlayer.resume();
        }
        this.mediaPlayer.syncPosition(offsetMillis);
    }
    
    public final int getQueuePosition() {
        return queuePosition;
    }
    
    /**
     * Returns a new array that holds the same song objects.
     */
    public final KGSong[] getQueueCopy() {
        final int len = queueSize;
        KGSong[] ret = new KGSong[len];
        for (int i = 0; i < len; i++) {
            ret[i] = playQueue[i];
        }
        return ret;
    }
    
    public final int getSourceValue(String name){
        return mediaPlayer.openSource(name);
    }
    
    /**
     * Starts output for a source the engine already holds; nothing happens without one or in state
     * 2. Unless repeat single is on, a track longer than 2 s that is within its last 2 s first
     * advances to the next song, for example position 178500 of 180000 (at least 178000). Then
     * audio focus is requested, the broadcasts go out (loadlyr starts lyric loading), message 5
     * follows in 500 ms and, unless resuming from state 4, message 4 follows after 1 s.
     */
    public final void startPlaying(){
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }
        if (playerState == 2) {
            return;
        }
        long duration = mediaPlayer.getDuration();
        boolean isResume = playerState == 4;
        if (repeatMode != 1 && duration > 2000
                && mediaPlayer.getPosition() >= duration - 2000) {
            playNextTrack(true);
        }
        mediaKeyHelper.requestFocus();
        mediaPlayer.finishTrack();
        if (!isPlaying) {
            isPlaying = true;
        }
        broadcastAction("com.kugouhd.android.music.playstatechanged");
        broadcastAction("com.kugouhd.android.music.listchanged");
        broadcastAction("com.kugouhd.android.music.loadlyr");
        playbackHandler.sendEmptyMessageDelayed(5, 500);
        if (!isResume) {
            playbackHandler.sendEmptyMessageDelayed(4, 1000);
        }
    }
    
    public final void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    /**
     * Does nothing when not playing, so repeated pause requests send no extra broadcasts.
     */
    public final void pausePlayback() {
        if (this.isPlaying) {
            this.mediaPlayer.pause();
            this.isPlaying = false;
            broadcastAction("com.kugouhd.android.music.playstatechanged");
            broadcastAction("com.kugouhd.android.music.listchanged");
        }
    }
    
    /**
     * Maps actions to widget redraws. Track, play-state and completion changes redraw everything
     * plus the progress. A playing tick updates only the progress and sends a second, plain
     * playbackplaying intent without extras. Avatar, play-mode and mini-lyric changes redraw the
     * widget.
     */
    private void dispatchStateChange(String what) {
        if("com.kugouhd.android.music.playbackcomplete".equals(what)
                ||"com.kugouhd.android.music.metachanged".equals(what)
                ||"com.kugouhd.android.music.playstatechanged".equals(what)){
            updateAppWidget();
            updateProgressWidget();
        }else if("com.kugouhd.android.music.playbackplaying".equals(what) && isPlaying) {
            updateProgressWidget();
            Intent playIntent = new Intent("com.kugouhd.android.music.playbackplaying");
            sendBroadcast(playIntent);
        }else if("com.kugouhd.android.music.avatarchanged".equals(what) ){
            updateAppWidget();
        }else if("com.kugouhd.android.music.avatarfullscreenchanged".equals(what)) {
            
        }else if("com.kugouhd.android.music.playmodechanged".equals(what)){
            updateAppWidget();
        }else if("com.kugouhd.android.music.minilyricchanged".equals(what)){
            updateAppWidget();
        }
        
    }

    boolean isPlaying = false;
    
    public final boolean isPlaying() {
        return isPlaying;
    }
    
    public final boolean isNetPlay(){
        return isNetPlay;
    }
    
    /**
     * True only during network play while a stream has been requested and not yet prepared.
     */
    public final boolean isLoadingNetwork() {
        return this.isNetPlay && !this.preparedFlag && this.playingNetwork;
    }
    
    /**
     * In shuffle 1, pops the most recent history index, or picks a random index when the history
     * is empty. Other modes step back and wrap from 0 to the last song. Local songs start at once;
     * network songs wait for their download.
     */
    public final void playPrevious() {
        synchronized (stateLock) {
            playSource = 3;
            if (pendingOpen) {
                seekTo(0);
                startPlaying();
                return;
            }
            if (queueSize <= 0) {
                Log.d(LOG_TAG, "No play queue");
                return;
            }
            if (shuffleMode == 1) {
                int histsize = playHistory.size();
                if (histsize == 0) {
                    if (randomNextIndex == -1) {
                        randomNextIndex = pickRandomIndex(false);
                        if (randomNextIndex == -1) {
                            return;
                        }
                    }
                    queuePosition = randomNextIndex;
                    randomNextIndex = -1;
                } else {
                    Integer pos = (Integer) playHistory.remove(histsize - 1);
                    queuePosition = pos.intValue();
                }
            } else {
                if (queuePosition > 0) {
                    queuePosition--;
                } else {
                    queuePosition = queueSize - 1;
                }
            }

            prepareCurrentSong();
            
            broadcastAction("com.kugouhd.android.music.metachanged");

            if (!isNetPlay) {
                startPlaying();
            }
        }
    }

    /**
     * Records the current index in playHistory and prepares the song at the unchanged
     * queuePosition, then starts it if it is local. Unlike playNextTrack, it never moves the
     * position.
     */
    public final void playNext() {
        synchronized (stateLock) {
            playSource = 1;
            if(pendingOpen){
                seekTo(0);
                startPlaying();
                return;
            }
            if (queueSize <= 0) {
                AppLog.debugWithTag(LOG_TAG, "No play queue");
                return;
            }
            if (queuePosition >= 0) {
                playHistory.add(Integer.valueOf(queuePosition));
            }
            if (playHistory.size() > 100) {
                playHistory.removeElementAt(0);
            }
            prepareCurrentSong();
            broadcastAction("com.kugouhd.android.music.metachanged");
            if (!isNetPlay) {
                startPlaying();
            }
        }
    }
    
    /**
     * Nulls the used slots, resets the position to 0, drops the pre-picked random index and stops
     * fully. It sends no broadcast; playSongs sends queuechanged after refilling.
     */
    public final void clearQueue(){
        for (int i = 0; i < queueSize; i++) {
            playQueue[i] = null;
        }
        queueSize = 0;
        queuePosition = 0;
        this.randomNextIndex = -1;
        stopPlayback(true);
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
        
    }
    
    /**
     * Skips to the next song on a shake while playing with the swing setting on. A shake means at
     * least two axes moved more than the configured threshold from the last shake reading, which
     * then becomes the new baseline. Only a shake more than a second after the previous one skips;
     * because each shake resets the time, shakes at 0, 800 and 1600 ms skip once.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean swing = PlayerSettings.isSwingAccuracyEnabled(this);
        if (swing == false || isPlaying == false) {
            return;
        }
        int updateFrequency = PlayerSettings.getSwingAccuracy(this);
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        
        
        boolean shaking = (Math.abs(x - lastX) > updateFrequency 
                && (Math.abs(y -lastY) > updateFrequency || Math.abs(z - lastZ) > updateFrequency))
                || (Math.abs(y - lastY) > updateFrequency 
                && (Math.abs(x - lastX) > updateFrequency || Math.abs(z - lastZ) > updateFrequency))
                || (Math.abs(z - lastZ) > updateFrequency
                && (Math.abs(x - lastX) > updateFrequency || Math.abs(y - lastY) > updateFrequency));
        if(shaking) {
            lastX = x;
            lastY = y;
            lastZ = z;
            long curTime = System.currentTimeMillis();

            if (curTime - lastShakeTime > 1000) {
                playNextTrack(true);
            }

            lastShakeTime = curTime;
        }
    }

    
    public final void setPlaySource(int source) {
        this.playSource = source;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // A new client cancels the idle timer so the service is kept while bound.
        idleHandler.removeCallbacksAndMessages(null);
        isBound = true;
        return binder;
    }
    
    @Override
    public void onRebind(Intent intent) {
        idleHandler.removeCallbacksAndMessages(null);
        isBound = true;
    }
    
    /**
     * Restores any saved play mode and saves the full queue. Returning true makes Android call
     * onRebind for the next client. When the service is not playing and not kept alive, an empty
     * queue with no pending uiHandler message 1 stops the service at once; otherwise the
     * one-minute idle timer is armed.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        isBound = false;
        restorePlayMode();
        saveQueue(true);
        if (!isPlaying && !keepAlive) {
            if (queueSize <= 0 && !uiHandler.hasMessages(1)) {
                stopSelf(startId);
            } else {
                Message msg = idleHandler.obtainMessage();
                idleHandler.sendMessageDelayed(msg, 1 * 60 * 1000);
            }
        }
        return true;
    }
    
    /**
     * Sets up the service in order: native libraries, widget manager, preferences, receivers,
     * audio focus, wake lock, idle timer, accelerometer, handlers, codec and engine. The engine
     * and handlers exist before message 9 is posted to the background handler, and the play modes
     * are read from preferences last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        NativeLibLoader.loadLibraries();
        
        appWidgetManager =AppWidgetManager.getInstance(this);
        
        getResources().getDimension(R.dimen.widget4_avatar_size);
        
        prefs = getSharedPreferences("Music", 3);

        if (mediaMountReceiver == null) {
            mediaMountReceiver = new MediaMountReceiver(this);
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            iFilter.addDataScheme("file");
            registerReceiver(mediaMountReceiver, iFilter);
        }

        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.togglepause");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.pause");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.next");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.previous");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.exit");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.switch_playmode");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.switch_minilyric");
        commandFilter.addAction("com.kugouhd.android.music.showminilyric");
        commandFilter.addAction("com.kugouhd.android.music.hideminilyric");
        commandFilter.addAction("com.kugouhd.android.music.playstatechanged");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.change_avatar");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.change_avatar_full_screen");
        commandFilter.addAction("com.kugouhd.android.music.musicservicecommand.change_lyr");
        commandFilter.addAction("com.kugouhd.android.music.delete.queuechanged");
        commandFilter.addAction("com.kugouhd.android.music.playbackend");

        
        registerReceiver(commandReceiver, commandFilter);

        IntentFilter inOther = new IntentFilter();
        inOther.addAction("com.android.alarmclock.ALARM_ALERT");
        inOther.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(alarmHeadsetReceiver, inOther);

        mediaKeyHelper = new AudioFocusController(getApplicationContext());

        PowerManager pm = (PowerManager) getSystemService("power");
        // The wake lock is not reference-counted, so the single release in onDestroy frees it
        // however often it was acquired.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        wakeLock.setReferenceCounted(false);

        Message msg = idleHandler.obtainMessage();
        idleHandler.sendMessageDelayed(msg, 1 * 60 * 1000);
        SensorManager sm = (SensorManager) getSystemService("sensor");
        List<Sensor> list = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (list != null && list.size() > 0) {
            sensorRegistered = sm.registerListener(this, list.get(0), SensorManager.SENSOR_DELAY_NORMAL);
        }

        final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes any notification id 1 left from an earlier run.
        nm.cancel(1);

        avatarManager = new AvatarDownloadManager(this, progressListener);
        avatarHandler = new SongReportHandler(this, getWorkerLooper());
        lyricLoader = new LyricLoader(this, timerCallback);
        lyricHandler = new StatReportHandler(this, getWorkerLooper());

        backgroundThread = new HandlerThread("KugouPLaybackService$backgroundThread");
        backgroundThread.start();
        playbackHandler = new DbWriteHandler(this, backgroundThread.getLooper());

        // The codec is initialised only when the native libraries loaded.
        if( NativeLibLoader.isLoaded()) {
            FFMpegPlayer.setDebugEnabled(AppLog.isEnabled());
            try {
                FFMpegPlayer.initSelfCodec(new String(KugouApplicationHD.codecKey.getBytes(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A previous engine is released before a new one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new PlaybackEngine(this);
        mediaPlayer.setHandler(uiHandler);
        playbackHandler.sendEmptyMessage(9);

        widgetLyricHelper = new MiniLyricWindow(this.getBaseContext());
        
        repeatMode = prefs.getInt("repeatmode", 2);
        shuffleMode = prefs.getInt("shufflemode", 0);

    }
    
    /**
     * Keeps startId for stopSelf in onUnbind, then handles a command named by either the "command"
     * extra or the intent action. It ends by re-arming the idle timer and returns START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        idleHandler.removeCallbacksAndMessages(null);

        if (intent != null) {
            String action = intent.getAction();
            String command = intent.getStringExtra("command");
            if ("next".equals(command)
                    || "com.kugouhd.android.music.musicservicecommand.next".equals(action)) {
                playNextTrack(true);
            } else if ("previous".equals(command)
                    || "com.kugouhd.android.music.musicservicecommand.previous".equals(action)) {
                playPrevious();
            } else if ("togglepause".equals(command)
                    || "com.kugouhd.android.music.musicservicecommand.togglepause".equals(action)
                    || "com.kugouhd.android.music.musicservicecommand.togglepause_from_widget".equals(action)) {
                // A playing service pauses unless suppressPause is set, in which case the flag is
                // consumed instead. Requests that arrive by action rather than by the command
                // extra also hide or show the mini-lyric window.
                if (isPlaying) {
                    if (!suppressPause) {
                        pausePlayback();
                    } else {
                        suppressPause = false;
                    }
                    if (!"togglepause".equals(command)) {
                        hideWidgetLyric();
                    }
                } else {
                    // Only the keepPausedOnRestore reset depends on the widget action;
                    // restoreQueue and startPlaying run for every resume request.
                    if ("com.kugouhd.android.music.musicservicecommand.togglepause_from_widget".equals(action))
                        KugouApplicationHD.keepPausedOnRestore = false;
                        restoreQueue();
                        startPlaying();
                    if (!"togglepause".equals(command)) {
                        showWidgetLyric();
                    }
                    }

                if ((widgetLyricHelper != null)) {
                    widgetLyricHelper.updatePlayButton();
                }
            } else if ("pause".equals(command)
                    || "com.kugouhd.android.music.musicservicecommand.pause".equals(action)) {
                pausePlayback();
            } else if ("stop".equals(command)) {
                pausePlayback();
                seekTo(0);
            } else if ("com.kugouhd.android.music.musicservicecommand.exit".equals(action)) {
                // Exit pauses, stops fully and ends the whole process.
                pausePlayback();
                stopPlayback(true);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if ("switchplaymode".equals(command)
                    || "com.kugouhd.android.music.musicservicecommand.switch_playmode".equals(action)) {
                switchPlayMode();
            } else if ("com.kugouhd.android.music.musicservicecommand.switch_minilyric".equals(action)) {
                    AppLog.debugWithTag("MiniLyric", "setMiniLyricBtn=================");
                    if (widgetLyricHelper == null) {
                        widgetLyricHelper = new MiniLyricWindow(this);
                    }
                    if (PlayerSettings.isDesktopLyricMode(this)) {
                        PlayerSettings.setDesktopLyricMode(this, false);
                        widgetLyricHelper.stop();
                    } else {
                        PlayerSettings.setDesktopLyricMode(this, true);
                        widgetLyricHelper.start();
                    }

                    broadcastAction("com.kugouhd.android.music.minilyricchanged");
            }
        }
        idleHandler.removeCallbacksAndMessages(null);
        Message msg = idleHandler.obtainMessage();
        idleHandler.sendMessageDelayed(msg, 1 * 60 * 1000);

        return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
        // Releases the codec, sensor, audio focus, engine, receivers, wake lock, handlers, task
        // queue and background thread, waiting up to 500 ms for that thread. It then kills the
        // process unless KGTempService is running.
        super.onDestroy();
        if (NativeLibLoader.isLoaded()) FFMpegPlayer.quitSelfCodec();
        if (sensorRegistered == true) {
            ((SensorManager) getSystemService("sensor")).unregisterListener(this);
            sensorRegistered = false;
        }
    
        if (mediaKeyHelper != null) {
            mediaKeyHelper.abandonFocus();
            mediaKeyHelper.stopPhoneListening();
        }
    
        if (this.isPlaying) {
            Log.e(LOG_TAG, "Service being destroyed while still playing.");
        }
    
        mediaPlayer.release();
        mediaPlayer = null;
        AudioFocusController.unregisterMediaButton(this);
    
        idleHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    
    
        unregisterReceiver(commandReceiver);
        if (mediaMountReceiver != null) {
            unregisterReceiver(mediaMountReceiver);
            mediaMountReceiver = null;
        }
        unregisterReceiver(alarmHeadsetReceiver);
        wakeLock.release();
        
        this.currentHash = null;
        this.currentExtName = null;
        
    
        uiDelayHandler.removeCallbacksAndMessages(null);
        uiDelayHandler = null;
        
        avatarHandler.removeCallbacksAndMessages(null);
        avatarHandler = null;
        lyricHandler.removeCallbacksAndMessages(null);
        lyricHandler = null;
        
        TaskQueue.getInstance().shutdown();
        if (backgroundThread != null) {
            backgroundThread.getLooper().quit();
            try {
                backgroundThread.join(500);
            } catch (InterruptedException e) {
            }
        }
        if (!KGTempService.isRunning()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } 
    }
    
    public final String getCurrentTrackName() {
        return currentTrackName;
    }

    final void sendRetryMessage() {
        // Replaces any pending message 7 with a new one, so retries do not pile up.
        playbackHandler.removeMessages(7);
        playbackHandler.sendEmptyMessage(7);
    }

    static void markCompletionPending(KugouPlaybackService service) {
        service.completionPending = true;
    }

    static void clearPendingAvatar(KugouPlaybackService service) {
        service.pendingAvatar = false;
    }

    static void markPlayedToEnd(KugouPlaybackService service) {
        service.playedToEnd = true;
    }

    // decides whether the song after the current one should be cached ahead of time
    static void precacheNextSong(KugouPlaybackService service) {
        // Shuffle 1 pre-picks randomNextIndex so that playNextTrack takes the same song; other
        // modes take the next index and wrap from the end to 0. A download is prepared when the
        // song has no row, when a network song has no local copy and its download record is
        // missing or under 25 percent, or when a local song's file is gone.
        boolean needCache = false;
        if (AppUtils.isSdCardMounted() && service.queueSize > 0) {
            int next;
            if (service.shuffleMode == 1) {
                service.randomNextIndex = service.pickRandomIndex(true);
                if (service.randomNextIndex == -1) {
                    return;
                }
                next = service.randomNextIndex;
            } else {
                service.randomNextIndex = -1;
                next = service.queuePosition + 1;
            }
            if (next >= 0) {
                int index = next > service.queueSize - 1 ? 0 : next;
                KGSong song = service.playQueue[index];
                if (song != null) {
                    if (song.getType() == 1) {
                        String hash = song.getHash();
                        String fileName = song.getFileName();
                        boolean mp3 = PlayerSettings.isNetPlayAllowed(service);
                        String fileExt = mp3 ? "mp3" : "m4a";
                        song.setExtName(fileExt);
                        if (!mp3) {
                            song.setBitrateQuality(33);
                            if (song.getQualityCode() <= 0) {
                                song.setQualityCode(1048576);
                            }
                        } else if (song.getBitrate() <= 0) {
                            song.setBitrateQuality(192);
                        }
                        song.setFilePath(StringUtil.buildCachePath(fileName, hash, fileExt));
                    }
                    long id = song.getId();
                    if (id <= 0L) {
                        id = KGDBOperation.getOrInsertSongId(service, song);
                        song.setId(id);
                    }
                    KGSong dbSong = KGDBOperation.getSongById(service, id);
                    if (dbSong == null) {
                        needCache = true;
                    } else {
                        int type = dbSong.getType();
                        int netType = dbSong.getNetType();
                        String hash = dbSong.getHash();
                        String ext = dbSong.getExtName();
                        String path = dbSong.getFilePath();
                        if (type != 0 && (type != 1 || netType != 2)) {
                            if (!KGDBOperation.hasSong(service, hash, ext)) {
                                String key = DownloadManager.buildTaskKey(hash, ext);
                                DownloadTask record = KGDBOperation.getDownloadByKey(service.getBaseContext(), key);
                                if (record != null && record.getFileSize() > 0L) {
                                    // Example: 1000000 of 5000000 bytes downloaded gives 1000000 *
                                    // 100 / 5000000 = 20, which is under 25, so a download is
                                    // prepared.
                                    if ((int) (record.getDownloadedSize() * 100L / record.getFileSize()) < 25) {
                                        needCache = true;
                                    }
                                } else {
                                    needCache = true;
                                }
                            }
                        } else if (!FileUtils.exists(path)) {
                            KGDBOperation.clearSongFileInfo(service, id);
                            service.sendBroadcast(new Intent("com.kugouhd.android.local_to_netsong"));
                            needCache = true;
                        }
                    }
                    AppLog.debug("needCache=" + needCache);
                    if (needCache) {
                        String hash = song.getHash();
                        String fileName = song.getFileName();
                        String fileExt = PlayerSettings.isNetPlayAllowed(service) ? "mp3" : "m4a";
                        String cachePath = StringUtil.buildCachePath(fileName, hash, fileExt);
                        DownloadManager.getInstance().prepareDownload(fileName, hash, fileExt, cachePath);
                    }
                }
            }
        }
    }

    static KGSong[] getHistorySongs(KugouPlaybackService service) {
        // Maps each history index to its queue entry in the same order; returns null when the
        // history is empty.
        int size = service.playHistory.size();
        if (size > 0) {
            KGSong[] songs = new KGSong[size];
            for (int i = 0; i < size; i++) {
                songs[i] = service.playQueue[((Integer) service.playHistory.get(i)).intValue()];
            }
            return songs;
        }
        return null;
    }

    // switches the current net song between its mp3 and m4a version
    static void switchNetQuality(KugouPlaybackService service) {
        // Needs mounted storage, free space and a current hash; the first two show a toast when
        // missing, and an empty hash does nothing.
        if (!AppUtils.isSdCardMounted()) {
            service.showToastAsync("SD卡不可用，暂时不能播放");
        } else if (!AppUtils.hasEnoughStorage()) {
            service.showToastAsync(service.getString(R.string.no_enough_space));
        } else if (!TextUtils.isEmpty(service.currentHash)) {
            String hash = service.currentHash;
            String ext;
            if ("mp3".equalsIgnoreCase(service.currentExtName)) {
                ext = "m4a";
            } else {
                ext = "mp3";
            }
            KGSong song = KGDBOperation.getFirstSongWhere(service,
                    "hashValue = '" + escapeSql(hash) + "' COLLATE NOCASE  AND extName = '" + ext
                            + "' COLLATE NOCASE ");
            // When no row exists for the other format, a placeholder type 1 song with fixed sizes
            // is built from the current song's name, duration and display name, with its own cache
            // path.
            if (song == null) {
                song = new KGSong();
                song.setBitrateQuality("mp3".equalsIgnoreCase(ext) ? 192 : 33);
                song.setFileSize(5120000L);
                song.setQualityCode(1024000);
                song.setFileName(service.currentSong.getFileName());
                song.setHash(hash);
                song.setExtName(ext);
                song.setDuration(service.currentSong.getDuration());
                song.setNetType(0);
                song.setType(1);
                song.setDisplayName(service.currentSong.getDisplayName());
                song.setFilePath(StringUtil.buildCachePath(service.currentSong.getFileName(), hash, ext));
            }
            service.stopPlayback(false);
            service.currentSong = song;
            if (service.currentSong != null) {
                service.prepareSong(service.currentSong);
                long oldId = service.currentSongId;
                long newId = service.getCurrentSongId();
                // currentSongId still holds the id from the last prepareCurrentSong, so a change
                // of format that changes the row id triggers metachanged.
                if (oldId != newId || oldId == -1L && newId == -1L) {
                    service.broadcastAction("com.kugouhd.android.music.metachanged");
                }
                if (!service.isNetPlay) {
                    service.startPlaying();
                }
            }
        }
    }

    static boolean canSwitchQuality(KugouPlaybackService service) {
        boolean result = false;
        KGSong song = service.currentSong;
        if (song != null) {
            int type = song.getType();
            int netType = song.getNetType();
            String hash = song.getHash();
            // && binds tighter than ||, so any type 1 song qualifies, while a net type 3 song
            // qualifies only with a hash.
            if (type == 1 || netType == 3 && !TextUtils.isEmpty(hash)) {
                result = true;
            }
        }
        return result;
    }

    static boolean isLowQuality(KugouPlaybackService service) {
        KGSong song = service.currentSong;
        return song != null && song.getQualityLevel() == AudioQuality.QUALITY_LOW.getValue();
    }

    static boolean isCurrentOnline(KugouPlaybackService service) {
        boolean result = true;
        KGSong song = service.currentSong;
        if (song != null) {
            if (song.getType() != 1) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    static void retryNext(KugouPlaybackService service) {
        // Allows four retries: the counter goes 1 to 4 with a retry each time, and the fifth call
        // stops. A successful playUrl resets the count to 0.
        if (++service.widgetRetryCount < 5) {
            service.sendRetryMessage();
        }
    }

    static void reloadCurrentSong(KugouPlaybackService service) {
        // Clears the hash and extension, then prepares the song at the same position again and
        // starts it if it is local.
        service.currentHash = null;
        service.currentExtName = null;
        if (service.queuePosition >= 0 && service.queuePosition < service.playQueue.length) {
            service.stopPlayback(false);
            service.prepareCurrentSong();
            service.broadcastAction("com.kugouhd.android.music.metachanged");
            if (!service.isNetPlay) {
                service.startPlaying();
            }
        }
    }

    static int removeById(KugouPlaybackService service, long[] songIds) {
        return service.removeSongsById(songIds);
    }

    static int removeByHash(KugouPlaybackService service, String[] hashValues) {
        return service.removeSongsByHash(hashValues);
    }

    static void countPlayedSong(KugouPlaybackService service, KGSong song) {
        // Counts each played song for the session and broadcasts the total. Only local library
        // plays (musicType 1, not network) with a row id raise the stored play count.
        if (song != null) {
            long id = song.getId();
            service.playSongsCount++;
            service.sendBroadcast(new Intent("com.zaltatro.android.update_play_songs_count_action")
                    .putExtra("count", service.playSongsCount));
            if (service.musicType == 1 && !service.isNetPlay && id > 0L) {
                KGDBOperation.incrementPlayCount(service.getApplicationContext(), id);
            }
        }
    }

    static void updatePlayInfoOnMetaChange(KugouPlaybackService service, KGSong song, int position) {
        // Shows the song as current without preparing it: it stops the engine, sets the song and
        // position, marks the engine stopped and sends metachanged directly. Because it skips
        // broadcastAction, the avatar, lyric and widget side effects do not run. It also clears
        // metaChangePending.
        service.isPlaying = false;
        AppLog.debugWithTag("FFMpegMediaPlayer", "MSG_UPDATE_PLAY_INFO_WHEN_META_CHANGE stop : " + song.getFileName());
        service.stopPlayback(false);
        service.currentSong = song;
        service.queuePosition = position;
        service.currentTrackName = song.getFileName();
        service.mediaPlayer.markStopped();
        service.sendBroadcastWithExtras("com.kugouhd.android.music.metachanged");
        service.metaChangePending = false;
    }

    static void postInsertSongs(KugouPlaybackService service, KGSong[] songs) {
        // Queues message 8 with the songs on the background handler after 500 ms; null or empty
        // arrays are ignored.
        if (songs != null && songs.length > 0) {
            Message msg = service.playbackHandler.obtainMessage();
            msg.obj = songs;
            msg.what = 8;
            service.playbackHandler.sendMessageDelayed(msg, 500L);
        }
    }

    static void insertAndPlaySongs(KugouPlaybackService service, KGSong[] songs, boolean forcePlay) {
        // An empty queue is replaced through playSongs starting at index 0. Otherwise the songs go
        // after the current one and play when forced or when nothing is playing; a queue of
        // exactly one song plays index 0.
        if (songs != null && songs.length > 0) {
            if (service.queueSize <= 0) {
                service.playSongs(songs, 0, false);
            } else {
                int position = service.queuePosition + 1;
                service.insertSongs(songs, position);
                service.broadcastAction("com.kugouhd.android.music.queuechanged");
                if (forcePlay || !service.isPlaying) {
                    if (service.queueSize == 1) {
                        service.queuePosition = 0;
                    } else {
                        service.queuePosition = position;
                    }
                    service.prepareCurrentSong();
                    service.broadcastAction("com.kugouhd.android.music.metachanged");
                    service.startPlaying();
                }
            }
        }
    }

    static boolean isPlayerInitialized(KugouPlaybackService service) {
        return service.mediaPlayer != null ? service.mediaPlayer.isPlaying() : false;
    }

    static void savePlayMode(KugouPlaybackService service) {
        // Snapshot that restorePlayMode puts back when the last client unbinds.
        service.savedShuffleMode = service.shuffleMode;
        service.savedRepeatMode = service.repeatMode;
        service.sendBroadcast(new Intent("com.kugouhd.android.music.playmodechanged"));
    }

    static int getAvatarSize(KugouPlaybackService service) {
        return service.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    static void reportPlayStart(KugouPlaybackService service) {
        // The record kind passed to addRecord is 2 for network play and 1 otherwise; the
        // statistics tasks then run in the background.
        if (service.isNetPlay) {
            service.playRecordId = PlayHistoryUtils.addRecord(service, service.getCurrentSongId(),
                    service.getDuration(), 2);
        } else {
            service.playRecordId = PlayHistoryUtils.addRecord(service, service.getCurrentSongId(),
                    service.getDuration(), 1);
        }
        BackgroundRunner.runInBackground(new PlayRecordTask(service, 1, false));
        CountTriple countTriple = new CountTriple();
        countTriple.setThird(0);
        countTriple.setSecond(1);
        countTriple.setFirst(16);
        BackgroundRunner.runInBackground(new DeviceEventTask(service, countTriple));
        BackgroundRunner.runInBackground(new NetSongPauseBufferTask(service));
        BackgroundRunner.runInBackground(StatsUploadTask.getInstance(service));
        BackgroundRunner.runInBackground(new LifecycleStatTask(service, 2));
        BackgroundRunner.runInBackground(new DeepActiveTask(service));
    }

    static void stopWithoutClear(KugouPlaybackService service) {
        service.stopPlayback(false);
    }

    static void requestRestore(KugouPlaybackService service) {
        service.needsRestore = true;
    }

    static void notifyChange(KugouPlaybackService service, String what) {
        service.broadcastAction(what);
    }

    static void scheduleStateUpdate(KugouPlaybackService service) {
        service.uiHandler.sendEmptyMessageDelayed(4, 10L);
    }

    static void applyPlayMode(KugouPlaybackService service, int modeId) {
        service.applyPlayModeFromMenu(modeId);
    }

    static void dispatchChange(KugouPlaybackService service, String what) {
        service.dispatchStateChange(what);
    }

    static void updateExtName(KugouPlaybackService service, String extName) {
        // Stores the extension in lower case in the database but keeps the given case in memory;
        // for example, MP3 is written as mp3 while currentExtName stays MP3. Songs without a
        // positive id are left unchanged.
        long id = service.getCurrentSongId();
        if (id > 0L) {
            KGDBOperation.updateExtName(service, extName.toLowerCase(), id);
            long playlistId = service.currentSong.getPlaylistId();
            if (playlistId > 0L) {
                KGDBOperation.updatePlaylistSongExt(service, extName.toLowerCase(), id, playlistId);
            }
            service.currentSong.setExtName(extName);
            service.currentExtName = extName;
        }
    }

    static void postSwitchResult(KugouPlaybackService service, boolean success) {
        // Posts message 7 on success and 8 on failure to uiHandler after 10 ms.
        if (success) {
            service.uiHandler.sendEmptyMessageDelayed(7, 10L);
        } else {
            service.uiHandler.sendEmptyMessageDelayed(8, 10L);
        }
    }

    static void showToast(KugouPlaybackService service, String text) {
        service.showToastAsync(text);
    }

    static void clearLyricLoading(KugouPlaybackService service) {
        service.lyricLoading = false;
    }

    static void clearPlaying(KugouPlaybackService service) {
        service.isPlaying = false;
    }

    static void resetWidgetDelay(KugouPlaybackService service) {
        service.lastWidgetUpdate = 0L;
    }

    static void saveFullQueue(KugouPlaybackService service) {
        service.saveQueue(true);
    }
}
