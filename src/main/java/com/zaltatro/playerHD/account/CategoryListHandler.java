/*
 * Parses a category-list response into PlaylistInfo entries and appends them to the caller's list,
 * with the same callback order as AlbumListHandler. onStart stamps the time, onResponse stores the
 * UTF-8 body and reports a 1/2 flag to NetSongPercentTask, and onResult parses the stored text.
 * Entries are tagged with status 2. The publish time is kept only as a leading date. Any JSON
 * error stops the loop silently and keeps the entries already appended.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.statistics.NetSongPercentTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryListHandler implements StateListener, ResponseHandler {
	
	private String json;
	
	private long requestStartTime;
	private long responseTime;
	
	@Override
	public final void onStateChanged(int state) {
    	switch (state) {
		case 200:
		case 206:
			responseTime = System.currentTimeMillis();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onResponse(byte[] data) {
		// 1 means a non-empty body was received and 2 means a null or empty one.
		int flag = 1;
		if (data != null && data.length > 0) {
			try {
				json =new String(data, "UTF-8");
			} catch (Exception e) {
				
			}
		}else{
			flag = 2;
		}
		
		BackgroundRunner.runInBackground(new NetSongPercentTask(KugouApplicationHD.getContext(),flag));
	}

	@Override
	public final void onResult(Object obj) {
		ArrayList<PlaylistInfo> infos = (ArrayList<PlaylistInfo>)obj;
		if (infos != null) {
			boolean isnull = TextUtils.isEmpty(json);
			try {
				if (!isnull) {

					JSONObject jObj = new JSONObject(json);
					
					// Only status "1" is parsed. Any other status, or a missing one, leaves the
					// list unchanged.
					if(jObj.getString("status") !=null && "1".equalsIgnoreCase(jObj.getString("status"))){
					
						JSONArray jArr = jObj.getJSONArray("data");
						
						if (jArr != null) {
							int len = jArr.length();
							for (int i = 0; i < len; i++) {
								PlaylistInfo li = new PlaylistInfo();
								JSONObject j = jArr.getJSONObject(i);
								li.setPlaylistId(j.getInt("cid"));
								li.setName(j.getString("cname"));
								li.setCoverUrl(j.getString("singer"));
								// The key is matched exactly as spelled. If it is missing,
								// getString throws and ends parsing, keeping the earlier entries.
								String pubilshtime =j.getString("pubilshtime");
								// Only values that start with a date and are longer than 9
								// characters are kept, cut to the leading date: "2012-03-05 10:00"
								// becomes "2012-03-05".
								if(pubilshtime!=null&&pubilshtime.matches("\\d{4}-\\d{1,2}-\\d{1,2}[\\w\\W]*")&&pubilshtime.length()>9){
									pubilshtime =pubilshtime.replaceFirst("^(\\d{4}-\\d{1,2}-\\d{1,2})[\\w\\W]*$", "$1");
									li.setDescription(pubilshtime);
								}
								li.setCreator(j.getString("imgurl"));
								li.setShareUrl(j.getString("description"));
								// Status 2 distinguishes these entries from AlbumListHandler's,
								// which use 1.
								li.setStatus(2);
								infos.add(li);
							}
							
							AppLog.debugWithTag("netsong","数据解析：" + (System.currentTimeMillis() - requestStartTime));
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void onStart() {
		requestStartTime = System.currentTimeMillis();
		
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void onPause() {
		
	}

	@Override
	public final void onStop() {
		
	}

}
