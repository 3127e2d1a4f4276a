/*
 * Parses a singer-list JSON reply into Singer objects stored on a SingerListResult2. onResponse
 * keeps the UTF-8 body, and onResult parses it afterwards. A non-"1" status, an empty body or any
 * parse error sets singers to null, so callers detect failure by null rather than by an empty
 * list.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.Singer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SingerListHandler implements ResponseHandler {
	
	private String responseBody;
	
	final SingerListService params;
	
	public SingerListHandler(SingerListService pParams) {
		params = pParams;
	}

	@Override
	public final void onResult(Object pResult) {
			SingerListResult2 result = (SingerListResult2) pResult;
			if (result == null || TextUtils.isEmpty(responseBody)) {
				result.setSingers(null);
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(responseBody);
				// A missing status key makes getString throw, and the catch then leaves singers
				// null.
				if (jsonObj.getString("status") != null) {
					if (!"1".equalsIgnoreCase(jsonObj.getString("status"))) {
						result.setSingers(null);
					} else {
						JSONArray dataArray = jsonObj.getJSONArray("data");
						// The list is sized to the array length, and an empty data array yields an
						// empty, non-null list.
						ArrayList<Singer> list = new ArrayList<Singer>(dataArray.length());
						for (int i = 0, len = dataArray.length(); i < len; i++) {
							Singer singer = new Singer();
							JSONObject songObj = dataArray.getJSONObject(i);
							singer.setId(songObj.getInt("singerid"));
							singer.setName(songObj.getString("singer"));
							// A JSON null count comes back as the text "null"; that case and a
							// real null both give a count of 0.
							String songcount = songObj.getString("songcount");
							if (songcount != null && !songcount.equals("null")){
								// A non-numeric count throws NumberFormatException, and the catch
								// then discards the whole reply as a null list.
								singer.setSongCount(Integer.valueOf(songcount));
							} else {
								singer.setSongCount(0);
							}
							list.add(singer);
						}
						result.setSingers(list);
					}
				}
			} catch (Exception e) {
				result.setSingers(null);
			}
	}

	@Override
	public final void onResponse(byte[] bytes) {
		// Even an empty array is stored here, and it becomes "", which onResult treats as an empty
		// body.
		if (bytes != null) {
			try {
				responseBody = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return;
			}
		}
	}


}
