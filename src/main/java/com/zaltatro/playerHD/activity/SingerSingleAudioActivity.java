/*
 * Loads one page of a singer's songs for a song-list screen without a title bar. The singer comes
 * from the intent, and createAdapter sends a paged request through RequestManager and returns the
 * result.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.account.MutableParamRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SongFetcher;
import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.entity.Singer;

import java.util.Hashtable;

public class SingerSingleAudioActivity extends AbstractNetSongListActivity
{
    private Singer singer;

    /**
     * 请求歌手的歌曲列表
     */
    @Override
    protected final SongListResult createAdapter()
    {
        // No singer in the intent means no request is made and null is returned.
        if(singer == null)
        {
            return null;
        }
        else
        {
            //拼接获取数据的信息
            Hashtable <String , Object>params = new Hashtable<String, Object>();
            // Command 103 with the singer id; pageSize and pageIndex come from the base class, so
            // each call requests the page it currently points to.
            params.put("cmd", 103);
            params.put("singerid", singer.getId());
            params.put("pagesize", pageSize);
            params.put("page", pageIndex);
            //mutable request的参数拼接
            MutableParamRequest request = new MutableParamRequest();
            ResponseHandler fetcher = new SongFetcher();
            SongListResult result = new SongListResult();
            request.setParams(params);
            RequestManager rm = RequestManager.getInstance();
             //清除上一个请求
            rm.prepare();
            //设置新 的请求及监听
            rm.setListener((SongFetcher) fetcher);
            rm.execute(request, fetcher);
            // The result is filled from the fetcher as soon as execute returns.
            fetcher.onResult(result);
            return result;
        }
    }

    @Override
    protected final boolean hasTitleBar()
    {
        return false;
    }

    @Override
    protected final boolean isSingleSongMode()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The singer and title are read before the base onCreate runs, so they are set by the time
        // the base class setup starts.
        singer = getIntent().getParcelableExtra("singer");
        title = getIntent().getStringExtra("mTitle");
        super.onCreate(savedInstanceState);
    }
}
