/*
 * Shows the download manager as a two-group expandable list: group 0 holds pending download tasks
 * read from the temporary-songs table, and group 1 holds downloaded songs ordered by add date,
 * newest first. onCreate fills the shared group and child lists, builds the adapter over them,
 * registers a broadcast receiver and a download callback, and expands each group that has
 * children. Taps on a child row either toggle playback of a downloaded song or start, pause or
 * cancel a task through ServiceBridge. Static helpers run batch start, stop and delete over every
 * adapter task and bracket each batch with messages 1 and 2 to progressHandler. onDestroy undoes
 * the receiver and callback registration.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.download.DownloadTaskDao;
import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.DownloadAdapter;
import com.zaltatro.playerHD.adapter.PopMenuListener;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHD.widget.ItemSelectionListener;
import com.zaltatro.playerHD.widget.PinnedHeaderExpandableListView;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadManagerActivity extends BaseCommonTitleBarActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, PopMenuListener {
    PinnedHeaderExpandableListView expandList;
    DownloadAdapter adapter;
    /**
     * showNavigation clears and refills these same list instances rather than replacing them;
     * index 0 of childLists is the downloading group and index 1 the downloaded group, in the same
     * order as groupTitles.
     */
    private List groupItems = new ArrayList();
    private List childLists = new ArrayList();
    private final String[] groupTitles = {"下载中", "已下载"};
    private BroadcastReceiver downloadReceiver = new DownloadManagerReceiver(this);
    private DownloadTaskListener downloadCallback = new DownloadManagerCallback(this);
    DownloadManager downloadManager;
    Handler uiHandler = new DownloadItemHandler(this);
    Handler progressHandler = new DownloadManagerHandler(this);
    private ItemSelectionListener headerListener = new DownloadPageChangeListener(this);
    /**
     * Set to true only while the batch loops in startAllDownloads and stopAllDownloads are
     * running.
     */
    boolean isBatchOperating;
    /**
     * Batches above this size get message 1 sent to progressHandler before the loop: 6 tasks send
     * it, 5 do not.
     */
    private final int maxBatchSize = 5;
    int pendingCount;
    DownloadDelayHandler downloadHandler;
    /**
     * Set to true by the start-all and delete-all paths and to false by stopAutoDownload;
     * stopAllDownloads sends message 1 only while it is true.
     */
    boolean isAutoDownload = true;
    private final int STATE_DOWNLOADING = 1;
    private final int STATE_DOWNLOADED = 2;
    private View musicNoteView;
    Object dataLock = new Object();
    /**
     * Re-entry guard for deleteAllDownloads; a call made while it is true does nothing.
     */
    boolean isDeleting;
    ProgressDialog progressDialog;

    private final int GROUP_DOWNLOADING = 1;
    private final int GROUP_DOWNLOADED = 2;
    private final int GROUP_SYNC = 3;

    /**
     * Calls notifyDataSetChanged first so the counts read afterwards match the current data. It
     * then estimates the content height as one header per group plus one item row per child of
     * each expanded group, and uses the field adapter for the counts. Example: header 40, item 60,
     * 2 groups, 8 expanded children gives 80 + 480 = 560, so on an 800 px display the list wraps
     * its content; with 14 children, 80 + 840 = 920 ≥ 800, so it fills the parent.
     */
    private void updateListHeight(BaseExpandableListAdapter expandableListAdapter) {
        expandableListAdapter.notifyDataSetChanged();
        int headerHeight = this.getResources().getDimensionPixelSize(R.dimen.list_common_bar_header_height);
        int itemHeight = this.getResources().getDimensionPixelSize(R.dimen.list_item_height);
        int groupcount = adapter.getGroupCount();
        int childCount = 0;
        for (int i = 0; i < groupcount; i++) {
            if (expandList.isGroupExpanded(i)) {
                childCount += adapter.getChildrenCount(i);
            }
        }
        ViewGroup.LayoutParams lp = expandList.getLayoutParams();
        if ((headerHeight * groupcount + itemHeight * childCount) >= this.getWindowManager()
                .getDefaultDisplay().getHeight()) {
            lp.height = ViewGroup.LayoutParams.FILL_PARENT;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        expandList.setLayoutParams(lp);
    }

    /**
     * Static bridge that lets other classes in this package reach the private height update.
     */
    static void requestListHeightUpdate(DownloadManagerActivity activity, BaseExpandableListAdapter expandableListAdapter) {
        activity.updateListHeight(expandableListAdapter);
    }

    final void showNavigation() {
        // Group titles are rebuilt from groupTitles each time, so repeated calls never duplicate
        // groups.
        groupItems.clear();
        for (String item : groupTitles) {
            groupItems.add(item);
        }
        childLists.clear();
        ArrayList downlist = KGDBOperation.getTemporarySongs(this);
        // Each query result is copied into a fresh list sized to it before it is added as a child
        // group.
        List template = new ArrayList(downlist.size());
        template.addAll(downlist);
        childLists.add(template);

        downlist = KGDBOperation.getNetType3Songs(this, "add_date desc");
        template = new ArrayList(downlist.size());
        template.addAll(downlist);
        childLists.add(template);
    }

    /**
     * Resets the adapter's downloading-all flag, then sets it again as soon as one task's key is
     * reported running or finished; the break stops at the first match. Example: tasks [idle,
     * running] end with the flag true, and [idle, idle] leave it false.
     */
    final void refreshDownloadState() {
        adapter.setDownloadingAll(false);
        DownloadTask[] tasks = adapter.getDownloadTasks();
        if (tasks != null && tasks.length > 0) {
            for (DownloadTask task : tasks) {
                String key = task.getKey();
                if (ServiceBridge.isRunning(key) || ServiceBridge.isFinished(key)) {
                    adapter.setDownloadingAll(true);
                    break;
                }
            }
        }
        // The list resize runs while holding dataLock.
        synchronized (dataLock) {
            updateListHeight(adapter);
        }
    }

    static void stopAutoDownload(DownloadManagerActivity activity) {
        activity.isAutoDownload = false;
    }

    // Starts every unfinished task after checking network and storage
    static void startAllDownloads(DownloadManagerActivity activity) {
        // Checks run in order (network, then SD card, then free space), and only the first failing
        // check shows its toast.
        if (!AppUtils.isNetworkAvailable(activity)) {
            activity.showToast(R.string.no_network);
        } else if (!AppUtils.isSdCardMounted()) {
            activity.showToast(R.string.no_sdcard);
        } else if (!AppUtils.hasEnoughStorage()) {
            activity.showToast(R.string.no_enough_space);
        } else {
            activity.isAutoDownload = true;
            DownloadTask[] tasks = activity.adapter.getDownloadTasks();
            if (tasks != null && tasks.length > 0) {
                if (tasks.length > activity.maxBatchSize) {
                    activity.progressHandler.sendEmptyMessage(1);
                }
                activity.isBatchOperating = true;
                for (DownloadTask task : tasks) {
                    // Passes false here, while a single-row tap in onChildClick passes true.
                    activity.downloadManager.downloadFromTask(task, false);
                }
                activity.isBatchOperating = false;
                // Message 2 follows every non-empty batch, even when message 1 was not sent
                // because the batch was small.
                activity.progressHandler.sendEmptyMessage(2);
            }
        }
    }

    // Stops running tasks and takes waiting ones out of the queue
    static void stopAllDownloads(DownloadManagerActivity activity) {
        DownloadTask[] tasks = activity.adapter.getDownloadTasks();
        // Running keys are gathered during the loop and cancelled in a second pass, after every
        // task has been classified; keys reported finished are paused right away.
        Set<String> runningKeys = new HashSet<>();
        if (tasks != null && tasks.length > 0) {
            // Unlike start and delete, the progress message also depends on isAutoDownload being
            // true.
            if (tasks.length > activity.maxBatchSize && activity.isAutoDownload) {
                activity.progressHandler.sendEmptyMessage(1);
            }
            activity.isBatchOperating = true;
            for (DownloadTask task : tasks) {
                String key = task.getKey();
                if (ServiceBridge.isRunning(key)) {
                    runningKeys.add(key);
                } else if (ServiceBridge.isFinished(key)) {
                    ServiceBridge.pauseTaskByKey(key);
                }
            }
            for (String key : runningKeys) {
                ServiceBridge.cancelTask(key);
            }
            activity.isBatchOperating = false;
            activity.progressHandler.sendEmptyMessage(2);
        }
    }

    // Stops all tasks and removes them from the database
    static void deleteAllDownloads(DownloadManagerActivity activity) {
        // isDeleting goes back to false at the end even when there are no tasks to delete.
        if (!activity.isDeleting) {
            activity.isAutoDownload = true;
            activity.isDeleting = true;
            DownloadTask[] tasks = activity.adapter.getDownloadTasks();
            if (tasks != null && tasks.length > 0) {
                if (tasks.length > activity.maxBatchSize) {
                    activity.progressHandler.sendEmptyMessage(1);
                }
                int length = tasks.length;
                long[] ids = new long[length];
                Set<String> runningKeys = new HashSet<>();
                for (int i = 0; i < length; i++) {
                    DownloadTask task = tasks[i];
                    String key = task.getKey();
                    if (ServiceBridge.isRunning(key)) {
                        runningKeys.add(key);
                    } else {
                        // Every task that is not running is paused, whether or not it is reported
                        // finished.
                        ServiceBridge.pauseTaskByKey(task.getKey());
                    }
                    // ids lines up index for index with tasks, so every task's row is passed to
                    // deleteDownloads.
                    ids[i] = task.getId();
                }
                for (String key : runningKeys) {
                    ServiceBridge.cancelTask(key);
                }
                KGDBOperation.deleteDownloads(activity, ids);
                // Other screens learn about the removal through this broadcast after the database
                // rows are gone.
                activity.sendBroadcast(new Intent("com.kugouhd.android.remove_from_download_manager"));
                activity.progressHandler.sendEmptyMessage(2);
            }
            activity.isDeleting = false;
        }
    }

    @Override
    public final void onMenuItemClick(MenuItem item, int groupindex, int childindex) {
        // The click is reported before it is handled, so every item id is reported, including ids
        // that fall to the default case.
        ClickReport.reportMenuClick(item.getItemId(), this, 0);
        switch (item.getItemId()) {
            case R.id.pop_rightmenu_play:
                ServiceUtil.playSong(this.getApplicationContext(), (KGSong) adapter.getChild(groupindex,
                    childindex), 1);
                break;
            case R.id.pop_rightmenu_playlater:
                KGSong[] selectsong = new KGSong[1];
                selectsong[0] = (KGSong) adapter.getChild(groupindex, childindex);
                ServiceUtil.enqueueSongs(getApplicationContext(), selectsong, 1);
                break;
            case R.id.pop_rightmenu_addto:
                AppUtils.showAddSongDialog(this, (KGSong) adapter.getChild(groupindex, childindex));
                break;
            case R.id.pop_rightmenu_sendto: {
                KGSong child = (KGSong) adapter.getChild(groupindex, childindex);
                if (child != null) {
                    AppUtils.shareAudioViaBluetooth(this, child.getFilePath());
                }
            }
                break;
            case R.id.pop_rightmenu_delete:
                Intent intent = new Intent();
                // The title arrives from the launching intent under "title_key" and is forwarded
                // as "mTitle" with playlist 0.
                intent.putExtra("mTitle", this.getIntent().getStringExtra("title_key"));
                intent.putExtra("playlist", 0);
                AppUtils.showDeleteSongDialog(this, (KGSong) adapter.getChild(groupindex, childindex),
                    9, intent);
                break;
            case R.id.pop_rightmenu_info:
                AppUtils.showSongInfoDialog(this, (KGSong) adapter.getChild(groupindex, childindex));
                break;
            case R.id.pop_rightmenu_setring: {
                KGSong setsong = (KGSong) adapter.getChild(groupindex, childindex);
                // The song is cast to Parcelable so the Parcelable overload of putExtra is chosen.
                Intent settingRing = new Intent(this, DialogRingSettingActivity.class).putExtra("song", (Parcelable) setsong)
                        .putExtra("start_activity_mode", 0);
                startActivity(settingRing);
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected final boolean showsMenuButton() {
        return false;
    }

    @Override
    protected final void onSkinUpdated() {
        super.onSkinUpdated();
        // After a skin change the selector is set back to transparent and the list height is
        // recomputed.
        expandList.setSelector(R.drawable.transparent);
        this.updateListHeight(adapter);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group 1 children are KGSong objects; every other group is treated as holding
        // DownloadTask objects.
        if (groupPosition == 1) {
            Object selectobj = adapter.getChild(groupPosition, childPosition);
            KGSong selectsong = (KGSong) selectobj;
            // Tapping the current song toggles between pause and resume; any other song plays a
            // click animation that then runs DownloadStartAction with the child position.
            if (ServiceUtil.isCurrentSong(selectsong)) {
                if (ServiceUtil.isPlaybackActive()) {
                    ServiceUtil.pausePlayback();
                } else {
                    ServiceUtil.resumePlayback();
                }
                updateListHeight(adapter);
            } else {
                updateListHeight(adapter);
                ViewUtils.playClickAnimation(v, new DownloadStartAction(this, childPosition));
            }
        } else {
            DownloadTask downloadTask = (DownloadTask) adapter.getChild(groupPosition, childPosition);
            if (downloadTask != null) {
                String key = downloadTask.getKey();
                if (DownloadManager.isValidTaskKey(key)) {
                    // Runs only after isValidTaskKey accepts the key. The key is split on "-", and
                    // the first part is used as the hash and the second as the other lookup
                    // argument: "abc-128" queries with "abc" and "128".
                    KGSong downloadedsong = KGDBOperation.getSongByHash(this, key.split("-")[0], key.split("-")[1]);
                    if (downloadedsong != null) {
                        // The song is already on disk: mark the task as finished instead of downloading again
                        DownloadTaskDao taskDao = new DownloadTaskDao(this);
                        // Marks the task with state 5 and a downloaded size equal to its file
                        // size, and points it at the stored song's file.
                        downloadTask.setState(5);
                        downloadTask.setDownloadedSize(downloadTask.getFileSize());
                        downloadTask.setFilePath(downloadedsong.getFilePath());
                        // Rebuilds the key from the stored song's hash and the original key's
                        // second part.
                        downloadTask.setKey(DownloadManager.buildTaskKey(downloadedsong.getHash(), key.split("-")[1]));
                        taskDao.supportsResume(downloadTask);
                        KGDBOperation.setSongNetType3(this, downloadedsong.getId());
                        String filepath = downloadTask.getFileName();
                        // Strips the last extension for the toast: "song.mp3" becomes "song", and
                        // a name with no dot or an empty name is shown as it is.
                        String filename = (!TextUtils.isEmpty(filepath) && filepath.lastIndexOf(".") != -1) ? filepath.substring(0,
                            filepath.lastIndexOf(".")) : filepath;
                        showToast(getString(R.string.download_exist, filename));
                        sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                        // Returns early so the tap never starts a second download of a song
                        // already on disk.
                        return true;
                    }
                }
                // A running task is cancelled, a finished one is paused and the list refreshed,
                // and anything else is started with the resume flag true.
                if (ServiceBridge.isRunning(key)) {
                    ServiceBridge.cancelTask(key);
                } else if (ServiceBridge.isFinished(key)) {
                    ServiceBridge.pauseTaskByKey(key);
                    refreshDownloadState();
                } else {
                    downloadManager.downloadFromTask(downloadTask, true);
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Image views tagged under download_delete with a DownloadTask act as per-row delete
        // buttons. The view's id is still checked by the switch below.
        if (v instanceof ImageView) {
            Object tags = v.getTag(R.id.download_delete);
            if (tags != null && tags instanceof DownloadTask) {
                DownloadTask downtask = (DownloadTask) tags;
                KGDBOperation.deleteDownloadById(getBaseContext(), downtask.getId());
                // Both cancel and pause are sent for the key, then two broadcasts tell listeners
                // to refresh the list and drop the entry.
                ServiceBridge.cancelTask(downtask.getKey());
                ServiceBridge.pauseTaskByKey(downtask.getKey());
                sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                sendBroadcast(new Intent("com.kugouhd.android.remove_from_download_manager"));
            }
        }
        switch (v.getId()) {
            case R.id.download_all_start:
                // A forbidden state with no exemption redirects to ForbiddenActivity with type 2
                // instead of starting downloads.
                if (KugouApplicationHD.forbidden && !KugouApplicationHD.forbiddenExempt) {
                    startActivity(new Intent(getBaseContext(), ForbiddenActivity.class).putExtra("forbidden_type",
                        2));
                    break;
                }
                if (!KugouApplicationHD.isOnlineMode()) {
                    this.showToast(R.string.offline_tips);
                    break;
                }
                // The button's current text picks the action: if it shows the start-all string,
                // message 1 goes to downloadHandler; otherwise message 2 does.
                String status = (String) ((TextView) v).getText();
                if (this.getString(R.string.download_all_start).equals(status)) {
                    downloadHandler.sendEmptyMessage(1);
                } else {
                    downloadHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.download_all_delete:
                // Dialog id 1 is the clear-confirmation dialog built in onCreateDialog.
                showDialog(1);
                break;
            case R.id.download_edit:
                if (adapter != null) {
                    Intent intent = new Intent(this, EditModeListActivity.class);
                    intent.putExtra("mTitle", "下载管理");
                    // The shared editModeSongs list is cleared and refilled with the adapter's
                    // songs before EditModeListActivity opens.
                    KugouApplicationHD.editModeSongs.clear();
                    KugouApplicationHD.editModeSongs.addAll(adapter.getSongList());
                    intent.putExtra("playlist", 0);
                    intent.putExtra("from_type", 6);
                    intent.putExtra("source_key", 0);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_manager_activity);
        expandList = (PinnedHeaderExpandableListView) this.findViewById(R.id.download_expand_list);
        expandList.setItemSelectionListener(headerListener);
        expandList.setOnChildClickListener(this);
        expandList.setOnItemLongClickListener(new DownloadLongClickListener(this));
        // The music note view is looked up in the parent activity's layout, not in this activity's
        // layout.
        musicNoteView = getParent().findViewById(R.id.music_note);
        this.setTitleText(R.string.title_download_media);
        this.findViewById(R.id.title_bar).setVisibility(View.GONE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kugouhd.android.music.listchanged");
        filter.addAction("com.kugouhd.android.music.playbackend");
        filter.addAction("com.kugouhd.android.scan_over");
        filter.addAction("com.kugouhd.android.remove_audio");
        filter.addAction("com.kugouhd.android.action.download_list_refresh");
        filter.addAction("com.kugouhd.android.song.change.name.success");
        filter.addAction("com.kugouhd.android.delete_audio_over");
        filter.addAction("com.kugouhd.android.action.all_download_stop");
        filter.addAction("com.zaltatro.android.action.screen_changed");
        // Registered here for the listed actions and unregistered in onDestroy.
        this.registerReceiver(downloadReceiver, filter);
        // Must run before the adapter is built, so that groupItems and childLists already hold
        // data.
        showNavigation();
        PinnedHeaderExpandableListView mainlist = this.expandList;
        List groupslist = this.groupItems;
        List itemlist = this.childLists;
        // This popup menu gets three entries: play later, add to, and delete.
        Menu rightMenu = AppUtils.createMenuBuilder(this);
        rightMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
            R.drawable.audio_list_item_rightmenu_playlater);
        rightMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(
            R.drawable.audio_list_item_rightmenu_addto);
        rightMenu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(
            R.drawable.audio_list_item_rightmenu_delete);
        // The activity itself is passed five times as listener arguments, followed by the popup
        // menu.
        adapter = new DownloadAdapter(this, mainlist, groupslist, itemlist, this, this, this, this, this, rightMenu);
        expandList.setAdapter(adapter);
        expandList.setDivider(null);
        downloadManager = DownloadManager.getInstance();
        // Paired with ServiceBridge.pauseTask(downloadCallback) in onDestroy.
        ServiceBridge.resumeTask(downloadCallback);
        // Each group that has children is expanded and passed to onSwap with 1; an empty group
        // stays collapsed.
        if (adapter.getChildrenCount(0) > 0) {
            expandList.expandGroup(0);
            adapter.onSwap(0, 1);
        }
        if (adapter.getChildrenCount(1) > 0) {
            expandList.expandGroup(1);
            adapter.onSwap(1, 1);
        }
        refreshDownloadState();
        // downloadHandler is created last, on the looper from getWorkerLooper, so the start-all
        // and stop-all messages sent from onClick are handled on that looper.
        Looper looper = getWorkerLooper();
        downloadHandler = new DownloadDelayHandler(this, looper);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Id 1 builds the clear-all confirmation, and id 2 builds the waiting progress dialog,
        // which uses the parent activity as its context and is kept in progressDialog.
        switch (id) {
            case 1:
                ClearConfirmDialog build = new ClearConfirmDialog(this, new DownloadManagerDialogListener(this));
                build.setTitle("提示");
                build.setMessage("您确定要取消所有下载任务?");
                dialog = build;
                break;
            case 2:
                progressDialog = new ProgressDialog(getParent());
                progressDialog.setMessage(getString(R.string.waiting));
                dialog = progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the download callback and the receiver that onCreate attached.
        ServiceBridge.pauseTask(downloadCallback);
        this.unregisterReceiver(downloadReceiver);
    }
}
