/*
 * Stores the version-check reply as text and returns its configver field on request. It falls back
 * to the stored config version when the reply is empty, lacks status "1", or fails to parse.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.config.ServerConfig;

import org.json.JSONObject;

public final class ConfigVersionResponse implements ResponseHandler {
	private String json;

	@Override
	public final void onResponse(byte[] data) {
		try {
			// Null data throws here and leaves json null, so getConfigVersion returns the
			// fallback.
			json = new String(data, "UTF-8");
		} catch (Exception e) {

		}
	}

	@Override
	public final void onResult(Object arg0) {
	}
	public final int getConfigVersion(){
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jObj = new JSONObject(json);
				
				if(jObj.getString("status") !=null && jObj.getString("status").equalsIgnoreCase("1")){
					if(jObj.getString("configver")!=null){
						return jObj.getInt("configver");
					}
				}
			} catch (Exception e) {
			
			}
		}
		return ServerConfig.getInstance().getConfigVer();
	}
}
