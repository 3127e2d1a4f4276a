/*
 * Base screen for second-level library tag lists; it switches between a loading bar, a refresh bar
 * and the list, and pages results through a footer. onCreate sets up the footer and adapter, then
 * sends message 0 to SubClassTagHandler2 on the worker looper, starting from offset 0 with the
 * page size from the server config. The static show helpers take the activity as an argument and
 * switch the three views and the footer text. showRefreshBar and showList also record a library
 * statistic through loadTagPage, passing 0 or 1. Subclasses supply their items through getTagItems
 * and may choose the adapter view type through ensureListView.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.statistics.LibraryStatTask;
import com.zaltatro.playerHD.adapter.RecommendAdapter;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

// 乐库二级 (main thread, self handler, worker thread)
public abstract class AbstractSubClassTagActivity extends BaseListActivity {
    /**
     * Paging state: onCreate resets offset to 0 and replaces pageSize with the server setting.
     */
    protected int offset = 0;
    protected int pageSize = 20;

    /**
     * Failure state: the refresh bar is visible, the list is hidden, and a statistic with second
     * value 0 is recorded.
     */
    static void showRefreshBar(AbstractSubClassTagActivity activity) {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.refreshBar.setVisibility(View.VISIBLE);
        activity.getListView().setVisibility(View.INVISIBLE);
        activity.loadTagPage(0);
    }

    static void removeFooter(AbstractSubClassTagActivity activity) {
        activity.getListView().removeFooterView(activity.footerView);
    }

    /**
     * Idle footer: the "more" text is shown and its progress indicator is hidden.
     */
    static void showMoreFooter(AbstractSubClassTagActivity activity) {
        ((TextView) activity.findViewById(R.id.progress_info)).setText(R.string.more);
        activity.footerView.findViewById(android.R.attr.theme).setVisibility(View.GONE);
    }

    /**
     * Success state: the list is visible and a statistic with second value 1 is recorded.
     */
    static void showList(AbstractSubClassTagActivity activity) {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.refreshBar.setVisibility(View.INVISIBLE);
        activity.getListView().setVisibility(View.VISIBLE);
        activity.loadTagPage(1);
    }

    /**
     * Reuses the refresh bar as an empty notice and hides its retry button, so no reload can be
     * started from this state.
     */
    static void showNoContent(AbstractSubClassTagActivity activity) {
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.refreshBar.setVisibility(View.VISIBLE);
        activity.getListView().setVisibility(View.INVISIBLE);
        ((TextView) activity.findViewById(R.id.refresh_text)).setText("暂无相关内容");
        activity.findViewById(R.id.btn_refresh).setVisibility(View.INVISIBLE);
    }

    static void showLoadingBar(AbstractSubClassTagActivity activity) {
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.refreshBar.setVisibility(View.INVISIBLE);
        activity.getListView().setVisibility(View.INVISIBLE);
    }

    /**
     * Busy footer: the loading text is shown together with its progress indicator.
     */
    static void showLoadingFooter(AbstractSubClassTagActivity activity) {
        ((TextView) activity.findViewById(R.id.progress_info)).setText(R.string.loading);
        activity.footerView.findViewById(android.R.attr.theme).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onListItemClick(ListView l, View v, int position,
            long id) {
        // Only positions below the adapter's item count map to a PlaylistInfo; a click at the
        // count itself, where the footer sits, is ignored.
        int headerViewCount = this.adapter3.getCount();
        if (position != headerViewCount && position < headerViewCount) {
            PlaylistInfo info = (PlaylistInfo) this.adapter3.getItem(position);
            // Status 1 opens the detail list with command 104 keyed by "albumid", and status 2
            // with command 105 keyed by "cid"; any other status does nothing.
            if (info.getStatus() == 1) {
                startActivity(new Intent(this, LableSingleAudioActivity.class)
                        .putExtra("tagid", info.getPlaylistId())
                        .putExtra("cmd", 104)
                        .putExtra("parameter",
                                "albumid")
                        .putExtra("path", info.getTag())
                        .putExtra("singer", info.getCoverUrl())
                        .putExtra("description", info.getShareUrl())
                        .putExtra("imageurl", info.getCreator())
                        .putExtra("mTitle", info.getName())
                        .putExtra("start_activity_mode",
                                1));
            } else if (info.getStatus() == 2) {
                startActivity(new Intent(this, LableSingleAudioActivity.class)
                        .putExtra("tagid", info.getPlaylistId())
                        .putExtra("cmd", 105)
                        .putExtra("parameter",
                                "cid")
                        .putExtra("path", info.getTag())
                        .putExtra("singer", info.getCoverUrl())
                        .putExtra("description", info.getShareUrl())
                        .putExtra("imageurl", info.getCreator())
                        .putExtra("mTitle", info.getName())
                        .putExtra("start_activity_mode",
                                1));
            }
        }
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_tag_single_activity);

        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
        refreshBar.setVisibility(View.INVISIBLE);
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(
                new RetryClickListener3(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater
                .inflate(R.layout.loading_layout2, null);
        ((TextView) v.findViewById(R.id.progress_info)).setText(R.string.more);
        // The footer starts in the idle "more" state.
        v.findViewById(android.R.attr.theme).setVisibility(View.GONE);
        footerView = v;
        // On older platforms a ListView must get its footer before setAdapter so that it wraps the
        // adapter for footers; the footer is removed again right after the adapter is set and can
        // be re-added later.
        getListView().addFooterView(footerView);
        
        loadHandler = new SubClassTagHandler2(
                this, getWorkerLooper());

        offset = 0;
        pageSize = ServerConfig.getInstance().getNetSongPageSize();
        // Clearing any pending message 0 first leaves exactly one initial load queued.
        loadHandler.removeMessages(0);
        loadHandler.sendEmptyMessage(0);
        this.adapter3 = new RecommendAdapter(this);
        // Subclasses change the row layout by overriding ensureListView; this base class returns
        // 0.
        this.adapter3.setViewType(ensureListView());
        getListView().setAdapter(this.adapter3);
        updateListHeight(this.adapter3);
        getListView().removeFooterView(footerView);
        getListView().setOnScrollListener(new AbstractSubClassTagScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        if (this.adapter3 != null) {
            this.adapter3.clearCache();
        }
        super.onDestroy();
    }
    
    protected int ensureListView() {
        return 0;
    }
    
    LinearLayout loadingBar, refreshBar;
    View footerView;
    RecommendAdapter adapter3;
    SubClassTagHandler2 loadHandler;

    /**
     * Builds a CountTriple with first 22, second the passed value and third 5, then hands a
     * LibraryStatTask to BackgroundRunner so that the UI thread does not wait on it.
     */
    final void loadTagPage(int tagid) {
        CountTriple triple = new CountTriple();
        triple.setThird(5);
        triple.setSecond(tagid);
        triple.setFirst(22);
        BackgroundRunner.runInBackground(new LibraryStatTask(this, triple));
    }
    
    /**
     * Subclasses return the items shown for their tag.
     */
    protected abstract ArrayList getTagItems();
    
    /**
     * Created during construction, so it binds to the main looper; it targets this activity.
     */
    Handler handler2 = new SubClassTagHandler(this);
}
