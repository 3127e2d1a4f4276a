/*
 * Backs a network song-list screen. It shows a loading, refresh or empty state, then a paged list
 * whose rows can be played, shared, downloaded, reordered or opened in edit and favorite screens.
 * onCreate binds every view and builds the adapter and row menu, then posts message 0 to
 * loadHandler on a worker looper to start the first page; messageHandler is created last. The
 * static helpers take the activity as a parameter, so the handler and listener objects built here
 * can switch views and flags. Tap and menu code shares adapter2 positions with selectedPosition,
 * lastPlayPosition and lastClickedPosition.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.statistics.CloudMusicTypeTask;
import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.adapter.SongListAdapter2;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.SongsTable;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.share.ShareProgressDialog;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.BitmapUtils;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHDyy.R;

import java.io.File;

/**
 * Implements MenuItemListener so the per-row menu built in onCreate and handed to SongListAdapter2
 * reports clicks back through onMenuItemClick.
 */
public abstract class AbstractNetSongListActivity extends BaseSongListActivity implements MenuItemListener
{
    /**
     * Description header with icon, title, subtitle and description; it is inflated in every mode
     * but added to the list only in single-song mode.
     */
    protected View headerView;
    /**
     * Along with the fields below, this is read in onCreate after super.onCreate, so it must
     * already hold its value by then for the single-song header to show it.
     */
    protected String imagePath;
    protected String subtitle;
    protected String description;
    /**
     * In single-song mode, when no local image file exists, onCreate overwrites this with the full
     * thumbnail request URL.
     */
    protected String imageUrl;
    protected String title;

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView descriptionView;

    /**
     * Created in onCreate; every tap and menu handler indexes it with adapter positions, which
     * exclude list header rows.
     */
    SongListAdapter2 adapter2;
    LinearLayout loadingBar;
    LinearLayout refreshBar;
    View footerView;
    SongListLoadHandler loadHandler;
    /**
     * Taken from the "istop" intent extra; 1 gives the description view six lines, any other value
     * gives four.
     */
    public int topMode = 0;
    private View titleBar;
    private View headerBar;
    View headerBarBg;

    /**
     * Reset to 0 in onCreate before the first load message is sent.
     */
    protected int pageIndex = 0;

    /**
     * Holds 20 only until onCreate replaces it with the page size from the server config.
     */
    protected int pageSize = 20;

    boolean hasLoaded = false;

    /**
     * Adapter index of the last tapped row; -1 means no row has been tapped yet.
     */
    private int lastClickedPosition = -1;

    // Shows the refresh bar after a failed load.
    static void showRefreshBar(AbstractNetSongListActivity activity) {
        // The raw ints are View visibility constants: 0 is VISIBLE, 4 INVISIBLE, 8 GONE. The
        // header bar background is hidden too, so only the refresh bar is on screen.
        activity.loadingBar.setVisibility(8);
        activity.refreshBar.setVisibility(0);
        activity.headerBarBg.setVisibility(8);
        activity.getListView().setVisibility(8);
    }

    /**
     * Builds a CountTriple whose first and third fields are fixed and whose second is the caller's
     * value, then runs a LibraryStatTask with it off the UI thread.
     */
    static void startRequestTask(AbstractNetSongListActivity activity, int value) {
        CountTriple entity = new CountTriple();
        entity.setThird(8);
        entity.setSecond(value);
        entity.setFirst(22);
        BackgroundRunner.runInBackground(new LibraryStatTask(activity, entity));
    }

    /**
     * Records that at least one load has completed.
     */
    static void markLoaded(AbstractNetSongListActivity activity) {
        activity.hasLoaded = true;
    }

    static void removeFooterView(AbstractNetSongListActivity activity) {
        // Skips removal when the list has no adapter yet or the footer was never inflated.
        if (activity.getListView() != null && activity.getListView().getAdapter() != null && activity.footerView != null) {
            activity.getListView().removeFooterView(activity.footerView);
        }
    }

    // Resets the footer to its "more" state.
    static void resetFooterView(AbstractNetSongListActivity activity) {
        ((TextView) activity.findViewById(R.id.progress_info)).setText(R.string.more);
        // Hides the footer child found by this id, so only the "more" text remains.
        activity.footerView.findViewById(android.R.attr.theme).setVisibility(8);
    }

