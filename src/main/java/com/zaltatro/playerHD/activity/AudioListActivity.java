/*
 * Shows one song list, chosen by the launching intent's "activity_index_key": all songs (4), a
 * playlist (15) or a classification (35), and lets the user play, sort, edit, search and download
 * from it. onCreate reads the list type, registers a broadcast receiver and builds two handlers on
 * the base class's worker looper. loadFromIntent queries KGDBOperation and hands the result to
 * showSongList. That posts message 10 to uiHandler, whose handling leads to updateAdapter, which
 * creates or refills the LocalAudioAdapter and posts message 4, 5 or 6. Menu picks and taps post
 * numbered messages to playlistHandler. The fields listType, playlistId and classificationType are
 * shared state that select the query, the menus and the extras sent to other screens.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.LocalAudioAdapter;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.ResultBundle;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.skin.SkinColorType;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHD.widget.AlertDialogBuilder;
import com.zaltatro.playerHD.widget.LetterListView;
import com.zaltatro.playerHD.widget.MenuItemWrapper;
import com.zaltatro.playerHD.widget.keyboard;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Also serves as the click listener for the header bar views and, through onItemClick, for the
 * rows of the "more" dialog.
 */
public class AudioListActivity extends BaseListSearchActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Set only when listType is 4; for other types these stay null, which is why onSkinUpdated
     * checks them before use.
     */
    LetterListView letterListView;
    TextView overlayView;
    /**
     * Guards the window manager calls so the overlay is added at most once and removed in
     * onDestroy only if it was added.
     */
    private boolean overlayAdded = false;
    LocalAudioAdapter adapter5;
    HideLetterRunnable listenerCallback = new HideLetterRunnable();
    private WindowManager windowManager;
    private WindowManager.LayoutParams overlayLayoutParams;


    /**
     * Static, so it is shared by every instance: onCreate sets it for types 4 and 35, and
     * onDestroy of any instance clears it.
     */
    public static boolean isShow = false;

    String sortKey = "";
    int sortMode = 0;

    boolean resumed;
    private int audioCount;
    /**
     * Created in onCreate on the worker looper and emptied and nulled in onDestroy. This class
     * posts message codes 2 to 8, 10 and 11 to it.
     */
    PlaylistWorkerHandler playlistHandler;
    /**
     * Parsed from the intent data URI in loadFromIntent for type 15. Id 1 gets special treatment:
     * it sorts descending, hides the import button, has its own empty hint and shows no menu
     * button.
     */
    long playlistId;
    // 列表类型：4 全部歌曲，15 歌单，35 分类
    int listType;
    // 分类排序的分类类型
    int classificationType = -1;
    // 分类排序的分类值
    String classificationValue;
    /**
     * The song that onActivityResult adds to the playlist returned for request code 1.
     */
    private KGSong pendingSong;

    private Button scanButton;
    Button importButton;
    private View headerRandomView;
    private View headerSearchView;
    private View headerEditView;
    private View headerRescanView;

    /**
     * Stores the chosen order (0 add time, 1 song name, 2 play times, as showMenuItemTitle passes
     * them) under the key for classification type 1, 2 or 3. Any other type, such as -1 when no
     * classification was given, writes nothing. commit() writes synchronously, so a read made
     * right after this call sees the new value.
     */
    private void saveSortType(int type, int value) {
        switch (type) {
            case 1:
                final SharedPreferences musicArtistsetting1 = getSharedPreferences("setting",
                        MODE_PRIVATE);
                musicArtistsetting1.edit().putInt("artist_sort_type_key", value).commit();
                break;
            case 2:
                final SharedPreferences musicFileTypesetting1 = getSharedPreferences(
                        "setting", MODE_PRIVATE);
                musicFileTypesetting1.edit().putInt("fileformat_sort_type_key", value).commit();
                break;
            case 3:
                final SharedPreferences musicFilesetting1 = getSharedPreferences("setting",
                        MODE_PRIVATE);
                musicFilesetting1.edit().putInt("folder_sort_type_key", value).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same type codes as saveSortType. Each query passes the sort order that AppUtils
     * reads back for that type, so a value saved by saveSortType changes the order of the next
     * query. Any other type returns null.
     */
    ArrayList queryAudioList(int type, String querString) {
        ArrayList songList = null;
        switch (type) {
            case 1:
                songList = KGDBOperation.getSongsByArtist(AudioListActivity.this, querString,
                        AppUtils.getArtistSortType(AudioListActivity.this));
                break;
            case 2:
                songList = KGDBOperation.getSongsByQuality(AudioListActivity.this, querString,
                        AppUtils.getFileFormatSortType(AudioListActivity.this));
                break;
            case 3:
                songList = KGDBOperation.getSongsByParentPath(AudioListActivity.this, querString,
                        AppUtils.getFolderSortType(AudioListActivity.this));
                break;
            default:
                break;
        }
        return songList;
    }

    /**
     * A negative size, for example -1, gives the empty string. A size of zero or more is turned
     * into a readable string with units by android.text.format.Formatter.
     */
    String formatSize(long size) {
        return size >= 0L ? Formatter.formatFileSize(this, size) : "";
    }

    // 按广播中的 type 通知后台重新加载列表
    void refreshByType(Intent intent) {
        // Removing the pending message before sending it again collapses a burst of broadcasts
        // into one queued reload. A missing "type" extra reads as -1 and does nothing.
        switch (intent.getIntExtra("type", -1)) {
            case 1:
                playlistHandler.removeMessages(3);
                playlistHandler.sendEmptyMessage(3);
                break;
            case 2:
                playlistHandler.removeMessages(2);
                playlistHandler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The delete icon of a download row carries its DownloadTask under the download_delete
        // tag. The row is removed from the database, the task is cancelled and paused by its key,
        // and a refresh broadcast is sent. The click still goes on to the report and the switch
        // below.
        if (view instanceof ImageView) {
            Object object = view.getTag(R.id.download_delete);
            if (object != null && object instanceof DownloadTask) {
                DownloadTask task = (DownloadTask) object;
                KGDBOperation.deleteDownloadById(this.getBaseContext(), task.getId());
                ServiceBridge.cancelTask(task.getKey());
                ServiceBridge.pauseTaskByKey(task.getKey());
                sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
            }
        }
        // Reported for every click, including download delete icons whose ids match none of the
        // cases.
        ClickReport.reportListHeaderClick(view.getId(), this);
        switch (view.getId()) {
            case R.id.list_common_bar_header_randomplay:
                stopSearch();
                // Random play is delayed by 200 ms on uiHandler message 8. Removing the earlier
                // message first means rapid taps start only one.
                uiHandler.removeMessages(8);
                uiHandler.sendEmptyMessageDelayed(8, 200L);
                break;
            case R.id.list_common_bar_header_search:
                toggleSearch();
                break;
            case R.id.list_common_bar_header_rescan:
                stopSearch();
                startActivity(new Intent(this, ScanTypeActivity.class).putExtra("start_activity_mode", 1));
                break;
            case R.id.list_common_bar_header_editmode:
                stopSearch();
                openEditMode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // listType is taken from the intent before super.onCreate runs. A missing extra (-1)
        // leaves the field at 0, which matches none of the types 4, 15 or 35, so those branches
        // are skipped.
        int listId = getIntent().getIntExtra("activity_index_key", -1);
        if (listId != -1) {
            listType = listId;
        }
        // A missing extra gives -1. Only an exact 0 hides the loading bar below, so an unknown
        // count still shows it.
        audioCount = getIntent().getIntExtra("audio_count", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);
        scanButton = (Button) findViewById(R.id.scan_audio);
        scanButton.setOnClickListener(new ScanClickListener(this));

        importButton = (Button) findViewById(R.id.import_local_audio);
        importButton.setOnClickListener(new ActionClickListener(this));

        getListView().setHeaderDividersEnabled(false);
        getListView().setDivider(null);

        headerRandomView = findViewById(R.id.list_common_bar_header_randomplay);
        headerSearchView = findViewById(R.id.list_common_bar_header_search);
        headerEditView = findViewById(R.id.list_common_bar_header_editmode);
        headerRescanView = findViewById(R.id.list_common_bar_header_rescan);
        headerRandomView.setOnClickListener(this);
        headerSearchView.setOnClickListener(this);
        headerEditView.setOnClickListener(this);
        headerRescanView.setOnClickListener(this);
        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        if (audioCount == 0) {
            loadingBar.setVisibility(View.GONE);
        } else {
            loadingBar.setVisibility(View.VISIBLE);
        }

        setTitleText(getIntent().getStringExtra("title_key"));
        registerForContextMenu(getListView());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kugouhd.android.music.listchanged");
        filter.addAction("com.kugouhd.android.music.changeto_stopstate");
        filter.addAction("com.kugouhd.android.music.playbackend");
        filter.addAction("com.kugouhd.android.scan_over");
        filter.addAction("com.kugouhd.android.search_over");
        filter.addAction("com.kugouhd.android.song.change.name.success");
        filter.addAction("com.kugouhd.android.update_playlist_audio");
        filter.addAction("com.kugouhd.android.remove_audio");
        filter.addAction("com.kugouhd.android.check_cloud_music_changed");
        filter.addAction("com.kugouhd.android.local_to_netsong");
        filter.addAction("com.kugouhd.android.popmenu.addlocalsong");
        filter.addAction("com.kugouhd.android.update_playlist");
        filter.addAction("com.kugouhd.android.action.download_list_refresh");
        filter.addAction("com.kugouhd.android.download_allmusic_start");
        filter.addAction("com.kugouhd.android.update_audio_list");
        filter.addAction("com.kugouhd.android.delete_audio_over");
        filter.addAction("com.kugouhd.android.clear_playlist");
        // Besides the shared actions, each list type listens for one EditModeListActivity action:
        // index 2 for type 35, 0 for type 4 and 3 for type 15.
        if (listType == 35) {
            filter.addAction(EditModeListActivity.actionNames[2]);
        } else if (listType == 4) {
            filter.addAction(EditModeListActivity.actionNames[0]);
        } else if (listType == 15) {
            filter.addAction(EditModeListActivity.actionNames[3]);
        }
        // Unregistered in onDestroy. The receiver itself is a field that already exists by the
        // time this line runs.
        registerReceiver(changeReceiver, filter);

        // Both handlers share the base class's worker looper. Message 1 to scanHandler is posted
        // right away, with any earlier copy removed first.
        playlistHandler = new PlaylistWorkerHandler(this, getWorkerLooper());
        scanHandler = new AudioListRefreshHandler(this, getWorkerLooper());
        scanHandler.removeMessages(1);
        scanHandler.sendEmptyMessage(1);
        if (listType == 15) {
            if (playlistId == 1L) {
                importButton.setVisibility(View.GONE);
            } else {
                importButton.setVisibility(View.VISIBLE);
            }
        }
        // Type 4 gets the letter index strip, a scroll listener and a floating letter overlay
        // attached directly to the window.
        if (listType == 4) {
            isShow = true;
            scanButton.setVisibility(View.VISIBLE);
            importButton.setVisibility(View.GONE);
            getListView().setOnScrollListener(new AudioListScrollListener(this));
            letterListView = (LetterListView) findViewById(R.id.letter_view);
            letterListView.setOnLetterChangedListener(new LetterSelectListener(this));
            overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay_view, null);
            overlayView.setVisibility(View.GONE);
            // The same background choice is repeated in onSkinUpdated so the overlay follows skin
            // changes.
            if (SkinManager.getInstance(this).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
                overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view_1);
            } else {
                overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view);
            }
            // The overlay window is neither touchable nor focusable, so touches pass through it to
            // the list underneath.
            overlayLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            overlayLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            // 字母提示浮层放在字母索引条左侧
            overlayLayoutParams.x = (getWindowManager().getDefaultDisplay().getWidth() / 2)
                    - (getResources().getDimensionPixelSize(R.dimen.overlay_view_width) / 2)
                    - getResources().getDimensionPixelSize(R.dimen.letter_view_width) - 20;
            // The window manager comes from the parent activity, so type 4 expects this screen to
            // run embedded in a parent. getParent() returns null otherwise.
            windowManager = (WindowManager) getParent().getSystemService(Context.WINDOW_SERVICE);
            if (!overlayAdded) {
                windowManager.addView(overlayView, overlayLayoutParams);
                overlayAdded = true;
            }
            findViewById(R.id.common_title_menu_button).setVisibility(View.VISIBLE);
            headerRescanView.setVisibility(View.VISIBLE);
            findViewById(R.id.list_common_bar_header_rescan_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.common_title_bar_container).setVisibility(View.GONE);
        } else if (listType == 35) {
            isShow = true;
            scanButton.setVisibility(View.GONE);
            importButton.setVisibility(View.GONE);
        } else {
            scanButton.setVisibility(View.GONE);
            importButton.setVisibility(View.VISIBLE);
        }
        // For the all-songs list the normal vertical scroll bar, fading edge and fast scroll are
        // all turned off.
        if (listType == 4) {
            getListView().setVerticalScrollBarEnabled(false);
            getListView().setVerticalFadingEdgeEnabled(false);
            getListView().setFastScrollEnabled(false);
        }
        statsManager = DownloadManager.getInstance();
        getListView().setDividerHeight(0);
        // Both the empty view and the content view start hidden until showContent or showEmpty
        // picks one.
        findViewById(R.id.empty).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 2:
                progressDialog4 = new ProgressDialog(this.getParent());
                progressDialog4.setMessage(getString(R.string.waiting));
                dialog = progressDialog4;
                break;
            case 8:
                View view = getLayoutInflater().inflate(
                        R.layout.common_confirm_dialog, null);
                ((TextView) view.findViewById(R.id.confirm_msg)).setText(getString(
                        R.string.remove_allaudio_tip,
                        getIntent().getStringExtra(
                                        "title_key")));
                dialog = new AlertDialogBuilder(AudioListActivity.this.getParent()).setView(view)
                        .setTitle(R.string.dialog_clear_list).setIcon(R.drawable.ic_dialog)
                        .setPositiveButton(R.string.dialog_ok, new ConfirmDialogListener(this))
                        .setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every queued message and callback, so no pending
        // worker job runs after the activity is gone.
        super.onDestroy();
        if (playlistHandler != null) {
            playlistHandler.removeCallbacksAndMessages(null);
            playlistHandler = null;
        }
        unregisterReceiver(changeReceiver);
        keyboard.removeListener(this);
        isShow = false;
        // windowManager is assigned only for type 4, so the type check also keeps this line from
        // using a null manager.
        if (listType == 4 && overlayAdded) {
            windowManager.removeView(overlayView);
            overlayAdded = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the list and passes true as the flag that showSongList carries in
        // arg1.
        loadFromIntent(intent, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The global current-activity index is updated before super.onResume runs.
        KugouApplicationHD.setCurrentActivityIndex(listType);
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The message code posted to playlistHandler when a song other than the current one is tapped.
     */
    private final int defaultMessageId = 11;
    Handler uiHandler = new AudioListHandler(this);
    /**
     * Cleared by loadFromIntent on each type 35 load.
     */
    private boolean reloadPending = false;
    LinearLayout loadingBar;
    long lastSongId;


    // 将待添加的歌曲加入所选歌单
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ContentUris.parseId reads the URI's trailing numeric segment. A result URI ending in /7,
        // for example, adds pendingSong to playlist 7.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    long id = ContentUris.parseId(data.getData());
                    KGDBOperation.addSongToPlaylist(AudioListActivity.this, pendingSong, id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registered on the adapter once, when updateAdapter first creates it.
     */
    DataSetObserver adapterObserver = new AudioListDataObserver(this);

    /**
     * Runs the database queries on the calling thread; from onNewIntent that is the UI thread.
     * Type 15 passes the same list as both albums and songs, and updateAdapter reads the album
     * side. Playlist 1 is loaded newest first and also posts uiHandler message 7; other playlists
     * load ascending.
     */
    void loadFromIntent(Intent intent, boolean playlistsChanged) {
        if (listType == 15) {
            playlistId = ContentUris.parseId(intent.getData());
            ArrayList songList = null;
            if (playlistId == 1L) {
                songList = KGDBOperation.getPlaylistSongsSorted(this, playlistId, "desc");
                uiHandler.removeMessages(7);
                uiHandler.sendEmptyMessage(7);
            } else {
                songList = KGDBOperation.getPlaylistSongsSorted(this, playlistId, "asc");
            }
            ResultBundle resultBundle = new ResultBundle();
            resultBundle.setAlbums(songList);
            resultBundle.setSongs(songList);
            showSongList(resultBundle, playlistsChanged);
        } else if (listType == 4) {
            showSongList(KGDBOperation.getSongsGroupedByInitial(this), playlistsChanged);
        } else if (listType == 35) {
            // 根据分类类型查询歌曲
            reloadPending = false;
            // A missing classification extra (-1) stops the load, so nothing is posted and the
            // list keeps whatever it showed before.
            classificationType = intent.getIntExtra("classification_key", -1);
            if (classificationType != -1) {
                classificationValue = intent.getStringExtra("classification_value");
                // This empty list is replaced right away by the query result.
                ArrayList<KGSong> songList = new ArrayList<KGSong>(0);
                songList = queryAudioList(classificationType, classificationValue);
                ResultBundle resultBundle = new ResultBundle();
                resultBundle.setAlbums(songList);
                resultBundle.setSongs(songList);
                showSongList(resultBundle, playlistsChanged);
            }
        }
    }

    private DownloadManager statsManager;
    private DownloadTaskListener eventListener = new DownloadCallbackListener(this);

    Handler backgroundHandler = new DownloadProgressHandler(this);

    /**
     * Hides the letter overlay; it is held in listenerCallback.
     */
    private class HideLetterRunnable implements Runnable {

        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    /**
     * Hands the result to uiHandler as message 10 so the adapter work happens on that handler. The
     * boolean is packed into arg1 as 1 or 0.
     */
    private void showSongList(ResultBundle song, boolean activityParam) {
        Message msg = new Message();
        msg.what = 10;
        msg.obj = song;
        msg.arg1 = activityParam ? 1 : 0;
        uiHandler.sendMessage(msg);
    }

    // 首次加载时创建适配器，之后只刷新数据；再通知界面显示列表或空提示
    void updateAdapter(ResultBundle bundle, boolean playlistsChanged) {
        ArrayList songList = bundle.getAlbums();
        if (adapter5 == null) {
            View.OnClickListener listener = menuButtonListener;
            Menu menu = AppUtils.createMenuBuilder(this);
            Menu localSongMenu = AppUtils.createMenuBuilder(this);
            localSongMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
                    R.drawable.audio_list_item_rightmenu_playlater);
            localSongMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(
                    R.drawable.audio_list_item_rightmenu_addto);
            localSongMenu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(
                    R.drawable.audio_list_item_rightmenu_delete);
            localSongMenu.add(0, R.id.pop_rightmenu_more, 0, R.string.pop_rightmenu_more);
            Menu netSongMenu = AppUtils.createMenuBuilder(this);
            netSongMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
                    R.drawable.audio_list_item_rightmenu_playlater);
            netSongMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(
                    R.drawable.audio_list_item_rightmenu_addto);
            netSongMenu.add(0, R.id.pop_rightmenu_download, 0, R.string.pop_rightmenu_download).setIcon(
                    R.drawable.audio_list_item_rightmenu_down);
            netSongMenu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(
                    R.drawable.audio_list_item_rightmenu_delete);
            adapter5 = new LocalAudioAdapter(this, bundle, this, listener, this, menu, localSongMenu,
                    netSongMenu, listType);
            adapter5.registerDataSetObserver(adapterObserver);
            Message msg = new Message();
            msg.what = 4;
            msg.obj = playlistsChanged;
            uiHandler.removeMessages(4);
            uiHandler.sendMessage(msg);
        } else {
            adapter5.setPlaylist(bundle);
        }
        // Example: 12 songs post message 5 with obj 12, while an empty result posts message 6 with
        // obj 0. Any earlier copy of the same message is dropped first.
        if (bundle.getAlbums().size() > 0) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = songList.size();
            uiHandler.removeMessages(5);
            uiHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = songList.size();
            uiHandler.removeMessages(6);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Needs adapter5 to exist already, which updateAdapter ensures on the first load.
     */
    void setAdapterSongs(ArrayList songList) {
        ResultBundle resultBundle = new ResultBundle();
        resultBundle.setAlbums(songList);
        resultBundle.setSongs(songList);
        adapter5.setPlaylist(resultBundle);
    }

    void showContent() {
        findViewById(R.id.empty).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    /**
     * A null list is ignored. Otherwise the list goes to uiHandler as message 9.
     */
    void postSongList(ArrayList songList) {
        if (songList != null) {
            Message msg = uiHandler.obtainMessage(9);
            msg.obj = songList;
            uiHandler.sendMessage(msg);
        }
    }

    // 列表为空时显示提示；"我的收藏"歌单使用单独的提示和图标
    void showEmpty() {
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.empty).setVisibility(View.VISIBLE);
        if (listType == 15) {
            if (playlistId == 1L) {
                importButton.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.list_item_empty_hint_text)).setText(R.string.empty_myfav_tips);
                findViewById(R.id.my_fav_list_empty_icon).setVisibility(View.VISIBLE);
            } else {
                importButton.setVisibility(View.VISIBLE);
                findViewById(R.id.my_fav_list_empty_icon).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.list_item_empty_hint_text)).setText(R.string.empty_tips);
            }
        }
    }

    /**
     * The playlist id is taken as an int, so the long id is cast. Nothing is queued when
     * the playlist has no network songs.
     */
    void downloadAllNetSongs() {
        if (KGDBOperation.countPendingInPlaylist(getApplicationContext(), (int) playlistId) > 0) {
            ArrayList songList = KGDBOperation.getPlaylistSongsByType(getApplicationContext(), (int) playlistId);
            // The list is copied into an array because downloadSongs takes KGSong[]. The files go
            // to the default cache directory.
            KGSong[] songs = new KGSong[songList.size()];
            songList.toArray(songs);
            downloadSongs(songs, StoragePaths.defaultCacheDir);
        }
    }

    /**
     * Does nothing before the adapter exists. The songs travel through the shared static
     * KugouApplicationHD.editModeSongs, which is cleared first, not as an intent extra. from_type
     * is 2, 0 or 3 for types 35, 4 and 15. The first visible row and its top offset are sent so
     * the edit screen can open at the same scroll spot.
     */
    private void openEditMode() {
        LocalAudioAdapter adapter = adapter5;
        if (adapter != null) {
            Intent intent = new Intent(this, EditModeListActivity.class);

            intent.putExtra("mTitle", getIntent().getStringExtra("title_key"));
            KugouApplicationHD.editModeSongs.clear();
            KugouApplicationHD.editModeSongs.addAll(adapter.getSongList());
            intent.putExtra("playlist", playlistId);
            intent.putExtra("source_key", 0);
            int position = getListView().getFirstVisiblePosition();
            View firstChild = getListView().getChildAt(0);
            if (listType == 35) {
                intent.putExtra("from_type", 2);
            } else if (listType == 4) {
                intent.putExtra("from_type", 0);
                // In type 4 the first visible row may be a letter header. In that case the next
                // row and its child view are used. Example: if row 5 is a header, position becomes
                // getSectionPosition(6) and the offset comes from child 1.
                if (adapter.isLetterItem(position)) {
                    position = adapter.getSectionPosition(position + 1);
                    firstChild = getListView().getChildAt(1);
                } else {
                    position = adapter.getSectionPosition(position);
                }
            } else if (listType == 15) {
                intent.putExtra("from_type", 3);
            }
            intent.putExtra("currentPos", position);
            if (firstChild != null) {
                intent.putExtra("currentPosOffset", firstChild.getTop());
            }
            intent.putExtra("start_activity_mode", 1);
            startActivity(intent);
            AppLog.debugWithTag("111", "aaaaaa");
        }
    }

    // 添加歌曲到歌单
    final void openAddToPlaylist() {
        startActivity(new Intent(this, AddToPlaylistActivity.class).putExtra("playlistid", (int) playlistId)
                .putExtra("playlist_name", getIntent().getStringExtra("title_key")));
    }

    /**
     * Does nothing outside type 15. It builds bare KGSong copies that carry only the id of each
     * song in the adapter and passes them to the delete dialog in mode 2. The clear-list menu item
     * uses it.
     */
    final void sendSongsToEdit() {
        if (listType == 15) {
            Intent intent = new Intent();
            intent.putExtra("mTitle", getIntent().getStringExtra("title_key"));
            intent.putExtra("playlist", playlistId);
            intent.putExtra("isedit", true);
            int count = adapter5.getSongCount();
            KGSong[] songs = new KGSong[count];
            for (int i = 0; i < count; i++) {
                songs[i] = new KGSong();
                songs[i].setId(adapter5.getSongAt(i).getId());
            }
            AppUtils.showDeleteSongsDialog(this, songs, 2, intent);
        }

    }

    public final Menu createMenu() {
        return AppUtils.createMenuBuilder(this);
    }

    @Override
    protected final void onSongSelected(int position, KGSong song) {
        AppLog.info("歌曲名：" + song.getFileName() + "-----歌曲ID:" + song.getId() + "-----position:" + position);
        // Tapping the current song pauses playback if it is active, and resumes it otherwise.
        if (ServiceUtil.isCurrentSong(song)) {
            if (ServiceUtil.isPlaybackActive()) {
                ServiceUtil.pausePlayback();
            } else {
                ServiceUtil.resumePlayback();
            }
        } else {
            ServiceUtil.playSong(getApplicationContext(), song, 1);
            sendBroadcast(new Intent("com.kugouhd.android.search_over"));
        }
    }

    @Override
    protected final boolean showsSearchButton() {
        return false;
    }

    /**
     * A new dialog is created each time "more" is chosen, and onItemClick dismisses it.
     */
    private MoreMenuDialog moreDialog;
    /**
     * Set when an item's menu opens. onItemClick later reads it to find the song the "more" dialog
     * refers to.
     */
    int selectedPosition;
    // The title menu item last chosen; showSortDialog reads it to pick its sub-items.
    private int lastMenuItemId;
    View.OnClickListener menuButtonListener = new ActionClickListener(this);

    @Override
    public final void onPrepareMenuDialog(Dialog dialog, Menu menu, int position) {
        selectedPosition = position;
        menu.clear();
        if (listType != 15 || position != adapter5.getCount()) {
            adapter5.openMenu(position);
        }
    }

    @Override
    protected final void clearMenuItems(Menu menu) {
        menu.clear();

        if (listType == 4) {
            menu.add(0, R.id.pop_menu_sorted_by_folder, 0, R.string.sorted_by_folder);
            menu.add(0, R.id.pop_menu_see_by_type, 0, R.string.pop_menu_see_by_type);
            menu.add(0, R.id.pop_menu_audio_sort, 0, R.string.pop_menu_audio_sort);
        } else if (listType == 35) {
            // An unknown classification type falls back to 1, so the song-name entry is checked. A
            // stored value outside 0 to 2 adds no sort entries at all.
            int sortType = 0;
            switch (classificationType) {
                case 1:
                    sortType = AppUtils.getArtistSortType(AudioListActivity.this);
                    break;
                case 2:
                    sortType = AppUtils.getFileFormatSortType(AudioListActivity.this);
                    break;
                case 3:
                    sortType = AppUtils.getFolderSortType(AudioListActivity.this);
                    break;
                default:
                    sortType = 1;
            }
            // 当前排序方式的菜单项带勾选图标
            switch (sortType) {
                case 0:
                    menu.add(0, R.id.pop_menu_sorted_by_classification_add_time, 0,
                            R.string.sorted_by_add_time).setIcon(R.drawable.ic_title_menu_on_checked);
                    menu.add(0, R.id.pop_menu_sorted_by_classification_song_name, 0,
                            R.string.sorted_by_song_name);
                    menu.add(0, R.id.pop_menu_sorted_by_classification_play_times, 0,
                            R.string.sorted_by_play_times);
                    break;
                case 1:
                    menu.add(0, R.id.pop_menu_sorted_by_classification_add_time, 0,
                            R.string.sorted_by_add_time);
                    menu.add(0, R.id.pop_menu_sorted_by_classification_song_name, 0,
                            R.string.sorted_by_song_name).setIcon(R.drawable.ic_title_menu_on_checked);
                    menu.add(0, R.id.pop_menu_sorted_by_classification_play_times, 0,
                            R.string.sorted_by_play_times);
                    break;
                case 2:
                    menu.add(0, R.id.pop_menu_sorted_by_classification_add_time, 0,
                            R.string.sorted_by_add_time);
                    menu.add(0, R.id.pop_menu_sorted_by_classification_song_name, 0,
                            R.string.sorted_by_song_name);
                    menu.add(0, R.id.pop_menu_sorted_by_classification_play_times, 0,
                            R.string.sorted_by_play_times).setIcon(R.drawable.ic_title_menu_on_checked);
                    break;
            }
        }

        if (listType == 15) {
            if (KGDBOperation.countPendingInPlaylist(this, (int) playlistId) > 0
                    && "wifi".equals(AppUtils.getNetworkType2(this))) {
                menu.add(0, R.id.pop_all_download, 0, R.string.pop_menu_all_download);
            }
            menu.add(0, R.id.pop_add_audio, 0, R.string.add_audio);
            menu.add(0, R.id.pop_clear_list, 0, R.string.pop_menu_clear_list);
        }
    }

    /**
     * Rebuilds the title menu with the sub-items of the entry in lastMenuItemId: the classified
     * views for "see by type", the three orders for "audio sort".
     */
    private void showSortDialog() {
        menu2.clear();
        if (lastMenuItemId == R.id.pop_menu_see_by_type) {
            menu2.add(0, R.id.pop_menu_sorted_by_singer, 0, R.string.navigation_singer_classfication);
            menu2.add(0, R.id.pop_menu_sorted_by_folder, 0, R.string.sorted_by_folder);
            menu2.add(0, R.id.pop_menu_sorted_by_file_format, 0, R.string.sorted_by_file_format);
        } else {
            menu2.add(0, R.id.pop_menu_sorted_by_song_name, 0, R.string.sorted_by_song_name);
            menu2.add(0, R.id.pop_menu_sorted_by_time, 0, R.string.sorted_by_add_time);
            menu2.add(0, R.id.pop_menu_sorted_by_play_times, 0, R.string.sorted_by_play_times);
        }
        menuPopup.dismiss();
        menuPopup.clearItems();
        for (int i = 0; i < menu2.size(); i++) {
            menuPopup.addItem(new MenuItemWrapper(menu2.getItem(i)));
        }
        menuPopup.showAnchored(findViewById(R.id.common_title_menu_button));
    }

    @Override
    protected final void showMenuItemTitle(MenuItem menuItem) {
        lastMenuItemId = menuItem.getItemId();
        switch (menuItem.getItemId()) {
            case R.id.pop_all_download:
                // Download-all checks, in order, network availability, online mode and whether the
                // playlist has pending network songs. Only then does it open the confirmation
                // screen with type 0.
                if (!AppUtils.isNetworkAvailable(this)) {
                    this.showToast(R.string.no_network);
                    break;
                }
                if (!KugouApplicationHD.isOnlineMode()) {
                    this.showToast(R.string.offline_tips);
                    break;
                }
                if (KGDBOperation.countPendingInPlaylist(this, (int) playlistId) > 0) {
                    Intent it = new Intent(this, DialogCommonConfirmActivity.class);
                    it.putExtra("type", 0);
                    it.putExtra("start_activity_mode", 0);
                    startActivity(it);
                } else {
                    this.showToast("当前列表不存在网络歌曲");
                }
                break;
            case R.id.pop_clear_list:
                long id = playlistId;
                sendSongsToEdit();
                break;
            case R.id.pop_add_audio:
                openAddToPlaylist();
                break;
            case R.id.pop_batch_select:
                openEditMode();
                break;
            case R.id.pop_menu_sorted_by_singer:
                startActivity(new Intent(AudioListActivity.this, ArtistListActivity.class).putExtra(
                        "start_activity_mode", 1));
                break;
            case R.id.pop_menu_sorted_by_folder:
                startActivity(new Intent(AudioListActivity.this, FolderListActivity.class).putExtra(
                        "start_activity_mode", 1));
                break;
            case R.id.pop_menu_sorted_by_file_format:
                startActivity(new Intent(AudioListActivity.this, FileFormatListActivity.class).putExtra(
                        "start_activity_mode", 1));
                break;
            case R.id.pop_menu_sorted_by_song_name:
                // Each whole-list sort shows the waiting dialog 2 and then posts its own worker
                // message: 4 for name, 5 for time, 6 for play count.
                showDialog(2);
                playlistHandler.removeMessages(4);
                playlistHandler.sendEmptyMessage(4);
                break;
            case R.id.pop_menu_sorted_by_time:
                showDialog(2);
                playlistHandler.removeMessages(5);
                playlistHandler.sendEmptyMessage(5);
                break;
            case R.id.pop_menu_sorted_by_play_times:
                showDialog(2);
                playlistHandler.removeMessages(6);
                playlistHandler.sendEmptyMessage(6);
                break;
            case R.id.pop_menu_scan_songs:
                startActivity(new Intent(this, ScanTypeActivity.class));
                break;
            case R.id.pop_menu_sorted_by_classification_add_time:
                // The order is saved before the reload message is posted, so a reload that reads
                // the stored order through AppUtils sees the new value. Add time, name and play
                // count use messages 7, 8 and 10.
                saveSortType(classificationType, 0);
                playlistHandler.removeMessages(7);
                playlistHandler.sendEmptyMessage(7);
                break;
            case R.id.pop_menu_sorted_by_classification_song_name:
                saveSortType(classificationType, 1);
                playlistHandler.removeMessages(8);
                playlistHandler.sendEmptyMessage(8);
                break;
            case R.id.pop_menu_sorted_by_classification_play_times:
                saveSortType(classificationType, 2);
                playlistHandler.removeMessages(10);
                playlistHandler.sendEmptyMessage(10);
                break;
            case R.id.pop_menu_see_by_type:
                showSortDialog();
                break;
            case R.id.pop_menu_audio_sort:
                showSortDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMenuItemClick(MenuItem item, int songid, View view) {
        ClickReport.reportMenuClick(item.getItemId(), this, 0);
        switch (item.getItemId()) {
            case R.id.pop_rightmenu_play:
                ServiceUtil.playSong(getApplicationContext(), adapter5.getSong(songid), 1);
                break;
            case R.id.pop_rightmenu_playlater:
                KGSong[] laterSongs = new KGSong[1];
                laterSongs[0] = adapter5.getSong(songid);
                ServiceUtil.enqueueSongs(getApplicationContext(), laterSongs, 1);
                break;
            case R.id.pop_rightmenu_addto:
                AppUtils.showAddSongDialog(this, adapter5
                        .getSong(songid));
                break;
            case R.id.pop_rightmenu_sendto:
                KGSong song = adapter5.getSong(songid);
                if (song != null) {
                    AppUtils.shareAudioViaBluetooth(this, song.getFilePath());
                }
                break;
            case R.id.pop_rightmenu_delete:
                Intent bundle = new Intent();
                bundle.putExtra("mTitle", getIntent().getStringExtra("title_key"));
                bundle.putExtra("playlist", playlistId);
                // The delete dialog gets mode 1 for the all-songs and classification lists and
                // mode 2 for playlists. The intent carries the list title and playlist id.
                if (listType == 4 || listType == 35) {
                    AppUtils.showDeleteSongDialog(this, adapter5
                            .getSong(songid), 1, bundle);
                } else if (listType == 15) {
                    AppUtils.showDeleteSongDialog(this, adapter5
                            .getSong(songid), 2, bundle);
                }
                break;
            case R.id.pop_rightmenu_info:
                AppUtils.showSongInfoDialog(this, adapter5.getSong(songid));
                break;
            case R.id.pop_rightmenu_shareto:
                // These returns leave the method before super.onMenuItemClick is called.
                if (!KugouApplicationHD.isOnlineMode()) {
                    showToast(R.string.offline_tips);
                    return;
                }
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    showToast(R.string.no_network);
                    return;
                }
                KGSong shareSong = adapter5.getSong(songid);
                AppUtils.shareSong(this, shareSong.getFileName(), shareSong.getHash(), shareSong.getDuration(),
                        shareSong.getArtistName());
                break;
            case R.id.pop_rightmenu_download:
                KGSong download_song =  adapter5.getSong(songid);
                if (download_song != null) {
                    downloadSong(download_song, StoragePaths.defaultCacheDir);
                }
                break;
            case R.id.pop_rightmenu_setring:

                KGSong setringsong = adapter5.getSong(songid);
                startActivity(new Intent(this, DialogRingSettingActivity.class)
                        .putExtra("song", (Parcelable) setringsong)
                        .putExtra("start_activity_mode", 0));
                break;
            case R.id.pop_rightmenu_more:
                moreDialog = new MoreMenuDialog(this);
                moreDialog.setItemClickListener(this);
                moreDialog.show();
                break;
            default:
                break;
        }
        super.onMenuItemClick(item, songid, view);
    }

    @Override
    protected final void onListItemClick(ListView listview, View view, int position, long id) {
        if (adapter5 != null && adapter5.isMenuOpen()) {
            adapter5.closeMenu();
        }
        int truePosition = position - getListView().getHeaderViewsCount();
        if (!adapter5.isLetterItem(truePosition)) {
            if (truePosition == adapter5.getCount() && listType == 15) {
                startActivity(new Intent(this, AddToPlaylistActivity.class).putExtra(
                        "start_activity_mode", 1).putExtra("playlistid", (int) playlistId).putExtra(
                        "playlist_name", getIntent().getStringExtra("title_key")));
            } else {
                adapter5.setPlayingPosition(truePosition);
                updateListHeight(adapter5);
                if (ServiceUtil.isCurrentSong(adapter5.getSong(truePosition))) {
                    if (ServiceUtil.isPlaybackActive()) {
                        ServiceUtil.pausePlayback();
                    } else {
                        ServiceUtil.resumePlayback();
                    }
                } else {
                    // getSectionPosition turns the list row into an index into getSongArray().
                    // Letter rows make the two differ. The song and its index go to
                    // playlistHandler as message 11, with any earlier one removed, and again to
                    // the click-animation callback.
                    KGSong[] songArray = adapter5.getSongArray();
                    int position2 = adapter5.getSectionPosition(truePosition);
                    playlistHandler.removeMessages(defaultMessageId);
                    Message msg = Message.obtain();
                    msg.what = defaultMessageId;
                    msg.obj = songArray[position2];
                    msg.arg1 = position2;
                    playlistHandler.sendMessage(msg);
                    // The row's child view is looked up by its offset from the first visible row.
                    // If that view is not laid out, the clicked view is animated instead.
                    final View child = listview
                            .getChildAt(position - listview
                                    .getFirstVisiblePosition());
                    final View animatedView = child != null ? child : view;
                    ViewUtils.playClickAnimation(animatedView,
                            new PlaySongsCallback(this, songArray, position2));
                }
                updateListHeight(adapter5);
            }
        }
    }

    @Override
    protected final synchronized void onQueryChanged(String s) {
        ArrayList arraylist = new ArrayList();
        if (!TextUtils.isEmpty(s)) {
            ArrayList rList;
            if (listType == 15) {
                rList = KGDBOperation.getPlaylistSongsSorted(this,
                        playlistId, "asc");
            } else {
                rList = adapter5.getSongList();
            }
            KGSong song;
            for (Iterator iterator = rList.iterator(); iterator.hasNext(); ) {
                song = (KGSong) iterator.next();
                if (song.getDisplayName().contains(s) || song.getPinyinName().contains(s)) {
                    arraylist.add(song);
                }
            }
            showResults(arraylist);
        } else {
            showResults(arraylist);
        }
        super.onQueryChanged(s);
    }

    @Override
    protected final boolean isOfflineRequired(int i) {
        if (i != 0) {
            int j = i - getListView().getHeaderViewsCount();
            if ((j != adapter5.getCount() || listType != 15) && adapter5.getItemViewType(j) !=
                    0
                    && adapter5.getItemViewType(j) == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onSkinUpdated() {

        if (overlayView != null) {
            if (SkinManager.getInstance(this).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
                overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view_1);
            } else {
                overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view);
            }
        }

        if (letterListView != null) {
            letterListView.updateSkin();
        }
        super.onSkinUpdated();
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
    }

    /**
     * Returns a new five-item song menu on each call: play later, add to, send to, delete and
     * info.
     */
    public final Menu ensureListView() {
        Menu menu = AppUtils.createMenuBuilder(this);

        menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
                R.drawable.audio_list_item_rightmenu_playlater);
        menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(
                R.drawable.audio_list_item_rightmenu_addto);
        menu.add(0, R.id.pop_rightmenu_sendto, 0, R.string.pop_rightmenu_sendto).setIcon(
                R.drawable.audio_list_item_rightmenu_sendto);
        menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(
                R.drawable.audio_list_item_rightmenu_delete);
        menu.add(0, R.id.pop_rightmenu_info, 0, R.string.pop_rightmenu_info).setIcon(
                R.drawable.audio_list_item_rightmenu_info);

        return menu;
    }

    private ProgressDialog progressDialog4;
    private AudioListRefreshHandler scanHandler;

    @Override
    protected final void onExtraInit() {
        LocalAudioAdapter adapter = adapter5;
        if (adapter != null) {
            Intent intent = new Intent(this, SearchPlayListsActivity.class);
            intent.putParcelableArrayListExtra("songList", adapter5.getSongList());
            intent.putExtra("title_key", getIntent().getStringExtra("title_key"));

            if (listType == 15) {
                intent.putExtra("playlistid", ContentUris.parseId(getIntent().getData()));
            } else if (listType == 4) {
                intent.putExtra("playlistid", 0L);
            } else if (listType == 35) {
                intent.putExtra("playlistid", -2L);
            }
            startActivity(intent);
        }
    }

    @Override
    protected final boolean showsMenuButton() {
        boolean flag = false;

        if (listType != 4) {
            if (listType == 15) {
                if (ContentUris.parseId(getIntent().getData()) != 1L) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                flag = super.showsMenuButton();
            }
        }
        return flag;
    }

    @Override
    public void onItemClick(AdapterView adaview, View view, int itemIndex, long id) {
        switch (itemIndex) {
            case 0:// 歌曲信息
                AppUtils.showSongInfoDialog(AudioListActivity.this, adapter5
                        .getSong(selectedPosition));
                break;
            case 1:// 设为铃声
                KGSong setringsong = adapter5.getSong(selectedPosition);
                startActivity(new Intent(AudioListActivity.this, DialogRingSettingActivity.class)
                        .putExtra("song", (Parcelable) setringsong)
                        .putExtra("start_activity_mode", 0));
                break;
            case 2:// 分享至蓝牙
                KGSong song = adapter5.getSong(selectedPosition);
                if (song != null) {
                    AppUtils.shareAudioViaBluetooth(AudioListActivity.this, song.getFilePath());
                }
                break;
            default:
                break;
        }
        moreDialog.dismiss();
    }

    /**
     * Initialized at construction, so it already exists when onCreate registers it and when
     * onDestroy unregisters it.
     */
    private BroadcastReceiver changeReceiver = new AudioListReceiver(this);

}
