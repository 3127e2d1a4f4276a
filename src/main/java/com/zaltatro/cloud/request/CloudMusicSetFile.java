/*
 * Collects song file records for one user, client version and list type, then sends them in one
 * request and parses the reply. Callers add files with addFile before calling fetch.
 * SetFileRequest reads the package-private fields to build the body, and SetFileResponseHandler
 * fills the SetFileResponse that fetch returns.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public final class CloudMusicSetFile {
	public String tag = "CloudMusicSetFile";
	int userId = 0;
	int clientVersion = 0;
	int listType = 0;
	int count = 0;
	List items = null;
	public CloudMusicSetFile(int id, int version, int ctype) {
		userId = id;
		clientVersion = version;
		listType = ctype;
		if (items == null) 
			items = new ArrayList(1);
	}

	/* 调用SetFileRequest及处理返回结果 */
	public final SetFileResponse fetch() {
		SetFileRequest request = new SetFileRequest(this);
		ResponseHandler client = new SetFileResponseHandler(this);
		SetFileResponse result = new SetFileResponse();
		try {
			RequestManager.getInstance().execute(request, client);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onResult runs even if execute threw, so fetch always returns a response object. If no
		// reply bytes were stored, that object keeps its defaults.
		client.onResult(result);
		return result;
	}

	/* 往items中添加文件 */
	public boolean addFile(int sType, int orify, byte[] hash, int size, int dur, int bitl, short coder, String filename, byte[] harsh, int extra_a, int extra_b) {
		if (items == null)
		{
			items = new ArrayList(1);
		}
		SetSong item = new SetSong(sType, orify, hash, dur, size, bitl, coder, filename, 1, harsh, extra_a, extra_b);
		
		items.add(item);
		// count must track items.size(), because SetFileRequest loops up to count rather than over
		// the list.
		count = items.size();
		return true;
	}
}
