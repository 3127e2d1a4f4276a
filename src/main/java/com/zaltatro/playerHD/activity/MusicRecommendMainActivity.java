/*
 * Shows recommendation categories in a list and opens the screen that matches each chosen item.
 * onCreate hides the content, wires the refresh button and posts message 1 to loadHandler, which
 * is built on the worker looper. loadRecommendList sends the request and reports to uiHandler:
 * message 4 on failure, 6 when categories arrived and 2 when none did. Each send first removes any
 * pending message of the same code, so only one of each is ever queued. onDestroy clears both
 * handlers' queues.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.CommonListAdapter2;
import com.zaltatro.playerHD.entity.Suggestion;
import com.zaltatro.playerHD.account.ServerConfigRequest;
import com.zaltatro.playerHD.account.CategoryListParser;
import com.zaltatro.playerHD.account.CategoryListResult;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class MusicRecommendMainActivity extends BaseListActivity implements
		OnItemClickListener {
	ListView listView;
	CommonListAdapter2 adapter;
	ArrayList recommendList;
	LinearLayout refreshBar;
	LinearLayout loadingBar;
	RecommendRefreshHandler loadHandler;
	private RecordHandler refreshHandler;
	Handler uiHandler = new MusicRecommendHandler(this);

	static void noop() {
	}

	// Requests the recommendation list and reports the outcome to uiHandler.
	static void loadRecommendList(MusicRecommendMainActivity activity) {
		// Each call builds a fresh request carrying cmd, cid and the application's channel.
		ServerConfigRequest requestPackage = new ServerConfigRequest();
		Hashtable params = new Hashtable();
		params.put("cmd", 100);
		params.put("cid", -1);
		params.put("channel", KugouApplicationHD.getChannel());
		requestPackage.setParams(params);
		ResponseHandler responsePackage = new CategoryListParser(activity);
		CategoryListResult result = new CategoryListResult();
		// An exception while preparing or executing posts message 4 and returns before the result
		// is read, leaving recommendList unchanged.
		try {
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.prepare();
			requestManager.execute(requestPackage, responsePackage);
		} catch (Exception e) {
			activity.uiHandler.removeMessages(4);
			activity.uiHandler.sendEmptyMessage(4);
			return;
		}
		// The categories are read from result after it passes through the parser's onResult. A
		// null or empty list counts as no data.
		responsePackage.onResult(result);
		activity.recommendList = result.getCategories();
		if (activity.recommendList != null && activity.recommendList.size() > 0) {
			activity.uiHandler.removeMessages(6);
			activity.uiHandler.sendEmptyMessage(6);
		} else {
			activity.uiHandler.removeMessages(2);
			activity.uiHandler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_recommend_main_activity);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		// Both worker handlers share the looper from getWorkerLooper.
		loadHandler = new RecommendRefreshHandler(this, getWorkerLooper());
		refreshHandler = new RecordHandler(this, getWorkerLooper());
		adapter = new CommonListAdapter2(this);

		loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
		refreshBar.setVisibility(View.INVISIBLE);
		findViewById(R.id.content).setVisibility(View.GONE);
		View refreshButton = refreshBar.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener2(this));
		// Removing before posting keeps at most one load request queued.
		loadHandler.removeMessages(1);
		loadHandler.obtainMessage(1, null).sendToTarget();
	}

	@Override
	protected void onDestroy() {
		// Clearing both queues keeps pending load or UI messages from running after the activity
		// is gone.
		uiHandler.removeCallbacksAndMessages(null);
		loadHandler.removeCallbacksAndMessages(null);
		if (adapter != null) {
			adapter.clearImageCache();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The activity index is set before super.onResume() runs.
		KugouApplicationHD.setCurrentActivityIndex(13);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// When the activity sits inside a parent activity, the parent handles every key, Back
		// included.
		Activity activity = getParent();
		if (activity != null) {
			activity = getParent();
			result = activity.onKeyDown(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Suggestion suggestion = (Suggestion) adapter.getItem(position);
		// The item type comes from getCount(): 1 opens the list for the item's code, 3 opens the
		// third-party app list, and 2 or any other value does nothing.
		int type = suggestion.getCount();
		switch (type) {
		case 2:
			break;
		case 3:
			Intent intent = new Intent(this, ThirdAppListActivity.class);
			String action = getString(R.string.third_app);
			intent.putExtra("title_key", action);
			intent.putExtra("title_type_key", (short) 2);
			intent.putExtra("activity_index_key", 24);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, NetBillListActivity.class);
			intent.putExtra("cid_key", suggestion.getCode());
			intent.putExtra("title_key", suggestion.getName());
			intent.putExtra("title_type_key", (short) 2);
			intent.putExtra("activity_index_key", 29);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
