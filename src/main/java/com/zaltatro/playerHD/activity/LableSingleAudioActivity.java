/*
 * Builds a paged network song list for one tag, with the query driven by intent extras. onCreate
 * copies those extras into its own fields and the inherited title, subtitle, image and description
 * fields before calling super.onCreate. createAdapter puts the command, the tag id under the
 * caller-chosen key, and the base class's page size and page index into a parameter table. It then
 * hands that table to the shared RequestManager and returns the result object that the fetcher
 * fills. When command is 101, the screen hides its title bar, leaves single-song mode and listens
 * for "SingleEdit" broadcasts until onDestroy.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestParams;
import com.zaltatro.playerHD.account.SongFetcher;
import com.zaltatro.playerHD.account.SongListResult;

import java.util.Hashtable;

public class LableSingleAudioActivity extends AbstractNetSongListActivity {
	/**
	 * Static, so one value is shared by every instance of this screen. Each onCreate overwrites
	 * it, and hasTitleBar and isSingleSongMode read whatever was written last.
	 */
	public static int command;
	/**
	 * Set only after registerReceiver has run, so onDestroy unregisters only a receiver that this
	 * instance registered.
	 */
	private boolean receiverRegistered;
	private int tagId;
	private String parameterKey;
	private BroadcastReceiver editReceiver = new LableSingleAudioReceiver(this);

	@Override
	protected final boolean isOfflineRequired(int requestCode) {
		if (isSingleSongMode()) {
			return true;
		}
		return true;

	}

	@Override
	protected final SongListResult createAdapter() {
		SongListResult listAdapter = null;
		// With no "parameter" extra there is no key to send the tag id under, so no request is
		// made and null is returned.
		if (parameterKey != null) {
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("cmd", command);
			params.put(parameterKey, tagId);
			params.put("pagesize", pageSize);
			params.put("page", pageIndex);

			RequestParams requestParams = new RequestParams(); // 创建请求
			// 取歌曲数据的回调
			SongFetcher songFetcher = new SongFetcher();

			listAdapter = new SongListResult();

			requestParams.setParams(params);

			// 获取RequestManager单例
			RequestManager requestManager = RequestManager.getInstance();

			// 取消未完成的请求
			requestManager.prepare();

			// 设置歌曲数据回掉
			requestManager.setListener(songFetcher);

			// 添加一个请求
			requestManager.execute(requestParams, songFetcher);

			// 由回调填充结果
			songFetcher.onResult(listAdapter);
		}
		return listAdapter;
	}

	@Override
	protected final boolean hasTitleBar() {
		if (command == 101) {
			return false;
		}
		return true;
	}

	@Override
	protected final void setTitleText(String title) {
	    super.setTitleText(title);
	}

	@Override
	protected final boolean isSingleSongMode() {
		if (command == 101) {
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Missing int extras fall back to Integer.MIN_VALUE and missing strings to null. Every
		// field is set here before super.onCreate runs.
		command = getIntent().getIntExtra("cmd", Integer.MIN_VALUE);
		tagId = getIntent().getIntExtra("tagid", Integer.MIN_VALUE);
		parameterKey = getIntent().getStringExtra("parameter");
		imagePath = getIntent().getStringExtra("path");
		subtitle = getIntent().getStringExtra("singer");
		description = getIntent().getStringExtra("description");
		title = getIntent().getStringExtra("mTitle");
		imageUrl = getIntent().getStringExtra("imageurl");
		super.onCreate(savedInstanceState);
		// The receiver is registered only when command is 101. onDestroy unregisters only if
		// this instance registered it.
		if (command == 101) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("SingleEdit");
			registerReceiver(editReceiver, filter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(editReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