    static void showListView(AbstractNetSongListActivity activity) {
        // Unlike the other state helpers, this leaves headerBarBg as onCreate set it.
        activity.loadingBar.setVisibility(8);
        activity.refreshBar.setVisibility(8);
        activity.getListView().setVisibility(0);
    }

    // Shows the refresh bar with an empty-content message and no refresh button.
    static void showEmptyView(AbstractNetSongListActivity activity) {
        // Uses INVISIBLE (4) rather than GONE for the loading bar and list, so they keep their
        // layout space while hidden.
        activity.loadingBar.setVisibility(4);
        activity.refreshBar.setVisibility(0);
        activity.headerBarBg.setVisibility(8);
        activity.getListView().setVisibility(4);
        ((TextView) activity.findViewById(R.id.refresh_text)).setText("\u6682\u65e0\u76f8\u5173\u5185\u5bb9");
        // Hiding the refresh button leaves no retry control in this empty state.
        activity.findViewById(R.id.btn_refresh).setVisibility(4);
    }

    // Switches the footer to its loading state.
    static void showFooterLoading(AbstractNetSongListActivity activity) {
        ((TextView) activity.findViewById(R.id.progress_info)).setText(R.string.loading);
        // Makes the footer child visible again; resetFooterView hides it.
        activity.footerView.findViewById(android.R.attr.theme).setVisibility(0);
    }

    /**
     * Called in onCreate just before the first load message is posted.
     */
    final void showLoading() {
        loadingBar.setVisibility(0);
        refreshBar.setVisibility(8);
        this.getListView().setVisibility(8);
    }

    /**
     * Built in onCreate from the parent activity and shown when a row is shared, before the share
     * message is queued.
     */
    ShareProgressDialog shareHelper = null;

    /**
     * Gives the list-header copy and the fixed-bar copy of each play, edit and favorite control
     * the skin's colors and icons, so both look the same. It dereferences all of them, so it may
     * run only after onCreate has bound them. It runs at the end of onCreate and again on each
     * skin update.
     */
    private void applySkin()
    {
        this.headerRandomPlayText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
        this.headerEditModeText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
        this.headerSearchText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());

