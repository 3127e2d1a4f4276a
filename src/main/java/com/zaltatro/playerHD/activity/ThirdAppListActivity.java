/*
 * Lists recommended apps page by page. onCreate adds a loading footer and asks a handler on the
 * worker looper for the first page. Clicking the footer advances pageIndex and requests the next
 * page unless loading is set. Clicking an app row opens its path with a VIEW intent and starts a
 * background report.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.CommonListAdapter3;
import com.zaltatro.playerHD.entity.TrackStrings;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.AppRecommendTask;

public class ThirdAppListActivity extends BaseListActivity {
	CommonListAdapter3 adapter11;
	private AppListLoadHandler dataHandler;
	private StatisticsHandler2 loader;
	View footerView;
	/**
	 * The first page is 1; each footer click increments it before the next request is sent.
	 */
	int pageIndex = 1;
	boolean loading = false;
	Handler uiHandler = new AppListHandler(this);

	// Shows the given message in the footer and hides its progress indicator
	static void setFooterMessage(ThirdAppListActivity activity, int textId) {
		TextView progressView = (TextView) activity.findViewById(R.id.progress_info);
		progressView.setText(textId);
		activity.footerView.findViewById(android.R.attr.theme)
				.setVisibility(View.GONE);
	}

	/** {@inheritDoc} */
	@Override
	protected final void onListItemClick(ListView l, View v, int position,
			long id) {
		// The footer sits after the last adapter item, so its list position equals getCount().
		if (position == adapter11.getCount()) {
			// A footer click while loading is true is ignored, which stops the same page from
			// being requested twice.
			if (loading == false) {
				TextView progressView = (TextView) findViewById(R.id.progress_info);
				progressView.setText(R.string.loading);
				footerView.findViewById(android.R.attr.theme)
						.setVisibility(View.VISIBLE);
				pageIndex++;
				dataHandler.sendMessage(dataHandler.obtainMessage());
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(((TrackStrings) adapter11.getItem(position)).getPath()));
			// The intent starts only if some activity can handle it; otherwise a toast is shown
			// and no report is sent.
			if (AppUtils.isIntentAvailable(this, intent)) {
				startActivity(intent);
				BackgroundRunner.runInBackground(new AppRecommendTask(ThirdAppListActivity.this, ((TrackStrings) adapter11.getItem(position)).getUrl()));
			}else {
				showToast(R.string.inavailable_url);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_app_list_activiry);
		adapter11 = new CommonListAdapter3(getListView(), this);
		// 初始化footer View
		footerView = getLayoutInflater().inflate(R.layout.loading_layout2, null);
		TextView progressView = (TextView) footerView.findViewById(R.id.progress_info);
		progressView.setText(R.string.waiting);
		getListView().addFooterView(footerView);
		setListAdapter(adapter11);
		// Both handlers are bound to the looper returned by getWorkerLooper, not to the UI
		// thread's looper.
		dataHandler = new AppListLoadHandler(this, getWorkerLooper());
		loader = new StatisticsHandler2(this, getWorkerLooper());
		dataHandler.sendMessage(dataHandler.obtainMessage());
	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued page requests and UI updates are dropped, so none of them reach the destroyed
		// activity.
		dataHandler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this activity is hosted inside a parent activity, key events go to the parent.
		return getParent() != null ? getParent().onKeyDown(keyCode, event)
				: super.onKeyDown(keyCode, event);
	}

}
