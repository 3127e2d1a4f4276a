/*
 * Lets the user search singers by keyword and lists the matches, opening a singer detail screen
 * when a row is tapped. A search clears the adapter, then either shows a list cached under the
 * same keyword or posts message 1 to a handler on a worker looper, with a delay picked from the
 * network type. Results reach showResults, which fills the adapter and adds or drops the "more"
 * footer. The loading bar, retry button, list and no-result text are switched so that one of them
 * is visible at a time. Helper classes in the package reach the private methods and flags through
 * static forwarders and package-private fields.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.SingerClassAdapter;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.statistics.StatType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SingerSearchActivity extends BaseCommonTitleBarListActivity implements
        View.OnClickListener
{
    /**
     * Built on the looper from getWorkerLooper in onCreate; scheduleSearch posts message 1 to it
     * and reload posts message 2.
     */
    private SingerSearchWorkerHandler loadingHandler;
    /**
     * 用代码模拟点击返回键的事件
     */
    protected final KeyEvent backKeyEvent4 = new KeyEvent(KeyEvent.ACTION_DOWN,
            KeyEvent.KEYCODE_BACK);
    ArrayList searchResults = new ArrayList(0);
    /**
     * Keyword-to-list cache read by searchSingers; a hit skips the worker handler entirely.
     */
    Map resultCache = new HashMap();
    /**
     * 是否正在查询中
     */
    boolean isSearching = false;
    /**
     * Chooses the retry path: true makes the try-again button call reload (message 2), false makes
     * it post message 1 at once; a new search from the search button sets it back to false.
     */
    boolean retryPending = false;
    /**
     * Static, so it is shared by every instance of this activity; searchSingers resets it to 0 and
     * a cache hit raises it to 1.
     */
    static int pageNumber = 0;
    /**
     * 更多单元界面
     */
    View footerView;
    /**
     * 没有搜索到歌手时的提示
     */
    TextView noResultView;
    /**
     * 清空按钮
     */
    ImageButton clearButton;
    /**
     * 搜索
     */
    private ImageButton searchButton5;
    /**
     * 显示自动让加载的界面或文字界面
     */
    View loadingBar;
    /**
     * 当加载载入出错时，出现的画面
     */
    Button tryAgainButton;
    /**
     * 搜索条的编辑框
     */
    EditText searchEditText;
    ImageView titleFinishButton;
    private final int msgDelayedSearch = 1;
    private final int msgImmediateSearch = 2;
    private final int msgSearchNormal = 1;
    private final int msgLoadMore = 2;
    private final int msgFinish = 3;
    SingerClassAdapter singerAdapter;
    String keyword;
    Handler resultHandler = new SingerSearchResultHandler(this);

    /**
     * 延迟发送查询消息
     */
    private void scheduleSearch(long paramLong)
    {
        // 等待查询
        this.loadingHandler.removeMessages(1);
        // 立刻查询
        this.loadingHandler.removeMessages(2);
        // Pending messages 1 and 2 are removed first so at most one search is queued; a delay of 0
        // or less posts message 1 immediately, e.g. 500 posts it half a second later.
        if (paramLong > 0L)
            this.loadingHandler.sendEmptyMessageDelayed(1, paramLong);
        else
            this.loadingHandler.sendEmptyMessage(1);
    }

    /**
     * 提交搜索结果数量的统计
     */
    static void reportSearchCount(SingerSearchActivity activity, int count)
    {
        // The result count goes in the second slot, and the task is handed to BackgroundRunner so
        // the statistics call stays off the UI thread.
        CountTriple record = new CountTriple();
        record.setThird(9);
        record.setSecond(count);
        record.setFirst(22);
        BackgroundRunner.runInBackground(new LibraryStatTask(activity, record));
    }

    /**
     * 隐藏输入法
     */
    static void hideSoftInput(SingerSearchActivity activity, View view)
    {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * This and startSearch are static forwarders that give other classes access to the private
     * showResults and searchSingers.
     */
    static void deliverResults(SingerSearchActivity activity, ArrayList list)
    {
        activity.showResults(list);
    }

    static void startSearch(SingerSearchActivity activity, String keyword)
    {
        activity.searchSingers(keyword);
    }

    /**
     * 显示没有搜索结果的画面
     */
    static void showNoResult(SingerSearchActivity activity)
    {
        // Same four views as showTryAgain, showListView and showLoadingBar; each of these methods
        // leaves exactly one of them visible.
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.tryAgainButton.setVisibility(View.INVISIBLE);
        activity.getListView().setVisibility(View.INVISIBLE);
        activity.noResultView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示重试按钮
     */
    static void showTryAgain(SingerSearchActivity activity)
    {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.tryAgainButton.setVisibility(View.VISIBLE);
        activity.getListView().setVisibility(View.INVISIBLE);
        activity.noResultView.setVisibility(View.INVISIBLE);
    }

    static void finishSearching(SingerSearchActivity activity)
    {
        // Clears the flag that the search button sets before it starts a search.
        activity.isSearching = false;
    }

    /**
     * 显示加载画面
     */
    final void showLoading()
    {
        ((TextView) findViewById(R.id.progress_info)).setText(R.string.loading);
        // 0 is View.VISIBLE, so the footer's progress child is shown while "loading" is displayed.
        footerView.findViewById(android.R.attr.theme).setVisibility(0);
    }

    final void reload()
    {
        showLoading();
        // Drops any queued message 1 or 2 so only the new message 2 remains.
        this.loadingHandler.removeMessages(1);
        this.loadingHandler.removeMessages(2);
        this.loadingHandler.sendEmptyMessage(2);
    }

    /**
     * 设置可滚动列表显示的画面
     */
    final void showListView()
    {
        this.loadingBar.setVisibility(View.INVISIBLE);
        this.tryAgainButton.setVisibility(View.INVISIBLE);
        this.getListView().setVisibility(View.VISIBLE);
        this.noResultView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示正在提取中的画面
     */
    private void showLoadingBar()
    {
        this.loadingBar.setVisibility(View.VISIBLE);
        this.tryAgainButton.setVisibility(View.INVISIBLE);
        this.getListView().setVisibility(View.INVISIBLE);
        this.noResultView.setVisibility(View.INVISIBLE);
    }

    /**
     * 移除列表底部的更多画面
     */
    final void removeFooter()
    {
        // Removing only when a footer exists avoids calling removeFooterView on a list without
        // one.
        int paramInt = getListView().getFooterViewsCount();
        if (paramInt > 0)
            getListView().removeFooterView(this.footerView);
    }

    /**
     * 搜索接口
     * 
     * @param paramString
     */
    private void searchSingers(String paramString)
    {
        // Each new keyword starts over: page counter at 0, adapter emptied, footer removed, before
        // the cache is consulted.
        pageNumber = 0;
        this.singerAdapter.clear();
        removeFooter();
        // The cache is keyed by the exact keyword string; a miss schedules message 1 with a delay
        // picked from KugouApplicationHD.networkType, e.g. 1000 ms for "2G", and any other value sends it at
        // once.
        ArrayList localArrayList = (ArrayList) this.resultCache.get(paramString);
        if (localArrayList == null)
        {
            long delay = 0L;
            // wifi gives 10 ms, 2G 1000 ms, 3G 500 ms; any other value keeps 0, which
            // scheduleSearch sends without delay.
            if ("wifi".equals(KugouApplicationHD.networkType))
            {
                delay = 10L;
            }
            else if ("2G".equals(KugouApplicationHD.networkType))
            {
                delay = 1000L;
            }
            else if ("3G".equals(KugouApplicationHD.networkType))
            {
                delay = 500L;
            }
            scheduleSearch(delay);
        }
        else
        {
            // A cache hit counts as one loaded page, so pageNumber becomes 1 and the cached list
            // is shown directly.
            pageNumber++;
            showResults(localArrayList);
        }
    }

    /**
     * 显示查询的结果
     * 
     * @param paramArrayList
     */
    private void showResults(ArrayList paramArrayList)
    {
        this.singerAdapter.addSingers(paramArrayList);
        int i = paramArrayList.size();
        // A batch under 20 is treated as the last one: 7 rows removes the footer, while 20 rows
        // adds it (once) with the "more" text.
        if (i < 20)
        {
            removeFooter();
        }
        else
        {
            if (this.getListView().getFooterViewsCount() == 0)
                this.getListView().addFooterView(this.footerView);
            ((TextView) findViewById(R.id.progress_info)).setText(R.string.more);
            // 8 is View.GONE, hiding the footer's progress child while it reads "more".
            footerView.findViewById(android.R.attr.theme).setVisibility(8);
        }
        // Resizes the list to the adapter's new row count before the list view is made visible.
        updateListHeight(this.singerAdapter);
        showListView();
    }

    /**
     * 点击列表单元是会触发的事件
     */
    @Override
    protected final void onListItemClick(ListView listView, View enterView, int paramInt, long paramLong)
    {
        // When KugouApplicationHD.isOnlineMode() is false, only a toast is shown and nothing else happens.
        if (!KugouApplicationHD.isOnlineMode())
        {
            showToast(R.string.offline_tips);
            return;
        }
        int i = this.singerAdapter.getCount();
        hideInputMethod((Context) this);
        // With the footer attached, a position equal to the adapter count is the footer row, so
        // only real singer rows open the detail screen.
        if (paramInt != i)
        {
            StatType.YUEKU_TAB_SINGER.count++;
            Singer localSinger = this.singerAdapter.getSinger(paramInt);
            String str = localSinger.getFormattedName();
            ClickReport localClickReport = new ClickReport(this, StatEvent.CLICK_MUSICSINGER, str);
            ServiceBridge.addRecord(localClickReport);
            Intent localIntent = new Intent(this, SingerDetailActivity.class);
            localIntent.putExtra("title_key", localSinger.getName());
            // The cast keeps this extra a short rather than an int.
            localIntent.putExtra("title_type_key", (short) 2);
            localIntent.putExtra("activity_index_key", 36);
            localIntent.putExtra("singer", localSinger).putExtra("start_activity_mode", 1);
            startActivity(localIntent);
        }
    }

    @Override
    protected final void onSkinUpdated()
    {
        super.onSkinUpdated();
    }

    @Override
    protected final boolean showsMenuButton()
    {
        return false;
    }

    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
        case R.id.clear:
            // Only empties the edit box; no search is started here.
            this.searchEditText.setText(null);
            break;
        case R.id.search:
            if (!KugouApplicationHD.isOnlineMode())
            {
                showToast(R.string.offline_tips);
                return;
            }
            // An empty keyword shows the input hint instead of searching.
            if (TextUtils.isEmpty(keyword))
            {
                showToast(R.string.singer_search_edit_hint);
                return;
            }
            hideInputMethod((Context) this);
            showLoadingBar();
            // Marks a search in progress and forces the next retry to post a fresh message 1
            // instead of reload.
            this.isSearching = true;
            this.retryPending = false;
            searchSingers(this.keyword);
            break;
        case R.id.try_again:
            if (!KugouApplicationHD.isOnlineMode())
            {
                showToast(R.string.offline_tips);
                return;
            }
            showLoadingBar();
            // Once the loading bar is shown, retryPending decides between reload (message 2) and
            // an immediate message 1.
            if (this.retryPending)
                reload();
            else
                scheduleSearch(0L);
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_search_activity);
        findViewById(R.id.common_title_bar).setVisibility(View.GONE);
        this.clearButton = (ImageButton) findViewById(R.id.clear);
        this.clearButton.setOnClickListener(this);
        this.searchButton5 = (ImageButton) findViewById(R.id.search);
        this.searchButton5.setOnClickListener(this);
        this.loadingBar = findViewById(R.id.loading_bar);
        this.tryAgainButton = (Button) findViewById(R.id.try_again);
        this.tryAgainButton.setOnClickListener(this);
        this.noResultView = ((TextView) findViewById(R.id.no_search_singer));
        this.searchEditText = ((EditText) findViewById(R.id.search_text));
        this.searchEditText.requestFocus();
        toggleInputMethod();
        SingerSearchTextWatcher singerSearchTextWatcher = new SingerSearchTextWatcher(this);
        this.searchEditText.addTextChangedListener(singerSearchTextWatcher);
        // The footer is inflated by hand so it can be attached and detached as results arrive; it
        // starts with "more" text and its progress child gone.
        View loadingBar = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading_layout2, null);
        ((TextView) loadingBar.findViewById(R.id.progress_info)).setText(R.string.more);
        loadingBar.findViewById(android.R.attr.theme).setVisibility(View.GONE);
        this.footerView = loadingBar;
        this.singerAdapter = new SingerClassAdapter(this);
        // Adding a footer before setAdapter and removing it right after lets the list accept
        // addFooterView later in showResults on older Android versions.
        this.getListView().addFooterView(this.footerView);
        this.getListView().setAdapter(this.singerAdapter);
        this.getListView().removeFooterView(this.footerView);
        // The handler is created after the views it reaches are found, and before the task and
        // scroll listener are started.
        this.loadingHandler = new SingerSearchWorkerHandler(this, getWorkerLooper());
        this.showListView();
        this.titleFinishButton = (ImageView) findViewById(R.id.common_title_finish_button);
        this.titleFinishButton.setOnClickListener(new SingerSearchClickListener(this));
        SingerSearchTask sst = new SingerSearchTask(this, (byte) 0);
        sst.execute(Long.valueOf(100L));
        this.getListView().setOnScrollListener(new SingerSearchScrollListener(this));
    }

    @Override
    protected void onStop()
    {
        // Hides the keyboard before the activity stops so it does not stay open over the next
        // screen.
        hideInputMethod((Context) this);
        super.onStop();
    }
}
