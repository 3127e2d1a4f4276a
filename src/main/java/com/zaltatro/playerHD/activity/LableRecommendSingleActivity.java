/*
 * Lists the songs of one tag. onCreate copies cmd, tag id, parameter name, ctype and display
 * fields from the intent before the base onCreate runs. createAdapter builds a request table with
 * paging, runs it through RequestManager with a SongFetcher, and returns the SongListResult passed
 * to onResult.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestParams;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SongFetcher;
import com.zaltatro.playerHD.account.SongListResult;

import java.util.Hashtable;

public class LableRecommendSingleActivity extends AbstractNetSongListActivity {

	private int cmd;
	private int tagId;
	private String parameter;
	private int ctype;
	
	@Override
	protected final SongListResult createAdapter() {
		// Without the "parameter" extra no request is made and null is returned.
		if(parameter == null) {
	          return null;
	        }
		Hashtable table = new Hashtable();
		table.put("cmd",cmd);
		// The tag id is stored under the name given by the intent, for example parameter "x" with
		// tag id 12 gives x=12.
		table.put(parameter, tagId);
		table.put("ctype", ctype);
		table.put("pagesize", pageSize);
		table.put("page", pageIndex);
		RequestParams params = new RequestParams();
		ResponseHandler responseHandler = new SongFetcher();
		SongFetcher sf = (SongFetcher)responseHandler; 
		SongListResult result = new SongListResult();
		params.setParams(table);
		RequestManager rm = RequestManager.getInstance();
		rm.prepare();
		rm.setListener(sf);
		rm.execute(params, responseHandler);
		// After execute, the fetcher's onResult receives the fresh result object, which is then
		// returned.
		responseHandler.onResult(result);
		return result;
	}
	
	@Override
	protected final boolean isOfflineRequired(int type) {
		return true;
	}
	
	@Override
	protected final boolean hasTitleBar() {
		return true;
	}
	
	@Override
	protected final void setTitleText(String text) {
		super.setTitleText(text);
	}
	@Override
	protected final boolean isSingleSongMode() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		// Missing int extras default to Integer.MIN_VALUE.
		cmd = getIntent().getIntExtra("cmd", Integer.MIN_VALUE);
		tagId = getIntent().getIntExtra("tagid", Integer.MIN_VALUE);
		parameter = getIntent().getStringExtra("parameter");
		imagePath = getIntent().getStringExtra("path");
		subtitle  = getIntent().getStringExtra("singer");
		description =  getIntent().getStringExtra("description");
		imageUrl  = getIntent().getStringExtra("imageurl");
		title = getIntent().getStringExtra("mTitle");
		ctype = getIntent().getIntExtra("ctype", Integer.MIN_VALUE);
		// Every field is assigned before super.onCreate, so they are already set during the base
		// class's onCreate.
		super.onCreate(saveInstanceState);
	}
}
