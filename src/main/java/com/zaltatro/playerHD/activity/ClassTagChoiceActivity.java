/*
 * Loads one page of category tag items from a remote request. The page is chosen by the cmd and
 * tagid values taken from the launching intent, plus the paging fields inherited from the
 * superclass. The request runs through the RequestManager singleton with a CategoryListHandler,
 * which then writes the parsed items into the returned list.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.account.CategoryListHandler;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestParams;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;
import java.util.Hashtable;

public class ClassTagChoiceActivity extends AbstractSubClassTagActivity {
   private int tagId;
   private int cmd;

   @Override
   protected final ArrayList getTagItems() {
      // Hashtable rejects null keys and values. The int fields are autoboxed, so they are never
      // null.
      Hashtable params = new Hashtable();
      params.put("cmd", this.cmd);
      params.put("tagid", this.tagId);
      params.put("page", this.offset);
      params.put("pagesize", this.pageSize);
      RequestParams requestParams = new RequestParams();
      ResponseHandler handler = new CategoryListHandler();
      ArrayList result = new ArrayList();
      requestParams.setParams(params);
      RequestManager manager = RequestManager.getInstance();
      // prepare is called on the shared manager before each execute.
      manager.prepare();
      manager.execute(requestParams, handler);
      // The handler fills the list only after execute has returned, so callers get a list already
      // populated.
      handler.onResult(result);
      return result;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Read before super.onCreate so both fields are set while the superclass's creation code
      // runs. Missing extras default to Integer.MIN_VALUE and are sent as-is.
      this.tagId = this.getIntent().getIntExtra("tagid", Integer.MIN_VALUE);
      this.cmd = this.getIntent().getIntExtra("cmd", Integer.MIN_VALUE);
      super.onCreate(savedInstanceState);
   }
}
