/*
 * Base for a screen section that inflates its own view tree and loads data on a background looper.
 * start() builds a LooperThread3, calls initViews, then posts message 1 to a DelegateLooperHandler
 * on that thread. That handler reports login state back through delegateHandler, which calls
 * onDataReady or onDataFailed on the constructing thread, and refreshes data when online.
 * adjustListHeight sizes a list to fill the screen or wrap its rows.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.ChannelUtils;
import com.zaltatro.playerHDyy.R;

/**
 * 音乐界面的基础。
 */
public abstract class MusicViewDelegate {
    /**
     * Static, so every instance shares the activity of the most recently constructed delegate;
     * adjustListHeight uses it for resources and dp conversion.
     */
    protected static BaseActivity activity;

    protected LooperThread3 looperThread;
    protected DelegateLooperHandler delegateLooperHandler;
    Handler delegateHandler = new DelegateHandler(this);

    protected View rootView;

    public MusicViewDelegate(BaseActivity activity) {
        MusicViewDelegate.activity = activity;
    }

    /**
     * @param rootViewId 布局ID。
     */
    public final void setContentView(int rootViewId) {
        // Inflated without a parent; getContentView hands this view to the caller to attach.
        rootView = LayoutInflater.from(activity).inflate(rootViewId, null);
    }

    /**
     * @param viewId View ID。
     */
    public final View findView(int viewId) {
        // Returns null until setContentView has been called.
        if (rootView != null) {
            return rootView.findViewById(viewId);
        } else {
            return null;
        }
    } // findView

    /**
     * 初始化视图。
     */
    protected abstract void initViews();

    /**
     * 是否已经登录。
     */
    protected abstract boolean isLoggedIn();

    protected abstract void refreshData();

    protected abstract void onDataReady();

    protected abstract void onDataFailed();

    /**
     * 获取附加视图。
     */
    public final View getContentView() {
        return rootView;
    }

    /**
     * 启动。
     */
    public final void start() {
        // The LooperThread3 constructor blocks until its looper exists, so getLooper below is
        // ready. start makes a new thread here even if getLooper already made one.
        looperThread = new LooperThread3("base MusicViewDelegate");
        initViews();

        delegateLooperHandler = new DelegateLooperHandler(this, getLooper());
        // Removing message 1 first keeps a single pending refresh request.
        delegateLooperHandler.removeMessages(1);
        delegateLooperHandler.sendEmptyMessage(1);
    }

    /**
     * 获取Looper。
     */
    protected final Looper getLooper() {
        // Creates the thread lazily when called before start.
        if (this.looperThread == null) {
            this.looperThread = new LooperThread3("base MusicViewDelegate");
        }
        return looperThread.getLooper();
    }

    protected static void adjustListHeight(ListView listView, BaseAdapter adapter, int type) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            int headerViewsCount = listView.getHeaderViewsCount();
            int adapterCount = adapter.getCount();
            int footerViewsCount = listView.getFooterViewsCount();
            // The row count includes headers and footers, all taken at the height given by type.
            int listHeight = headerViewsCount + adapterCount + footerViewsCount;

            // Title and playback bar heights are measured once and cached in the application's
            // static fields while they are still 0.
            if (KugouApplicationHD.titleBarHeight == 0) {
                KugouApplicationHD.titleBarHeight = activity.getResources()
                        .getDrawable(R.drawable.btn_title_navigation_default).getIntrinsicHeight();
            }
            if (KugouApplicationHD.playbackBarHeight == 0) {
                KugouApplicationHD.playbackBarHeight = MediaActivity.getPlaybackBarHeight();
            }

            // type is read as a row height in dp. For example, 10 rows at 60 dp with density 2
            // give 1200 px; adding bars of 80 and 120 px gives 1400 px. A 1280 px screen then gets
            // MATCH_PARENT, since equal or larger content fills the screen, while a taller screen
            // gets WRAP_CONTENT.
            int itemHeight = ChannelUtils.dip2px(activity, type);
            int contentHeight = listHeight * itemHeight + KugouApplicationHD.titleBarHeight
                    + KugouApplicationHD.playbackBarHeight;

            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            if (contentHeight >= KugouApplicationHD.screenHeight) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            listView.setLayoutParams(lp);
        }
    }

}
