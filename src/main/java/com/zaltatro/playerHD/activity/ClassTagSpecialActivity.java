/*
 * Loads one page of album results for a tag, with cmd and tagid taken from the launching intent
 * and sent alongside the paging fields through the shared RequestManager.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.account.AlbumListHandler;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestParams;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;
import java.util.Hashtable;

public class ClassTagSpecialActivity extends AbstractSubClassTagActivity {
	
	private int cmd;
	
	private int tagId;

    @Override
    protected final ArrayList getTagItems() {
		// The page key carries offset and pagesize carries pageSize, both from the base class.
		Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
		hashtable.put("cmd", cmd);
		hashtable.put("tagid", tagId);
		hashtable.put("page", this.offset);
		hashtable.put("pagesize", this.pageSize);

		RequestParams requestParams = new RequestParams();
		ResponseHandler responseHandler = new AlbumListHandler();
		ArrayList list = new ArrayList();
		requestParams.setParams(hashtable);
		RequestManager requestManager = RequestManager.getInstance();
		requestManager.prepare();
		requestManager.execute(requestParams, responseHandler);
		// execute runs first, then onResult receives the new list, and that same list is returned.
		responseHandler.onResult(list);
		return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Both extras default to Integer.MIN_VALUE when absent, and they are read before
    	// super.onCreate so they are already set while the base onCreate runs.
    	tagId = getIntent().getIntExtra("tagid", Integer.MIN_VALUE);
    	cmd = getIntent().getIntExtra("cmd", Integer.MIN_VALUE);
        super.onCreate(savedInstanceState);
    }

}
