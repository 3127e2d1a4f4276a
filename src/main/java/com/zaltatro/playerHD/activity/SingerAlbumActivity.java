/*
 * Shows the album list for the singer passed in the launching intent. onCreate reads the "singer"
 * parcelable before the superclass runs. getTagItems then pairs that singer with the inherited
 * offset and pageSize to send a paged request through the shared RequestManager. It returns
 * whatever AlbumListHandler puts into the list.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.playerHD.account.AlbumListHandler;
import com.zaltatro.playerHD.account.MutableParamRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.entity.Singer;

import java.util.ArrayList;
import java.util.Hashtable;

public class SingerAlbumActivity extends AbstractSubClassTagActivity {
    private Singer singer;

    @Override
    protected final ArrayList<?> getTagItems() {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 104);
        params.put("singerid", singer.getId());
        params.put("page", offset);
        params.put("pagesize", pageSize);
        MutableParamRequest request = new MutableParamRequest();
        request.setParams(params);
        ResponseHandler handler = new AlbumListHandler();
        ArrayList<Object> list = new ArrayList<Object>();
        RequestManager requestManager = RequestManager.getInstance();
        // prepare is called on the singleton before every execute. The list starts empty and is
        // passed to onResult after execute, so only what the handler adds is returned.
        requestManager.prepare();
        requestManager.execute(request,handler);
        handler.onResult(list);
        return list;
    }

    @Override
    protected final int ensureListView() {
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Assigned ahead of super.onCreate so that any code run during creation already sees it.
        // getTagItems dereferences it, so a missing extra makes that call throw.
        singer = intent.getParcelableExtra("singer");
        super.onCreate(savedInstanceState);
    }

}
