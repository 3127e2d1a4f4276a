/*
 * Runs the song search screen. At start it shows a grid of up to ten hot keywords, and it can
 * switch to a loading bar, a refresh bar or the result list. doSearch stores the typed keyword in
 * a shared history list and in a history file. It then clears the result adapter and triggers the
 * search by sending message 1 to localHandler and message 4 to uiHandler. Helpers the handlers can
 * call put local matches ahead of online rows and switch the visible panel. Row taps, popup menu
 * actions and external search intents all end in playback, queueing, download, share, delete or a
 * new search.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.adapter.SearchHintAdapter;
import com.zaltatro.playerHD.adapter.SearchResultAdapter;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.share.ShareProgressDialog;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHDyy.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is the menu listener for the result adapter through onPrepareMenuDialog and onMenuItemClick; its
 * onClick body is empty, so plain clicks on views that use the activity as listener do nothing.
 */
public class SearchResultActivity extends BaseSongListActivity implements View.OnClickListener, MenuItemListener {

    /**
     * Registered in onCreate for four broadcast actions and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private BroadcastReceiver netReceiver = new NetReceiver(this);
    private View.OnClickListener searchClickListener2 = new OnlineSearchClickListener(this);

    /**
     * Set by doSearch from the trimmed edit text before the emptiness check, so even a rejected
     * empty search overwrites the previous keyword; unlike the history entry it keeps its original
     * case.
     */
    String keyword;

    long lastRequestTime;

    /**
     * Static, so it is shared by every instance of the activity; onCreate and each accepted new
     * search reset it to 0.
     */
    static int pageIndex = 0;
    static int pageSize = 20;
    ArrayList localSongs;

    ArrayList hiddenLocalSongs;

    /**
     * Static list of at most ten lowercase keywords, newest first; onDestroy empties it, so the
     * next onCreate refills it from the history file in loadSearchHistory.
     */
    static ArrayList searchHistory = new ArrayList();
    String[] emptyArray = new String[0];
    boolean networkError = false;
    boolean firstLoad = true;
    TextView netErrorText;
    AutoCompleteTextView searchEdit;
    ImageButton searchButton4;
    ImageButton clearButton;
    LocalHandler localHandler;
    StatisticsHandler loadHandler;
    private ClearSearchHistoryHandler initHandler;
    KeywordSearchHandler searchHandler;
    private PlaySongHandler shareHandler;
    Handler uiHandler = new UiHandler2(this);
    private DataSetObserver suggestObserver = new ResultCountObserver(this);
    SearchHintAdapter suggestAdapter;
    SearchResultAdapter resultAdapter;

    View loadingFooter;
    View netErrorFooter;

    /**
     * -1 means no pending delete; the delete menu action stores the row position here and
     * resetDeletePosition restores -1.
     */
    int deletePosition = -1;
    /**
     * Emptied at the start of every doSearch call, even when the keyword then turns out to be
     * empty.
     */
    HashMap paramMap = new HashMap();
    LinearLayout loadingBar;
    LinearLayout refreshBar;
    LinearLayout resultBar;
    private View.OnClickListener deleteClickListener = new OpenEditModeClickListener(this);
    private DataSetObserver resultObserver = new EmptyDataObserver(this);
    private TextView titleText6;
    GridView recommendGrid;
    private ArrayList hotWords = new ArrayList();
    RecommendAdapter recommendAdapter;
    /**
     * Dropdown entries built by loadSearchHistory: the history keywords followed by one
     * clear-history label in the last slot; stays null while no history exists.
     */
    String[] historyItems;
    String pendingKeyword;

