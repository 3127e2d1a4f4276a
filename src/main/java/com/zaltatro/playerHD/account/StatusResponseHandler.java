/*
 * Parses the restriction-check reply inside onResponse, so the global flags change as soon as data
 * arrives. On status "1" it marks the app forbidden and takes the exemption from the flag field.
 * Any other reply, or a parse failure, leaves both static flags untouched.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;

import org.json.JSONObject;

public final class StatusResponseHandler implements ResponseHandler {

	private String json;
	
	@Override
	public final void onResponse(byte[] data) {
		try {
			json = new String(data,"utf-8");
			if(!TextUtils.isEmpty(json)){
				
				JSONObject jObj = new JSONObject(json);
				
				if(jObj.getString("status") !=null && "1".equalsIgnoreCase(jObj.getString("status"))){
					String flag = jObj.getString("flag");
					// forbiddenExempt is true only when flag is exactly "1".
					KugouApplicationHD.forbiddenExempt = TextUtils.isEmpty(flag) ? false : "1".equals(flag) ? true : false ;
					// Set on every status "1" reply, whatever the flag value is.
					KugouApplicationHD.forbidden = true;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onResult(Object arg0) {}

}
