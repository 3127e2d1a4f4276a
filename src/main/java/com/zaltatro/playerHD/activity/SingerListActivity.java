/*
 * Shows a grid of singers and, when one is tapped while online, opens
 * SingerSingleAudioAndSpecialActivity for that singer. onCreate builds the grid, adapter and bars,
 * then calls showLoading, which posts loadWhat to a SingerListPageHandler on the worker looper.
 * The static helpers switch the screen among three states (loading bar, refresh bar, grid) and
 * swap the progress text. Taps arrive both from the grid's item listener and from the adapter's
 * PositionListener callback, and each path runs the same offline check, click record and launch.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.statistics.StatType;
import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.PositionListener;
import com.zaltatro.playerHD.adapter.SingerAdapter;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;

public class SingerListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PositionListener {
    int page = 0;
    int pageSize = 50;
    private final int invalidIndex = -1;
    GridView gridView;
    SingerAdapter adapter;
    int type;
    Handler handler = new SingerListHandler(this);;
    SingerListPageHandler pageHandler;
    LinearLayout loadingBar;
    LinearLayout refreshBar;
    /**
     * This is the what code for page loads. showLoading removes any queued copy before sending, so
     * this path never leaves two loads waiting.
     */
    private final int loadWhat = 256;
    private TextView titleView;
    private ImageView backIcon;

    static void notifyAdapter(BaseAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /**
     * After showRefreshBar, showLoading or showGrid, exactly one of loadingBar, refreshBar and
     * gridView is visible.
     */
    static void showRefreshBar(SingerListActivity activity) {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.refreshBar.setVisibility(View.VISIBLE);
        activity.gridView.setVisibility(View.INVISIBLE);
    }

    /**
     * Records a CountTriple with first set to 22, second set to the caller's value and third set
     * to 6, then runs a LibraryStatTask through BackgroundRunner.
     */
    static void reportStatistics(SingerListActivity activity, int value) {
        CountTriple info = new CountTriple();
        info.setThird(6);
        info.setSecond(value);
        info.setFirst(22);
        BackgroundRunner.runInBackground(new LibraryStatTask(activity, info));
    }

    /**
     * Needs pageHandler, so it only works once onCreate has created it. It hides both the grid and
     * the refresh bar before queuing the load.
     */
    final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        pageHandler.removeMessages(loadWhat);
        pageHandler.sendEmptyMessage(loadWhat);
    }

    static void showMoreText(SingerListActivity activity) {
        ((TextView) activity.findViewById(R.id.progress_info)).setText(R.string.more);
    }

    static void showGrid(SingerListActivity activity) {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.refreshBar.setVisibility(View.INVISIBLE);
        activity.gridView.setVisibility(View.VISIBLE);
    }

    static void showLoadingText(SingerListActivity activity) {
        ((TextView) activity.findViewById(R.id.progress_info)).setText(R.string.loading);
    }

    /**
     * The adapter calls this through PositionListener. Unlike onItemClick it does not compare
     * position with getCount, so position must be a valid singer index.
     */
    @Override
    public final void onPositionChanged(final int position) {
        AppLog.info("点击了" + position);
        // Offline, only a toast is shown. Online, the tab counter is incremented, a click is
        // recorded and the singer page is opened.
        if(!KugouApplicationHD.isOnlineMode()){
            showToast(R.string.offline_tips);
        }else{
            StatType.YUEKU_TAB_SINGER.count++;
            Singer singer = adapter.getSinger(position);
            ServiceBridge
            .addRecord(new ClickReport(this,
                    StatEvent.CLICK_MUSICSINGER,
                    singer.getFormattedName()));
            // The extras are the formatted name as title, title_type_key 2 as a short, activity
            // index 36, the singer, and start mode 1. onItemClick sends the identical set.
            Intent intent = new Intent(this,
                    SingerSingleAudioAndSpecialActivity.class);
            intent.putExtra("title_key", singer.getFormattedName());
            intent.putExtra("title_type_key", (short) 2);
            intent.putExtra("activity_index_key", 36);
            intent.putExtra("singer", singer).putExtra(
            "start_activity_mode", 1);
            startActivity(intent);
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_list_activity);
        page = 0;
        Intent intent = getIntent();
        // type falls back to 1 when the launching intent does not supply it.
        type = intent.getIntExtra("type", 1);
        // The adapter receives this activity both as its context and as its PositionListener.
        adapter = new SingerAdapter(this, this);
        // pageHandler must exist before showLoading runs at the end of onCreate, because
        // showLoading posts to it.
        pageHandler = new SingerListPageHandler(this, getWorkerLooper());
        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(
                new SingerListClickListener(this));
        gridView = (GridView) findViewById(R.id.list);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.common_title_text);
        String title = getIntent().getStringExtra("title_key");
        titleView.setText(title);
        // 标题头的点击事件
        backIcon = ((ImageView) findViewById(R.id.common_title_back_icon));
        backIcon.setOnClickListener(new SingerListKeyListener(this));
        gridView.setOnScrollListener(new SingerListScrollListener(this));
        showLoading();

    }

    @Override
    protected void onDestroy() {
        // The adapter's image cache is cleared before the superclass tears down the activity.
        if (adapter != null) {
            adapter.clearImageCache();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        if(!KugouApplicationHD.isOnlineMode()){
            showToast(R.string.offline_tips);
        }else{
            // A position equal to getCount is ignored. For example, with 50 singers a tap reported
            // at 50 does nothing, so getSinger only receives 0 to 49.
            if (position != adapter.getCount()) {
                StatType.YUEKU_TAB_SINGER.count++;
                Singer singer = adapter.getSinger(position);
                ServiceBridge.addRecord(new ClickReport(this,
                        StatEvent.CLICK_MUSICSINGER, singer
                                .getFormattedName()));
                Intent intent = new Intent(this,
                        SingerSingleAudioAndSpecialActivity.class);
                intent.putExtra("title_key", singer.getFormattedName());
                intent.putExtra("title_type_key", (short) 2);
                intent.putExtra("activity_index_key", 36);
                intent.putExtra("singer", singer).putExtra(
                        "start_activity_mode", 1);
                startActivity(intent);
            }
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // When the activity is embedded in a parent, key events are forwarded to the parent;
        // standalone, the default handling applies.
        return (getParent() != null) ? getParent().onKeyDown(keyCode, event)
                : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Registers this screen as index 27 with the application before the superclass resume
        // runs.
        KugouApplicationHD.setCurrentActivityIndex(27);
        super.onResume();
    }

}