    boolean loadFinished = false;
    boolean loadingMore = false;
    /**
     * Set in onDestroy and checked by showSuggestions, so a suggestion result that arrives after
     * destruction does not touch the edit field.
     */
    boolean destroyed = false;
    boolean historyShown = false;
    boolean textChanging = false;
    /**
     * Set by LocalHandler when the local matches went ahead of the first online page, which moves
     * UiHandler2's load-more threshold by one row.
     */
    boolean localMerged = false;
    /**
     * Created as the last step of onCreate and shown before a song is handed to shareHandler.
     */
    ShareProgressDialog shareHelper = null;
    ArrayList onlineSongs = new ArrayList(0);

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.search_result_activity);
        recommendGrid = ((GridView) findViewById(R.id.search_recommend_grid));
        setTitleText(R.string.search_songs);
        findViewById(R.id.common_title_bar_container).setVisibility(View.INVISIBLE);
        // The footer reads "more" and its progress view is hidden until showFooterLoading turns it
        // on; showFooterMore and showRecommend set it back.
        View localView1 = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.loading_layout2, null);
        ((TextView) localView1.findViewById(R.id.progress_info)).setText(R.string.more);
        localView1.findViewById(android.R.attr.theme).setVisibility(View.GONE);
        loadingFooter = localView1;
        View localView2 = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.search_result_net_error_footer,
                null);
        netErrorText = ((TextView) localView2.findViewById(R.id.search__result_net_error_footer_text));
        netErrorFooter = localView2;
        searchEdit = ((AutoCompleteTextView) findViewById(R.id.search_edit));
        searchEdit.setOnItemClickListener(new SuggestItemClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnClickListener(new HistoryDropdownClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchButton4 = ((ImageButton) findViewById(R.id.search_button));
        searchButton4.setOnClickListener(searchClickListener2);
        clearButton = ((ImageButton) findViewById(R.id.search_clear_button));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        // Three menus go to the adapter: menu2 stays empty, localMenu carries play later, add to
        // and delete, and menu carries play later, add to, download and share.
        Menu menu2 = AppUtils.createMenuBuilder(this);
        Menu localMenu = AppUtils.createMenuBuilder(this);
        localMenu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
                R.drawable.audio_list_item_rightmenu_playlater);
        localMenu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(
                R.drawable.audio_list_item_rightmenu_addto);
        localMenu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(
                R.drawable.audio_list_item_rightmenu_delete);
        Menu menu = AppUtils.createMenuBuilder(this);
        menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(
                R.drawable.audio_list_item_rightmenu_playlater);
        menu.add(0, R.id.pop_rightmenu_addto, 0, R.string.pop_rightmenu_addto).setIcon(
                R.drawable.audio_list_item_rightmenu_addto);
        menu.add(0, R.id.pop_rightmenu_download, 0, R.string.pop_rightmenu_download).setIcon(
                R.drawable.audio_list_item_rightmenu_down);
        menu.add(0, R.id.pop_rightmenu_shareto, 0, R.string.pop_rightmenu_share).setIcon(
                R.drawable.audio_list_item_rightmenu_sendto);
        resultAdapter = new SearchResultAdapter(this, this, this, this, menu2, localMenu, menu,
                deleteClickListener);
        resultAdapter.registerDataSetObserver(resultObserver);
        // These handlers and initHandler all run on the worker looper, so their work stays off the
        // UI thread; results reach the UI through uiHandler and the helper methods below.
        localHandler = new LocalHandler(this, getWorkerLooper());
        loadHandler = new StatisticsHandler(this, getWorkerLooper());
        searchHandler = new KeywordSearchHandler(this, getWorkerLooper());
        shareHandler = new PlaySongHandler(this, getWorkerLooper());
        pageIndex = 0;
        loadingBar = ((LinearLayout) findViewById(R.id.loading_bar));

        refreshBar = ((LinearLayout) findViewById(R.id.refresh_bar));
        resultBar = ((LinearLayout) findViewById(R.id.search_result_bar));
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new RefreshSearchClickListener(this));

        // showLoading runs first, but the calls after loadHotKeywords switch straight to the
        // hot-keyword grid, so the screen opens on recommendations and not on the loading bar.
        showLoading();
        resultBar.setVisibility(View.GONE);

        initHandler = new ClearSearchHistoryHandler(this, getWorkerLooper());
        // Queues one empty message right away, so the history handler runs its startup work on the
        // worker thread.
        initHandler.sendMessage(initHandler.obtainMessage());

        // 注册列表变化、删除完成及焦点变化的广播
        IntentFilter intentFilter = new IntentFilter("com.kugouhd.android.music.listchanged");
        intentFilter.addAction("com.kugouhd.android.delete_audio_over");
        intentFilter.addAction("getrequestFocus");
        intentFilter.addAction("clearFocus");
        registerReceiver(netReceiver, intentFilter);
        registerForContextMenu(getListView());
        getListView().setDividerHeight(0);
        hiddenLocalSongs = new ArrayList();
        // Must run before the RecommendAdapter is built, because the adapter is handed the
        // hotWords list this call fills.
        loadHotKeywords();
        titleText6 = ((TextView) findViewById(R.id.common_divider_item_title));
        titleText6.setText("热门搜索");
        recommendAdapter = new RecommendAdapter(SearchResultActivity.this, hotWords);
        recommendGrid.setAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
        resultBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        getListView().setVisibility(View.GONE);
        recommendGrid.setVisibility(View.VISIBLE);
        findViewById(R.id.common_divider_item_bg).setVisibility(View.VISIBLE);

        loadSearchHistory();

        // An external search intent fills the edit field. For searchType 1, singer "A" with song
        // "B" becomes "A - B", a singer alone becomes "A", and a song alone stays as given. Any
        // other type uses only the singer. The search starts only when the result is not empty.
        Intent lastIntent = getIntent();
        if (lastIntent != null) {
            boolean isSearchFromXF = "com.kugouhd.android.action.search_from_xf".equals(lastIntent.getAction());
            if (isSearchFromXF) {
                String singer = lastIntent.getStringExtra("singer");
                String songName = lastIntent.getStringExtra("songName");
                int searchType = lastIntent.getIntExtra("searchType", 1);
                if (searchType == 1) {
                    if (!TextUtils.isEmpty(singer) && !TextUtils.isEmpty(songName)) {
                        songName = singer + " - " + songName;
                    } else if (!TextUtils.isEmpty(singer)) {
                        songName = singer;
                    }
                } else {
                    songName = singer;
                }
                searchEdit.setText(songName);
                if (!TextUtils.isEmpty(songName)) {
                    doSearch();
                }
            }
        }

        // Attached last, after the adapter and footers exist, so scrolling can trigger page
        // loading.
        getListView().setOnScrollListener(new LoadMoreScrollListener(this));
        shareHelper = new ShareProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's image cache before the base class tears down.
        if (resultAdapter != null) resultAdapter.clearImageCache();
        super.onDestroy();
        // Clearing the static history here forces the next instance to reload it from the file
        // instead of reusing this list.
        searchHistory.clear();
        this.destroyed = true;
        // Dropping pending uiHandler work stops queued UI updates from running against a destroyed
        // activity.
        this.uiHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(netReceiver);
    }

    boolean searching = false;
    boolean keyCleared = false;

    /**
     * Starts a new keyword search, and only non-empty keywords are recorded in history. Example:
     * with history [b, a] and input " A ", the entry "a" is removed and put back at the front as
     * [a, b]; the file then holds "a|b|" plus a newline. An eleventh entry pushes out the oldest.
     */
    final void doSearch() {
        searching = true;
        paramMap.clear();
        keyword = searchEdit.getText().toString().trim();
        // 将输入结果插入到搜索历史和文件中
        String keywordLower = keyword;
        if (!TextUtils.isEmpty(keywordLower)) {

            keywordLower = keywordLower.toLowerCase();
            if (searchHistory.contains(keywordLower)) {
                searchHistory.remove(keywordLower);
            }

            searchHistory.add(0, keywordLower);
            if (searchHistory.size() > 10) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            if (searchHistory.size() != 0) {
                if (FileUtils.createFile(StoragePaths.historyDir, 1)) {
                    String searchStr = "";
                    // Rebuilds the whole file content each time, so the file always mirrors the
                    // in-memory list order.
                    for (String string : (ArrayList<String>) searchHistory) {
                        searchStr = searchStr + string + "|";
                    }
                    searchStr += "\n";
                    try {
                        FileUtils.writeFile(StoragePaths.historyDir, searchStr.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        if ((TextUtils.isEmpty(keyword)) || ("".equals(keyword))) {
            showToast(R.string.search_edit_toast);
            return;
        }
        // Past the empty check, the keyboard is hidden and old footers removed even when a load is
        // still running.
        hideInputMethod((Context) this);
        removeFooters();
        // A visible loading bar means a load is already in progress; then only the history and
        // footers change and no new request is sent.
        if (loadingBar.getVisibility() != View.VISIBLE) {
            resultAdapter.clearSongs();
            updateListHeight(resultAdapter);
            resultAdapter.hideMenu();
            pageIndex = 0;
            showLoading();

            // Removing before sending leaves exactly one pending start message per handler, even
            // after rapid repeated searches.
            this.localHandler.removeMessages(1);
            this.localHandler.sendEmptyMessage(1);
            this.uiHandler.removeMessages(4);
            this.uiHandler.sendEmptyMessage(4);
        }

    }

    /**
     * Removes both footers before each new search; any exception thrown by the removal is ignored.
     */
    final void removeFooters() {
        try {
            getListView().removeFooterView(loadingFooter);
            getListView().removeFooterView(netErrorFooter);
        } catch (Exception localException) {
        }
    }

    /**
     * Returns to the hot-keyword grid. It also re-shows the footer's progress view, refreshes the
     * grid and hides the no-results text.
     */
    final void showRecommend() {
        resultBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        getListView().setVisibility(View.GONE);
        recommendGrid.setVisibility(View.VISIBLE);
        findViewById(R.id.common_divider_item_bg).setVisibility(View.VISIBLE);
        loadingFooter.findViewById(android.R.attr.theme).setVisibility(View.VISIBLE);
        recommendAdapter.notifyDataSetChanged();
        findViewById(R.id.search_result_lists_no_audio).setVisibility(View.GONE);
    }

    /**
     * Leaves resultBar as it is; callers decide whether the result area is shown.
     */
    final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.GONE);
        getListView().setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);
        findViewById(R.id.common_divider_item_bg).setVisibility(View.GONE);
    }

    /**
     * Fills historyItems from memory, or from the history file when the list is empty. Reading
     * "a|b|" gives ["a", "b"], because String.split drops trailing empty strings, so historyItems
     * becomes ["a", "b", clear label]. An IO or encoding error returns at once and leaves
     * historyItems unchanged.
     */
    final void loadSearchHistory() {

        int size = searchHistory.size();
        if (size > 0) {
            historyItems = new String[size + 1];
            int i = 0;

            while (i < size) {
                historyItems[i] = ((String) searchHistory.get(i));
                i++;
            }

            historyItems[i] = getString(R.string.search_result_clear_history);
            return;
        } else {

            if (FileUtils.exists(StoragePaths.historyDir)) {
                BufferedReader reader;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StoragePaths.historyDir)),
                            "UTF-8"));
                    String line = null;
                    // Each line's pieces are appended in order, so a file written by doSearch
                    // restores the newest-first order.
                    while ((line = reader.readLine()) != null) {
                        for (int j = 0; j < line.split("\\|").length; j++)
                            searchHistory.add(line.split("\\|")[j]);
                    }
                    reader.close();
                } catch (UnsupportedEncodingException e) {
                    return;
                } catch (IOException e) {
                    return;
                }

            }
            size = searchHistory.size();
            if (size > 0) {
                historyItems = new String[size + 1];
                int i = 0;

                while (i < size) {
                    historyItems[i] = ((String) searchHistory.get(i));
                    i++;
                }

                historyItems[i] = getString(R.string.search_result_clear_history);
                return;
            }

        }

    }

    /**
     * Clears the flag doSearch sets.
     */
    void finishSearching() {
        searching = false;
    }

    void markLoadFinished() {
        loadFinished = true;
    }

    void resetDeletePosition() {
        deletePosition = -1;
    }

    /**
     * The text is looked up through the activity's view tree; the progress view is found inside
     * loadingFooter itself.
     */
    void showFooterLoading() {
        ((TextView) findViewById(R.id.progress_info)).setText(R.string.loading);
        loadingFooter.findViewById(android.R.attr.theme).setVisibility(View.VISIBLE);
    }

    void showFooterMore() {
        ((TextView) findViewById(R.id.progress_info)).setText(R.string.more);
        loadingFooter.findViewById(android.R.attr.theme).setVisibility(View.GONE);
    }

    /**
     * Shows the refresh bar alone inside resultBar, hiding both the result list and the grid.
     */
    void showRefresh() {
        resultBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
        getListView().setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);
        findViewById(R.id.common_divider_item_bg).setVisibility(View.GONE);
    }

    /**
     * An empty adapter hides the list and shows the no-results text; the networkError flag chooses
     * between the network-error wording and the plain one.
     */
    void showResults() {
        resultBar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
        recommendGrid.setVisibility(View.GONE);
        findViewById(R.id.common_divider_item_bg).setVisibility(View.GONE);
        if ((resultAdapter == null ? 0 : resultAdapter.getCount()) == 0) {
            getListView().setVisibility(View.GONE);
            findViewById(R.id.search_result_lists_no_audio).setVisibility(View.VISIBLE);
            if (networkError) {
                ((TextView) findViewById(R.id.search_result_lists_no_audio)).setText("网络出错，搜索不到歌曲");
            } else {
                ((TextView) findViewById(R.id.search_result_lists_no_audio)).setText("搜索不到歌曲");
            }
        } else {
            findViewById(R.id.search_result_lists_no_audio).setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a message with only what set and hands it to the worker-side loadHandler.
     */
    void sendLoadMessage(int what) {
        Message message = new Message();
        message.what = what;
        loadHandler.sendMessage(message);
    }

    /**
     * what stays 0, so removeMessages(0) drops any earlier text still waiting. Only the last text
     * typed within the delay reaches searchHandler.
     */
    void sendSuggestMessage(String text, long delay) {
        Message message = new Message();
        message.obj = text;
        searchHandler.removeMessages(message.what);
        searchHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Builds a new adapter for each hint array and opens the dropdown at once; footerClickListener
     * goes to the adapter with the hints.
     */
    void showSuggestions(String[] hints) {
        if (!destroyed) {
            suggestAdapter = new SearchHintAdapter(getApplicationContext(), hints, footerClickListener);
            searchEdit.setAdapter(suggestAdapter);
            searchEdit.showDropDown();
        }
    }

    /**
     * 将本地歌曲插入到列表开头，超过3首时只显示前3首，其余保存到隐藏列表并加入“更多”项
     */
    void insertLocalSongs(ArrayList songs, ArrayList localResults) {
        // Example with five local results L0 to L4: L4 and L3 go to hiddenLocalSongs as [L3, L4],
        // and L2, L1, L0 go to the front. The header then goes to index 0 and the more row to
        // index 4, giving [header, L0, L1, L2, more, online...]. With no local results songs is
        // unchanged, but the hidden list is still cleared.
        hiddenLocalSongs.clear();
        if (localResults.size() > 3) {
            for (int i = localResults.size() - 1; i >= 0; i--) {
                if (i <= 2) {
                    songs.add(0, (KGSong) localResults.get(i));
                } else {
                    hiddenLocalSongs.add(0, (KGSong) localResults.get(i));
                }
            }
            KGSong header = new KGSong();
            header.setItemType(2);
            header.setDisplayName("本地歌曲");
            songs.add(0, header);
            KGSong moreItem = new KGSong();
            moreItem.setItemType(0);
            moreItem.setDisplayName("更多");
            // Long.MIN_VALUE marks the more row; onListItemClick tests the id against it to swap
            // in hiddenLocalSongs.
            moreItem.setId(Long.MIN_VALUE);
            songs.add(4, moreItem);
            return;
        }
        if (localResults.size() <= 3 && localResults.size() > 0) {
            KGSong header = new KGSong();
            header.setItemType(2);
            header.setDisplayName("本地歌曲");
            songs.addAll(0, localResults);
            songs.add(0, header);
        }
    }

    /**
     * 同上，insertAfterTopTwo为true时插入到列表前两项之后
     */
    void mergeLocalSongs(ArrayList songs, ArrayList localResults, boolean insertAfterTopTwo) {
        hiddenLocalSongs.clear();
        if (localResults.size() > 3) {
            // Example with five results: L0 to L2 land after the first two rows and the header
            // goes to index 2, giving [o0, o1, header, L0, L1, L2]. The more row goes in at index
            // 6, right after L2.
            if (insertAfterTopTwo) {
                for (int i = localResults.size() - 1; i >= 0; i--) {
                    if (i <= 2) {
                        songs.add(2, (KGSong) localResults.get(i));
                    } else {
                        hiddenLocalSongs.add(0, (KGSong) localResults.get(i));
                    }
                }
                KGSong header = new KGSong();
                header.setItemType(2);
                header.setDisplayName("本地歌曲");
                songs.add(2, header);
                KGSong moreItem = new KGSong();
                moreItem.setItemType(0);
                moreItem.setDisplayName("更多");
                moreItem.setId(Long.MIN_VALUE);
                songs.add(6, moreItem);
                return;
            }
            for (int i = localResults.size() - 1; i >= 0; i--) {
                if (i <= 2) {
                    songs.add(0, (KGSong) localResults.get(i));
                } else {
                    hiddenLocalSongs.add(0, (KGSong) localResults.get(i));
                }
            }
            KGSong header = new KGSong();
            header.setItemType(2);
            header.setDisplayName("本地歌曲");
            songs.add(0, header);
            KGSong moreItem = new KGSong();
            moreItem.setItemType(0);
            moreItem.setDisplayName("更多");
            moreItem.setId(Long.MIN_VALUE);
            songs.add(4, moreItem);
            return;
        }
        if (localResults.size() <= 3 && localResults.size() > 0) {
            if (insertAfterTopTwo) {
                KGSong header = new KGSong();
                header.setItemType(2);
                header.setDisplayName("本地歌曲");
                songs.addAll(2, localResults);
                songs.add(2, header);
            } else {
                KGSong header = new KGSong();
                header.setItemType(2);
                header.setDisplayName("本地歌曲");
                songs.addAll(0, localResults);
                songs.add(0, header);
            }
        }
    }

    /**
     * Click handler for history entries, kept in a field so one instance is reused.
     */
    View.OnClickListener moreClickListener = new HistoryItemClickListener(this);

    /**
     * Passed to every SearchHintAdapter that showSuggestions creates.
     */
    View.OnClickListener footerClickListener = new HistoryTagClickListener(this);

    @Override
    public final void onPrepareMenuDialog(Dialog menu, Menu menuActions, int position) {
        menuActions.clear();
        if (position != resultAdapter.getCount()) {
            KGSong temp = (KGSong) resultAdapter.getItem(position);
            if (temp != null
                    && !(temp.getItemType() == 2 || temp.getItemType() == 1
                            || temp.getItemType() == 2 || temp.getItemType() == 3))
                resultAdapter.toggleMenu(position);
        }
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem, int position, View view) {
        if (resultAdapter == null) return;

        ClickReport.reportMenuClick(menuItem.getItemId(), SearchResultActivity.this, 2);

        switch (menuItem.getItemId()) {
            case R.id.pop_rightmenu_play:
                new SongsCallback(this, new KGSong[] { (KGSong) resultAdapter.getItem(position) });
                break;
            case R.id.pop_rightmenu_playlater:
                new SongsActionCallback(this, new KGSong[] { (KGSong) resultAdapter.getItem(position) });
                break;
            case R.id.pop_rightmenu_addto:
                AppUtils.showAddSongDialog(this, (KGSong) resultAdapter.getItem(position));
                break;
            case R.id.pop_rightmenu_download:
                KGSong localSong1 = (KGSong) this.resultAdapter.getItem(position);
                if (localSong1 != null) {
                    downloadSong(localSong1, StoragePaths.defaultCacheDir);
                }

                break;
            case R.id.pop_rightmenu_info:
                AppUtils.showSongInfoDialog(this, (KGSong) resultAdapter.getItem(position));
                break;
            case R.id.pop_rightmenu_shareto:
                if (!KugouApplicationHD.isOnlineMode()) {
                    showToast(R.string.offline_tips);
                    return;
                }

                // The progress dialog goes up first, and the song is then handed to shareHandler
                // so the share work runs on the worker thread.
                shareHelper.show();
                KGSong localSong2 = (KGSong) this.resultAdapter.getItem(position);
                Message localMessage = new Message();
                localMessage.obj = localSong2;
                this.shareHandler.sendMessage(localMessage);
                break;
            case R.id.pop_rightmenu_delete:
                final Intent intent = new Intent();
                intent.putExtra("mTitle", getIntent().getStringExtra("title_key"));
                intent.putExtra("playlist", 0);
                // The position is stored and the song is removed from localSongs before the
                // confirm dialog opens, so the list no longer holds it even if the dialog is
                // cancelled.
                deletePosition = position;

                localSongs.remove((KGSong) resultAdapter.getItem(position));
                AppUtils.showDeleteSongDialog(this, (KGSong) resultAdapter.getItem(position), 1, intent);
                break;
            case R.id.pop_rightmenu_sendto:
                KGSong localSong2_extracted = (KGSong) this.resultAdapter.getItem(position);
                if (localSong2_extracted != null) {
                    AppUtils.shareAudioViaBluetooth(SearchResultActivity.this, localSong2_extracted.getFilePath());
                }

                break;
        }
        super.onMenuItemClick(menuItem, position, view);

    }

    @Override
    protected final boolean isOfflineRequired(int position) {
        return true;
    }

    /**
     * Header rows are ignored. The singer row (type 2) opens the singer page with its singer id.
     * The "更多" row swaps in hiddenLocalSongs. Tapping the current song pauses playback if it is
     * active, otherwise resumes it. Any other song runs SongActionCallback on its row view.
     */
    @Override
    protected final void onListItemClick(ListView list, View view, int position, long id) {
        if (resultAdapter == null) return;
        int localCount = resultAdapter.getCount();
        if (position != localCount && position < localCount) {
            KGSong temp = (KGSong) resultAdapter.getItem(position);
            if (temp.getItemType() == 1 || temp.getItemType() == 2
                    || temp.getItemType() == 3)
                return;
            if (temp.getType() == 2) {
                Singer singer = new Singer();
                singer.setName(temp.getFileName());
                singer.setId(temp.getArtistId());
                startActivity(new Intent(this, SingerSingleAudioAndSpecialActivity.class).putExtra("start_activity_mode", 1)
                        .putExtra("singer", singer));
            } else if (Long.MIN_VALUE == temp.getId()) {
                resultAdapter.replaceLocalPlaceholder(hiddenLocalSongs);
                updateListHeight(resultAdapter);
            } else {
                KGSong localSong = (KGSong) this.resultAdapter.getItem(position);
                if (ServiceUtil.isCurrentSong(localSong)) {
                    if (ServiceUtil.isPlaybackActive()) {
                        ServiceUtil.pausePlayback();
                        return;
                    }
                    ServiceUtil.resumePlayback();
                    return;
                }
                // getChildAt uses visible-child indexes, so the first visible position is
                // subtracted; when that child is not on screen the clicked view is used.
                View localView2 = list.getChildAt(position - list.getFirstVisiblePosition());
                if (localView2 == null) localView2 = view;
                ViewUtils.playClickAnimation(localView2, new SongActionCallback(this, localSong));
            }
        }
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.searchEdit.getApplicationWindowToken(),
                0);
    }

    /**
     * Reads the hot-keyword JSON from the cache file, or from the bundled raw resource when the
     * cache is missing or empty. Status "0" or an empty data array leaves hotWords empty. At most
     * ten keywords are taken, so fifteen entries give ten grid items. Each item is a two-slot
     * array with only slot 0 filled.
     */
    private void loadHotKeywords() {
        byte[] bytes = null;
        bytes = FileUtils.readFile(StoragePaths.searchPath);

        if ((bytes == null) || (bytes.length == 0)) {
            InputStream input = getResources().openRawResource(R.raw.search);
            try {
                bytes = FileUtils.readStream(input);
            } catch (IOException e) {

            }

        }
        if ((bytes == null) || (bytes.length == 0)) {
            return;
        }
        String str = null;
        try {
            str = new String(bytes, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {

        }
        if ((str == null) || (str.length() == 0)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(str);
            String status = json.getString("status");
            if ("0".equals(status))
                return;

            JSONArray array = json.getJSONArray("data");
            int length = array.length();
            if (length <= 0) {
                return;
            }
            if (length > 10)
                length = 10;
            for (int cursor = 0; cursor < length; cursor++) {

                JSONObject jsonObject = array.getJSONObject(cursor);
                String[] words = new String[2];
                words[0] = jsonObject.getString("keyword");
                hotWords.add(words);
            }

            // Makes sure the cache file exists and rewrites it only when its text differs from
            // what was just parsed; any failure deletes the cache so the next start falls back to
            // the raw resource.
            String searchPath = StoragePaths.searchPath;
            try {
                FileUtils.createFile(searchPath, 0);
                byte[] saved = FileUtils.readFile(searchPath);
                if (!str.equals(new String(saved, "UTF-8")))
                    FileUtils.writeFile(StoragePaths.searchPath, bytes);
            } catch (Exception e) {
                FileUtils.deleteFile(searchPath);
            }

            return;
        } catch (JSONException e) {
            // Emptying the list on a parse error keeps partly added keywords out of the grid.
            hotWords.clear();
            AppLog.debug(e.getMessage());
        }
    }

    @Override
    protected final void onSkinUpdated() {
        super.onSkinUpdated();
        setBackgroundKeepPadding(findViewById(R.id.common_search_history_foot_bg), SkinDrawables.getDownloadBackground(this));
        setBackgroundKeepPadding(findViewById(R.id.common_divider_item_bg), SkinDrawables.getDownloadBackground(this));
        getListView().setDividerHeight(0);

        updateListHeight(recommendAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CLEAR:
                searchEdit.setText(null);
                keyCleared = true;
                showRecommend();
                return false;

            default:
                if (getParent() != null) {
                    return getParent().onKeyDown(keyCode, event);
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected final boolean showsMenuButton() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        KugouApplicationHD.setCurrentActivityIndex(14);
    }

}
