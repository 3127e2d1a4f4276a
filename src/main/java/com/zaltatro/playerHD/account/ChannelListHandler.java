/*
 * Turns a channel-list JSON reply into TrackStrings entries held in a ChannelList. onResponse
 * stores the UTF-8 body and onResult parses it later, so the two calls must happen in that order
 * on the same instance. The channel whose title equals the application's current channel is placed
 * at the front, and every other channel is appended in reply order.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.TrackStrings;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelListHandler implements ResponseHandler {

	private String responseBody;
	
	@Override
	public final void onResult(Object result) {
		ChannelList channelList = (ChannelList) result;
		if (channelList == null) {
			return;
		}

		if (TextUtils.isEmpty(responseBody)) {
			return;
		}
		
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getString("status") == null) {
				return;
			}
		
			// Any status other than "1" leaves the list unchanged.
			if (!"1".equalsIgnoreCase(json.getString("status"))) {
				return;
			}

			JSONArray data = json.getJSONArray("data");
			if (data == null) {
				return;
			}

			int len = data.length();
			// If an element fails to parse, the exception ends the loop, but the channels added
			// before it stay in the list.
			for (int i = 0; i < len; i++) {
				TrackStrings channel = new TrackStrings();
				
				JSONObject cJson = data.getJSONObject(i);
				channel.setTitle(cJson.getString("channel"));
				String imgUrl = cJson.getString("imgurl");
				// Backslashes are removed, so an escaped "a\/b" becomes "a/b", and "&subw=" is
				// appended; an empty value stays "" without the suffix.
				imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl.replace("\\", "") + "&subw=";
				channel.setArtist(imgUrl);
				channel.setAlbum(cJson.getString("name"));
				String url = cJson.getString("url");
				url = TextUtils.isEmpty(url) ? "" : url.replace("\\", "");
				channel.setPath(url);
				channel.setUrl(cJson.getString("id"));
				// Every matching channel goes to index 0, so if several match, the last one parsed
				// ends up first.
				if (KugouApplicationHD.getChannel().equals(channel.getTitle())) {
					channelList.addChannelFirst(channel);
				} else {
					channelList.addChannel(channel);
				}
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	public final void onResponse(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			try {
				responseBody = new String(bytes, "UTF-8");
			} catch (Exception e) {

			}
		}
	}

}
