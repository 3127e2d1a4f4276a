/*
 * Queues list entries for one user and client version and sends them in one request, returning a
 * SyncResult. fetch pairs an UploadRequest with a ResponseParser, both given this instance. It
 * calls onResult after execute even if execute threw, so a result object is always returned.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public final class SetLmFile {
	String tag = "SetLM";
	int userId = 0;
	int clientVersion = 0;
	int total = 0;
	List items = null;
	public SetLmFile(int i, int j) {
		userId = i;
		clientVersion = j;
		if (items == null)
			items = new ArrayList(1);
	}

	public final SyncResult fetch() {
		UploadRequest request = new UploadRequest(this);
		ResponseHandler client = new ResponseParser(this);
		SyncResult result = new SyncResult();
		try {
			RequestManager.getInstance().execute(request, client);
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.onResult(result);
		return result;
	}

	public boolean addItem(int op_type, int list_id, int fm_version, String list_stat) {
		if (items == null) {
			items = new ArrayList(1);
		}
		// Each ListItem also receives this instance.
		ListItem item = new ListItem(this, op_type, list_id, fm_version, list_stat);
		items.add(item);
		return true;
	}
}
