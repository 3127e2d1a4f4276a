/*
 * Lists one category's songs from the network, the category coming from the cid_key extra.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.playerHD.account.KeyRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SongFetcher;
import com.zaltatro.playerHD.account.SongListResult;

import java.util.Hashtable;

public class NormalNetSongListActivity extends AbstractNetSongListActivity {
	private int cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Read before super.onCreate so cid holds its value for anything run during base setup; a
		// missing extra gives Integer.MIN_VALUE.
		cid = intent.getIntExtra("cid_key", Integer.MIN_VALUE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 返回对应的座位请求歌曲信息的fetcher封装的列表
	 */
	@Override
	protected final SongListResult createAdapter() {
		// Sends command 101 with cid and the base class's pageSize and pageIndex, runs it through
		// the shared RequestManager with the fetcher as both listener and handler, then has the
		// fetcher fill the result that is returned.
		Hashtable params = new Hashtable();
		params.put("cmd", new Integer(101));
		params.put("cid", new Integer(cid));
		params.put("pagesize",
				new Integer(pageSize)); // 每页请求数量
		params.put("page", new Integer(pageIndex)); // 页码
		KeyRequest req = new KeyRequest();
		ResponseHandler fetcher = new SongFetcher();
		SongListResult result = new SongListResult();
		req.setParams(params);
		final RequestManager manager=RequestManager.getInstance();
		// prepare comes before setListener and execute on the shared instance, so this request
		// starts from a prepared manager.
		manager.prepare();
		manager.setListener((SongFetcher) fetcher);
		manager.execute(req, fetcher);
		fetcher.onResult(result);
		return result;
	}
}