        this.barRandomPlayText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
        this.barEditModeText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());
        this.barSearchText.setTextColor(SkinManager.getInstance(this).getPrimaryTextColor());

        this.headerEditModeIcon.setBackgroundResource(SkinManager.getInstance(this).getEditModeIcon());
        this.barEditModeIcon.setBackgroundResource(SkinManager.getInstance(this).getEditModeIcon());
        this.headerRandomPlayIcon.setBackgroundResource(SkinManager.getInstance(this).getRandomPlayIcon());
        this.barRandomPlayIcon.setBackgroundResource(SkinManager.getInstance(this).getRandomPlayIcon());
        this.headerAllFavoriteIcon.setBackgroundResource(SkinManager.getInstance(this).getAllFavoriteIcon());
        this.barAllFavoriteIcon.setBackgroundResource(SkinManager.getInstance(this).getAllFavoriteIcon());

        // Only single-song mode paints headerBarBg here; otherwise it keeps its layout background.
        if (this.isSingleSongMode())
        {
            int i = SkinManager.getInstance(this).getBackgroundColor();
            headerBarBg.setBackgroundColor(i);
        }
        updateListHeight(this.adapter2);
    }

    protected abstract SongListResult createAdapter();

    @Override
    protected final void onPrepareMenuDialog(Dialog paramDialog, Menu paramMenu, int paramInt)
    {
        // Saves the row so onMenuDialogItemSelected acts on the same song the dialog was opened
        // for.
        this.selectedPosition = paramInt;
        this.adapter2.showRightMenu(paramInt);
    }

    @Override
    protected final void onMenuDialogItemSelected(Dialog paramDialog, MenuItem paramMenuItem)
    {
        // The song comes from selectedPosition set in onPrepareMenuDialog; it can be null, which
        // the download case checks.
        KGSong localKGSong = (KGSong)this.adapter2.getItem(this.selectedPosition);
        int i = paramMenuItem.getItemId();
        switch (i)
        {
            default:
                return;
            case 1:
                // Plays the whole adapter list starting at the selected row, after broadcasting
                // the channel update action.
                sendBroadcast(new Intent("com.zaltatro.android.update_channel"));
                ServiceUtil.playSongsWithFlag(getBaseContext(), this.adapter2.toSongArray(), this.selectedPosition, true);
                updateListHeight(this.adapter2);
                return;
            case 10:
                ServiceUtil.pausePlayback();
                updateListHeight(this.adapter2);
                return;
            case 15:
                if (localKGSong != null)
                    downloadSong(localKGSong, StoragePaths.defaultCacheDir);
                return;
            case 16:
                if (KugouApplicationHD.userId == 0)
                {
                    showToast(R.string.tip_login);
                }
                return;
            case 24:
                // The target list id comes from the menu item's intent and defaults to 1.
                int k = paramMenuItem.getIntent().getIntExtra("list_id", 1);
                // Looks up the song's database id, inserting the song if needed; nothing happens
                // unless that id is positive.
                long l3 = KGDBOperation.getOrInsertSongId(this, localKGSong);
                if (l3 > 0L)
                {
                    localKGSong.setId(l3);
                    int songId = (int)localKGSong.getId();
                    int qualityType = localKGSong.getType();
                    boolean started = true;
                    // While the background service is running, the user gets a toast and neither
                    // the task nor playAt is started.
                    if (KugouBackgroundService.running)
                    {
                        showToast(getString(R.string.cloud_music_updating));
                        started = false;
                    }
                    else
                    {
                        BackgroundRunner.runInBackground(new CloudMusicTypeTask(getBaseContext(), qualityType));
                        ServiceBridge.playAt(songId, k);
                    }
                    // The song is marked deleted only when the task and playAt were started above.
                    if (started)
                        localKGSong.markAsDeleted();
                }
                return;
        }
    }

    @Override
    protected final void clearMenuItems(Menu paramMenu)
    {
        // Replaces the menu with exactly two entries whose ids showMenuItemTitle dispatches on.
        paramMenu.clear();
        paramMenu.add(0, R.id.pop_all_favorite, 0, R.string.pop_menu_all_favorite);
        paramMenu.add(0, R.id.pop_batch_select, 0, R.string.pop_batch_select);
    }

    @Override
    protected final void showMenuItemTitle(MenuItem paramMenuItem)
    {
        // The all-favorite entry opens the favorite dialog and the batch-select entry opens edit
        // mode; both refuse an empty list.
        switch (paramMenuItem.getItemId())
        {
            case R.id.pop_all_favorite:
                openAllFavorite();
                break;
            case R.id.pop_batch_select:
                ensureListView();
                break;
            default:
                return;
        }
    }

    @Override
    public final void onMenuItemClick(MenuItem paramMenuItem, int paramInt, View paramView)
    {
        // The click is reported before handling. super.onMenuItemClick then runs for every item
        // except a share while offline, which returns early.
        ClickReport.reportMenuClick(paramMenuItem.getItemId(), this, 1);
        switch (paramMenuItem.getItemId())
        {
            default:
                break;
            case R.id.pop_menu_sorted_top:
                // Each reorder case updates the stored sort order first, then mirrors the move in
                // the adapter and recomputes the list height.
                KGSong localKGSong1 = (KGSong)this.adapter2.getItem(paramInt);
                if (localKGSong1 != null)
                {
                    long l6 = localKGSong1.getId();
                    KGDBOperation.prependSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", l6);
                    this.adapter2.removeSong(paramInt);
                    this.adapter2.insertSong(localKGSong1, 0);
                    updateListHeight(this.adapter2);
                }
                break;
            case R.id.pop_menu_sorted_up:
                KGSong localKGSong2 = (KGSong)this.adapter2.getItem(paramInt);
                // Both rows must be non-null for the swap to happen.
                KGSong localKGSong3 = (KGSong)this.adapter2.getItem(paramInt - 1);
                if (localKGSong2 != null && localKGSong3 != null)
                {
                    long l4 = localKGSong2.getId();
                    long l5 = localKGSong3.getId();
                    KGDBOperation.swapSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", -1L, l4, l5);
                    // Four remove and insert steps swap two neighbors. With [x, B, A] and paramInt
                    // 2: remove 2 gives [x, B], insert B at 2 gives [x, B, B], remove 1 gives [x,
                    // B], insert A at 1 gives [x, A, B].
                    this.adapter2.removeSong(paramInt);
                    this.adapter2.insertSong(localKGSong3, paramInt);
                    this.adapter2.removeSong(paramInt - 1);
                    this.adapter2.insertSong(localKGSong2, paramInt - 1);
                    updateListHeight(this.adapter2);
                }
                break;
            case R.id.pop_menu_sorted_down:
                KGSong localKGSong4 = (KGSong)this.adapter2.getItem(paramInt);
                KGSong localKGSong5 = (KGSong)this.adapter2.getItem(paramInt + 1);
                if (localKGSong4 != null && localKGSong5 != null)
                {
                    long l2 = localKGSong4.getId();
                    long l3 = localKGSong5.getId();
                    KGDBOperation.swapSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", -1L, l2, l3);
                    // Same four-step swap in the other direction. With [x, A, B] and paramInt 1,
                    // the steps give [x, B], [x, B, B], [x, B] and then [x, B, A].
                    this.adapter2.removeSong(paramInt);
                    this.adapter2.insertSong(localKGSong5, paramInt);
                    this.adapter2.removeSong(paramInt + 1);
                    this.adapter2.insertSong(localKGSong4, paramInt + 1);
                    updateListHeight(this.adapter2);
                }
                break;
            case R.id.pop_menu_sorted_bottom:
                KGSong localKGSong6 = (KGSong)this.adapter2.getItem(paramInt);
                if (localKGSong6 != null)
                {
                    long l1 = localKGSong6.getId();
                    KGDBOperation.appendSortOrder(this, SongsTable.CONTENT_URI, "kugou_songs", "locallist", l1);
                    // The row is moved to the end of the adapter to match its stored last
                    // position.
                    this.adapter2.removeSong(paramInt);
                    this.adapter2.addSong(localKGSong6);
                    updateListHeight(this.adapter2);
                }
                break;
            case R.id.pop_rightmenu_play:
                ServiceUtil.playSong(getApplicationContext(), (KGSong)this.adapter2.getItem(paramInt), 5);
                break;
            case R.id.pop_rightmenu_playlater:
                getApplicationContext();
                this.adapter2.getItem(paramInt);
                ServiceUtil.doNothing();
                break;
            case R.id.pop_rightmenu_addto:
                AppUtils.showAddSongDialog(this, (KGSong)this.adapter2.getItem(paramInt));
                break;
            case R.id.pop_rightmenu_shareto:
                if (!KugouApplicationHD.isOnlineMode())
                {
                    showToast(R.string.offline_tips);
                    return;
                }
                // The progress dialog is shown first. The actual share work is left to
                // messageHandler, which handles message 3 on its worker looper with the song as
                // obj.
                this.shareHelper.show();
                KGSong localKGSong8 = (KGSong)this.adapter2.getItem(paramInt);
                localKGSong8.getFileName();
                Message localMessage1 = new Message();
                localMessage1.what = 3;
                localMessage1.obj = localKGSong8;
                this.messageHandler.sendMessage(localMessage1);
                break;
            case R.id.pop_rightmenu_download:
                KGSong localKGSong9 = (KGSong)this.adapter2.getItem(paramInt);
                if (localKGSong9 != null)
                    downloadSong(localKGSong9, StoragePaths.defaultCacheDir);
                break;
        }
        super.onMenuItemClick(paramMenuItem, paramInt, paramView);
    }

    @Override
    protected final void onListItemClick(ListView paramListView, View paramView, int paramInt, long paramLong)
    {
        // Offline taps only show a toast, including taps on header rows.
        if (!KugouApplicationHD.isOnlineMode())
        {
            showToast(R.string.offline_tips);
            return;
        }
        // In single-song mode, list position 0 is headerView and 1 is headerBar, because onCreate
        // adds them in that order.
        if (this.isSingleSongMode())
        {
            if (paramInt == 0)
            {
                // The description header opens a detail screen with the image path, image URL,
                // description and title.
                Intent localIntent2 = new Intent(this, LableDetailActivity.class).putExtra("path", this.imagePath).putExtra("imageurl", this.imageUrl);
                localIntent2.putExtra("description", this.description).putExtra("mTitle", this.title).putExtra("start_activity_mode", 1);
                this.startActivity(localIntent2);
                return;
            }
            if (paramInt == 1)
            {
                KGSong[] arrayOfKGSong1 = this.adapter2.toSongArray();
                // With an empty adapter, a tap on the header bar falls through to the row logic
                // below, where the negative index falls outside the adapter.
                if ((arrayOfKGSong1 != null) && (arrayOfKGSong1.length > 0))
                {
                    ServiceUtil.playAllSongs(this, arrayOfKGSong1);
                    ServiceUtil.postInsertSongs(new KGSong[] { arrayOfKGSong1[0] });
                    return;
                }
            }
        }
        // Converts the list position to an adapter index. With the two single-song headers,
        // position 5 becomes index 3.
        int i = paramInt - paramListView.getHeaderViewsCount();
        int j = this.adapter2.getCount();
        // An index at or past the adapter count is the footer row and is ignored.
        if ((i == j) || (i >= j))
            return;
        KGSong localKGSong2 = (KGSong)this.adapter2.getItem(i);
        this.adapter2.setPlayingPosition(i);
        updateListHeight(this.adapter2);
        // Tapping the song that is already current toggles between pause and resume instead of
        // restarting it.
        if (ServiceUtil.isCurrentSong(localKGSong2))
        {
            if (ServiceUtil.isPlaybackActive())
                ServiceUtil.pausePlayback();
            else
                ServiceUtil.resumePlayback();
            this.lastClickedPosition = i;
            return;
        }
        if ((this.lastClickedPosition == i) && (ServiceUtil.isCurrentSong(localKGSong2)))
        {
            // getChildAt takes an index among visible children: adapter index 10 with first
            // visible position 8 and 2 headers gives child 4. A row scrolled off screen gives
            // null, so the tapped view is used.
            View localView1 = paramListView.getChildAt(i - paramListView.getFirstVisiblePosition() + paramListView.getHeaderViewsCount());
            if (localView1 == null)
                localView1 = paramView;
            ViewUtils.playClickAnimation(localView1, new NetSongListCallback(this));
            return;
        }
        // lastPlayPosition is converted to a visible child index. The progress indicator on that
        // row is hidden before the tapped row's indicator is shown.
        View localView2 = this.getListView().getChildAt(this.lastPlayPosition - this.getListView().getFirstVisiblePosition() + this.getListView().getHeaderViewsCount());
        if ((localView2 != null) && (localView2.findViewById(android.R.id.progress) != null))
            localView2.findViewById(android.R.id.progress).setVisibility(4);
        if (paramView.findViewById(android.R.id.progress) != null)
            paramView.findViewById(android.R.id.progress).setVisibility(0);
        // The tapped row becomes the one whose indicator is hidden on the next tap.
        this.lastPlayPosition = i;
        sendBroadcast(new Intent("com.zaltatro.android.update_channel"));
        if (localKGSong2 == null)
            return;
        // Any queued play message is dropped first, so rapid taps leave only the latest song
        // pending.
        this.messageHandler.removeMessages(2);
        Message localMessage = Message.obtain();
        localMessage.what = 2;
        localMessage.obj = localKGSong2;
        localMessage.arg1 = i;
        this.messageHandler.sendMessage(localMessage);
        // Same visible-child conversion as above; the animation callback gets the adapter index of
        // the tapped row.
        View localView3 = paramListView.getChildAt(i - paramListView.getFirstVisiblePosition() + paramListView.getHeaderViewsCount());
        if (localView3 == null)
            localView3 = paramView;
        ViewUtils.playClickAnimation(localView3, new BackgroundTaskCallback(this, i));
        this.lastClickedPosition = i;
    }

    protected boolean hasTitleBar()
    {
        return true;
    }

    @Override
    protected boolean isOfflineRequired(int paramInt)
    {
        // Returns true for every position except position 0 in single-song mode.
        return (!isSingleSongMode()) || (paramInt != 0);
    }

    protected boolean isSingleSongMode()
    {
        // Subclasses override this. It chooses the layout, whether both header rows are added and
        // how header taps are handled.
        return false;
    }

    @Override
    protected final void onSkinUpdated()
    {
        // The base class reacts to the skin change first, then this screen repaints its own
        // controls.
        super.onSkinUpdated();
        applySkin();
    }

    protected final void ensureListView()
    {
        // A null or empty adapter shows a toast instead of opening edit mode.
        if ((this.adapter2 == null) || (this.adapter2.getCount() <= 0))
        {
            showToast(R.string.to_editmode_song_is_empty);
            return;
        }
        Intent localIntent = new Intent(this, EditModeListActivity.class);
        localIntent.putExtra("mTitle", this.title);
        // Songs go to the next screen through a static app-wide list, which is cleared first so
        // songs from an earlier session do not carry over.
        KugouApplicationHD.editModeSongs.clear();
        KugouApplicationHD.editModeSongs.addAll(this.adapter2.getSongs());
        localIntent.putExtra("from_type", 4);
        localIntent.putExtra("source_key", 1);
        startActivity(localIntent);
    }

    protected final void openAllFavorite()
    {
        // A null or empty adapter shows a toast instead of opening the dialog.
        if ((this.adapter2 == null) || (this.adapter2.getCount() <= 0))
        {
            showToast(R.string.all_favorite_song_is_empty);
            return;
        }
        Intent localIntent = new Intent(this, DialogAllFavoriteActivity.class);
        localIntent.putExtra("mTitle", this.title);
        // Unlike edit mode, the songs here are passed as an intent extra.
        localIntent.putExtra("songs", this.adapter2.getSongs());
        localIntent.putExtra("start_activity_mode", 0);
        startActivity(localIntent);
    }

    @Override
    protected final boolean showsMenuButton()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        if (isSingleSongMode()) {
            setContentView(R.layout.abstract_net_song);
        } else {
            setContentView(R.layout.abstract_net_single_song);
        }
        // The load handler runs on a worker looper, so page loading stays off the UI thread. It
        // must exist before message 0 is sent further down.
        Looper localLooper1 = getWorkerLooper();
        this.loadHandler = new SongListLoadHandler(this, localLooper1);
        this.loadingBar = ((LinearLayout)findViewById(R.id.loading_bar));
        this.refreshBar = ((LinearLayout)findViewById(R.id.refresh_bar));
        this.titleBar = findViewById(R.id.common_title_bar);
        this.refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new NetSongListRefreshClickListener(this));
        registerForContextMenu(this.getListView());
        LayoutInflater inflater1 = this.getLayoutInflater();
        // The header bar is inflated separately for use as a list header. The fixed copies of the
        // same controls in the layout are bound below, and both copies share itemClickListener2.
        this.headerBar = inflater1.inflate(R.layout.common_netsong_list_header_bar, null);
        this.headerAllFavoriteIcon = ((ImageView) this.headerBar.findViewById(R.id.ic_list_common_bar_header_all_favorite));
        this.headerEditModeIcon = ((ImageView) this.headerBar.findViewById(R.id.ic_list_common_bar_header_editmode));
        this.headerRandomPlayIcon = ((ImageView) this.headerBar.findViewById(R.id.ic_list_common_bar_header_randomplay));
        this.headerRandomPlayText = ((TextView) this.headerBar.findViewById(R.id.tv_list_common_bar_header_randomplay));
        this.headerSearchText = ((TextView) this.headerBar.findViewById(R.id.tv_list_common_bar_header_search));
        this.headerEditModeText = ((TextView) this.headerBar.findViewById(R.id.tv_list_common_bar_header_editmode));
        allPlayHeader = this.headerBar.findViewById(R.id.netsong_list_common_bar_header_allplay);
        editModeHeader = this.headerBar.findViewById(R.id.netsong_list_common_bar_header_editmode);
        allFavoriteHeader = this.headerBar.findViewById(R.id.netsong_list_common_bar_header_all_favorite);
        allPlayHeader.setOnClickListener(itemClickListener2);
        allFavoriteHeader.setOnClickListener(itemClickListener2);
        editModeHeader.setOnClickListener(itemClickListener2);
        this.headerBar.setVisibility(View.VISIBLE);


        this.headerBarBg = findViewById(R.id.netsong_list_header_bar_bg);
        this.allPlayView = this.findViewById(R.id.netsong_list_common_bar_header_allplay);
        this.editModeView = this.findViewById(R.id.netsong_list_common_bar_header_editmode);
        this.allFavoriteView = this.findViewById(R.id.netsong_list_common_bar_header_all_favorite);
        this.allPlayView.setOnClickListener(this.itemClickListener2);
        this.allFavoriteView.setOnClickListener(this.itemClickListener2);
        this.editModeView.setOnClickListener(this.itemClickListener2);
        this.barRandomPlayIcon = ((ImageView)this.findViewById(R.id.ic_list_common_bar_header_randomplay));
        this.barAllFavoriteIcon = ((ImageView)this.findViewById(R.id.ic_list_common_bar_header_all_favorite));
        this.barEditModeIcon = ((ImageView)this.findViewById(R.id.ic_list_common_bar_header_editmode));
        this.barRandomPlayText = ((TextView)this.findViewById(R.id.tv_list_common_bar_header_randomplay));

        this.barSearchText = ((TextView)this.findViewById(R.id.tv_list_common_bar_header_search));

        this.barEditModeText = ((TextView)this.findViewById(R.id.tv_list_common_bar_header_editmode));
        LayoutInflater inflater = this.getLayoutInflater();
        this.headerView = inflater.inflate(R.layout.lable_single_audio_description_view, null);
        this.titleView = ((TextView)this.headerView.findViewById(R.id.lable_single_audio_description_view_title1));
        subtitleView = ((TextView)this.headerView.findViewById(R.id.lable_single_audio_description_view_title2));
        this.descriptionView = ((TextView)this.headerView.findViewById(R.id.lable_single_audio_description_view_title3));
        iconView = ((ImageView)this.headerView.findViewById(R.id.lable_single_audio_description_view_icon));
        // headerBg is bound here but not used again in this class.
        this.headerBg = (RelativeLayout) this.headerView.findViewById(R.id.netsong_lsit_header_bg);

        LayoutInflater inflater2 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer starts in its "more" state with its child hidden, matching resetFooterView.
        this.footerView = inflater2.inflate(R.layout.loading_layout2, null);
        ((TextView) this.footerView.findViewById(R.id.progress_info)).setText(R.string.more);
        this.footerView.findViewById(android.R.attr.theme).setVisibility(View.GONE);

        // The receiver listens for four actions and is unregistered in onDestroy.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.kugouhd.android.music.listchanged");
        filter1.addAction("com.kugouhd.android.music.changeto_stopstate");
        filter1.addAction("com.kugouhd.android.net_music_list_edit_mode_action");
        filter1.addAction("com.kugouhd.android.net_music_list_all_Favorite_action");

        this.registerReceiver(this.listChangeReceiver, filter1);
        this.getListView().addFooterView(footerView);
        this.topMode = this.getIntent().getIntExtra("istop", 0);
        this.imageLoader = new ImageLoader(this);

        // The header image comes from imagePath when that file exists. Otherwise it is requested
        // through the thumbnail server.
        if (this.isSingleSongMode()) {
            this.getListView().addHeaderView(this.headerView);
            try {
                String localFilePath = null;
                if ((this.imagePath != null) && (new File(this.imagePath).exists())) {
                    // The loaded bitmap is scaled to the album size in both dimensions. The scaled
                    // copy is kept in albumBitmap and recycled in onDestroy, and the source bitmap
                    // is recycled at once.
                    Bitmap localBitmap1 = BitmapUtils.loadBitmap(this.imagePath);
                    int j = this.getResources().getDimensionPixelSize(R.dimen.playing_bar_album_size);
                    int k = this.getResources().getDimensionPixelSize(R.dimen.playing_bar_album_size);
                    if (localBitmap1 != null) {
                        this.albumBitmap = BitmapUtils.scaleBitmap(localBitmap1, j, k);
                        this.iconView.setImageBitmap(this.albumBitmap);
                        localBitmap1.recycle();
                    }
                } else {
                    localFilePath = StoragePaths.netbillImagesDir + StringUtil.toFileName(this.imageUrl);
                    AppUtils.getDefaultListIconSize(this);
                    // Backslashes are removed and {size} becomes 400, so "a/{size}/b.jpg" becomes
                    // "a/400/b.jpg". That path then goes into a request for a 150 by 150
                    // thumbnail.
                    String imagePathParam = TextUtils.isEmpty(this.imageUrl) ? "" : this.imageUrl.replace("\\", "").replace("{size}", String.valueOf(400));
                    this.imageUrl = (ServerConfig.getInstance().getThumbnailUrl() + "?" + "cmd=506" + "&" + "path" + "=" + imagePathParam + "&width=150&height=150");
                    // The tag stores the requested URL on the icon view. The loader returns null
                    // when it has no bitmap ready, and the default album art is shown in that
                    // case.
                    this.iconView.setTag(this.imageUrl);
                    Bitmap localBitmap2 = this.imageLoader.loadBitmap(this.imageUrl, localFilePath, new ImageLoadCallback(this));
                    if (localBitmap2 == null) {
                        this.iconView.setImageResource(R.drawable.default_album);
                    } else {
                        this.iconView.setImageBitmap(localBitmap2);
                    }
                }
            } catch (Exception localException) {

            }
            if (this.title != null) {
                this.titleView.setText(this.title);
            }
            if (!TextUtils.isEmpty(this.subtitle)) {
                // A trailing newline is added to the subtitle; an empty or null subtitle hides the
                // view entirely.
                this.subtitleView.setText(this.subtitle + "\n");
                this.subtitleView.setVisibility(View.VISIBLE);
            } else {
                this.subtitleView.setVisibility(View.GONE);
            }
            if (this.description != null) {
                this.descriptionView.setText(this.description);
            }
            if (this.topMode == 1) {
                this.descriptionView.setLines(6);
            } else {
                this.descriptionView.setLines(4);
            }
        }

        // headerBar is added after headerView so the header positions match the checks in
        // onListItemClick. The fixed bar background is shown only when the list has no header bar.
        if (this.isSingleSongMode()) {
            this.getListView().addHeaderView(this.headerBar);
            this.headerBarBg.setVisibility(View.GONE);
        }else
        {
            this.headerBarBg.setVisibility(View.VISIBLE);
        }
        this.getListView().setHeaderDividersEnabled(false);
        this.getListView().setDivider(null);
        View.OnClickListener localOnClickListener = this.shareClickListener;
        Menu localMenu = AppUtils.createMenuBuilder(this);
        // This per-row menu goes to the adapter along with the share listener. Its ids are the
        // ones onMenuItemClick handles.
        localMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
        localMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(R.drawable.audio_list_item_rightmenu_addto);
        localMenu.add(0, R.id.pop_rightmenu_download, 0, R.string.pop_rightmenu_download).setIcon(R.drawable.audio_list_item_rightmenu_down);
        localMenu.add(0, R.id.pop_rightmenu_shareto, 0, R.string.pop_rightmenu_share).setIcon(R.drawable.audio_list_item_rightmenu_sendto);
        this.adapter2 = new SongListAdapter2(this, localOnClickListener, this, localMenu);
        this.pageIndex = 0;
        this.pageSize = ServerConfig.getInstance().getNetSongPageSize();
        // The loading state is shown, then any stale message 0 is removed before one is sent, so
        // only one first-page load is queued.
        this.showLoading();
        this.loadHandler.removeMessages(0);
        this.loadHandler.sendEmptyMessage(0);
        this.getListView().setOnScrollListener(new NetSongListScrollListener(this));
        applySkin();
        Activity localActivity = getParent();
        this.shareHelper = new ShareProgressDialog(localActivity);
        if (hasTitleBar()) {
            setTitleText(this.title + "");
            this.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.titleBar.setVisibility(View.GONE);
        }
        // messageHandler is assigned only here, after the first load message has been posted. It
        // also runs on a worker looper.
        Looper localLooper2 = getWorkerLooper();
        this.messageHandler = new NetSongListHandler(this, localLooper2);
    }

    private Bitmap albumBitmap = null;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.listChangeReceiver);
        if (this.albumBitmap != null)
            this.albumBitmap.recycle();
    }

    @Override
    protected void onResume()
    {
        // The fixed index is set before the base class runs its resume logic.
        KugouApplicationHD.setCurrentActivityIndex(29);
        super.onResume();
    }

    /**
     * Adapter index of the row whose progress indicator is shown; it starts at 0.
     */
    private int lastPlayPosition = 0;

    /**
     * Built at construction so the same instance is available for both register and unregister.
     */
    private BroadcastReceiver listChangeReceiver = new NetSongListReceiver(this);

    Handler uiHandler = new SongListHandler(this);

    NetSongListHandler messageHandler;

    View.OnClickListener itemClickListener2 = new NetSongListClickListener(this);

    KGSong[] songArray;

    /**
     * Written by onPrepareMenuDialog and read by onMenuDialogItemSelected.
     */
    private int selectedPosition;

    private final int MODE_PLAY = 1;

    private final int MODE_EDIT = 2;

    private final int  MODE_FAVORITE = 3;

    private ImageLoader imageLoader;

    /**
     * The fixed-bar copies of the play, edit and favorite controls, bound from the activity
     * layout.
     */
    private View allPlayView, editModeView, allFavoriteView;
    /**
     * The list-header copies of the same controls, bound from headerBar.
     */
    private View allPlayHeader, editModeHeader, allFavoriteHeader;

    private ImageView headerRandomPlayIcon, headerEditModeIcon, headerAllFavoriteIcon;
    private TextView headerRandomPlayText, headerEditModeText, headerSearchText;

    private ImageView barRandomPlayIcon, barEditModeIcon, barAllFavoriteIcon;
    private TextView barRandomPlayText, barEditModeText, barSearchText;
    private RelativeLayout headerBg;

}
