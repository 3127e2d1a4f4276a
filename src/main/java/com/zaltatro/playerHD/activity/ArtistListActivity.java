/*
 * Shows artists in a grid built from the database's ranked items, and a tap on an artist opens
 * that artist's song list. Library changes reach ArtistListRefreshReceiver, which holds this
 * activity and is registered in onCreate and unregistered in onDestroy; they include scan
 * completion, deletion and download completion. showListView and showEmptyView swap the grid and
 * the empty view.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHDyy.R;

// 艺人分类列表
public class ArtistListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private GridView gridView;
    public static int selectedPosition = 0;
    private ProgressDialog progressDialog3;
    com.zaltatro.playerHD.adapter.ArtistListAdapter adapter;
    int classificationType = 2;

    final void showListView() {
        findViewById(R.id.empty).setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    final void showEmptyView() {
        gridView.setVisibility(View.GONE);
        findViewById(R.id.empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classification_list);
        gridView = (GridView) findViewById(R.id.list);
        // Loaded once on the UI thread at creation; later updates arrive through the receiver.
        adapter = new com.zaltatro.playerHD.adapter.ArtistListAdapter(this, KGDBOperation
                .getRankedItems(this, 1, 2));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // With no items, the empty view is shown instead of the grid.
        if (adapter.getCount() > 0) {
            showListView();
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
        IntentFilter f = new IntentFilter();
        f.addAction("com.kugouhd.android.delete_audio_over"); // 删除单首歌曲完成广播
        f.addAction("com.kugouhd.android.scan_over"); // 扫描本地歌曲完成广播
        f.addAction("com.kugouhd.android.remove_audio");
        f.addAction("com.kugouhd.android.update_audio_list");
        f.addAction("com.kugouhd.android.action.download_complete"); // 下载完毕
        registerReceiver(updateReceiver, f);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case 2:
            // Uses the embedding parent activity as the dialog's context, so dialog 2 relies on
            // this activity being hosted inside another.
            progressDialog3 = new ProgressDialog(getParent());
            progressDialog3.setMessage(getString(R.string.waiting));
            dialog = progressDialog3;
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.clearCache();
        }
        super.onDestroy();
        // Matches the registration in onCreate; the receiver stays live until the activity is
        // destroyed, not just stopped.
        unregisterReceiver(updateReceiver);
    }

    /**
     * Created at construction, so it exists before onCreate registers it.
     */
    private BroadcastReceiver updateReceiver = new ArtistListRefreshReceiver(
            this);

    private Handler handler = new ArtistListHandler(this);

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // A position equal to the adapter count has no item behind it and is skipped.
        if (position != adapter.getCount()) {
            Intent intent = new Intent(this, AudioListActivity.class)
                    .putExtra("activity_index_key",
                            35);
            String str = ((RankedItem) adapter.getItem(position)).getLabel();
            // Classification key 1 with the artist label as its value; the title is the label with
            // "的歌" appended.
            intent.putExtra("classification_key",
                    1);
            intent.putExtra("classification_value", str);
            intent.putExtra("title_key", new StringBuilder(String.valueOf(str)).append("的歌").toString());
            intent.putExtra("start_activity_mode", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
