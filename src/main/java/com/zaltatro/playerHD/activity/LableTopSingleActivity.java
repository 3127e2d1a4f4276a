/*
 * Builds a tag-based paged song list like the single-audio screen, but sends its parameters
 * through a KeyRequest and always shows a title bar and single-song mode. onCreate copies the
 * intent extras into fields before super.onCreate. createAdapter builds the command, tag-id,
 * page-size and page table, cancels pending requests on the shared RequestManager and returns the
 * result filled by the fetcher. It returns null when no "parameter" key was passed.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.account.KeyRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.SongFetcher;
import com.zaltatro.playerHD.account.SongListResult;

import java.util.Hashtable;

public class LableTopSingleActivity extends AbstractNetSongListActivity {

	/**
	 * Instance field, unlike the static command of the single-audio screen, so each open screen
	 * keeps its own command.
	 */
	private int command;
	private int tagId;
	private String parameterKey;

	@Override
	protected final boolean isOfflineRequired(int requestCode) {
		return true;
	}

	@Override
	protected final SongListResult createAdapter() {
		SongListResult listAdapter = null;
		if (parameterKey != null) {
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("cmd", command);
			params.put(parameterKey, tagId);
			params.put("pagesize", pageSize);
			params.put("page", pageIndex);

			KeyRequest keyRequest = new KeyRequest(); // 创建请求
			// 取歌曲数据的回调
			SongFetcher songFetcher = new SongFetcher();

			listAdapter = new SongListResult();

			keyRequest.setParams(params);

			// 获取RequestManager单例
			RequestManager requestManager = RequestManager.getInstance();

			// 取消未完成的请求
			requestManager.prepare();

			// 设置歌曲数据回掉
			requestManager.setListener(songFetcher);

			// 添加一个请求
			requestManager.execute(keyRequest, songFetcher);

			// 由回调填充结果
			songFetcher.onResult(listAdapter);
		}
		return listAdapter;
	}

	@Override
	protected final boolean hasTitleBar() {
		return true;
	}

	@Override
	protected final void setTitleText(String title) {
	    super.setTitleText(title);
	}

	@Override
	protected final boolean isSingleSongMode() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// An absent int extra becomes Integer.MIN_VALUE and is put into the request table
		// unchanged.
		command = getIntent().getIntExtra("cmd", Integer.MIN_VALUE);
		tagId = getIntent().getIntExtra("tagid", Integer.MIN_VALUE);
		parameterKey = getIntent().getStringExtra("parameter");
		imagePath = getIntent().getStringExtra("path");
		subtitle = getIntent().getStringExtra("singer");
		description = getIntent().getStringExtra("description");
		imageUrl = getIntent().getStringExtra("imageurl");
		title = getIntent().getStringExtra("mTitle");
		super.onCreate(savedInstanceState);
	}
}
