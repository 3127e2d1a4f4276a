/*
 * Supplies the song list for a network keyword search. The key comes from the launching intent.
 * createAdapter builds a four-entry parameter table and sends it through the shared
 * RequestManager, with one SongSearchParser acting as both listener and response handler. It then
 * returns a SongListResult that the parser fills.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.account.ParamRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.account.SongSearchParser;
import com.zaltatro.playerHD.utils.UrlUtils;

import java.util.Hashtable;

public class SearchNetSongListActivity
  extends AbstractNetSongListActivity
{
  /**
   * Set from the "search_key" intent extra in onCreate; createAdapter encodes it, so it must be
   * set before that runs.
   */
  private String searchKey;
  
  @Override
  protected final SongListResult createAdapter()
  {
    // Capacity 4 matches the four entries put below.
    Hashtable<String, Object> params = new Hashtable(4);
    params.put("cmd", Integer.valueOf(300));
    // The key is URL-encoded as UTF-8 before it goes into the request.
    params.put("keyword", UrlUtils.encode(this.searchKey, "UTF-8"));
    // Paging comes from the current pageSize and pageIndex, so each call asks for one page.
    params.put("pagesize", Integer.valueOf(pageSize));
    params.put("page", Integer.valueOf(pageIndex));
    
    ParamRequest data = new ParamRequest(params);
    ResponseHandler handler = new SongSearchParser(0);
    SongListResult result = new SongListResult();
    RequestManager manager = RequestManager.getInstance();
    // The parser is set and prepare() is called before execute(). The result is then filled
    // through the same handler after execute() returns.
    manager.setListener((SongSearchParser)handler);
    manager.prepare();
    manager.execute(data, handler);
    
    handler.onResult(result);
    
    return result;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Read before super.onCreate so the key is already there if createAdapter runs during the
    // superclass setup.
    this.searchKey = getIntent().getStringExtra("search_key");
    
    super.onCreate(savedInstanceState);
  }
}
