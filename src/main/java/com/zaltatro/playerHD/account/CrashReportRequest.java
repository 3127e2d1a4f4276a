/*
 * Builds a POST that sends one crash report as a UTF-8 form body to the bug-upload URL, with
 * cmd=502 fixed in the URL. The crash fields are read from a UserProfile. Its token, nickname,
 * email, phone, address and avatar getters fill the crash class, content, three value fields and
 * creation time. Device details come from Build, and app details come from KugouApplicationHD.
 */
package com.zaltatro.playerHD.account;

import android.os.Build;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.UserProfile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class CrashReportRequest implements RequestSpec {

	private UserProfile crashInfo;
	
	public CrashReportRequest(UserProfile crashInfo) {
		this.crashInfo = crashInfo;
	}
	
	@Override
	public final String getQuery() {
		// Empty because every field travels in the body and cmd is already part of the URL.
		return "";
	}

	@Override
	public final HttpEntity getBody() {
		// If the UTF-8 encoding is rejected, the method returns null instead of an entity.
		UrlEncodedFormEntity entity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("imei", KugouApplicationHD.getImei()));
			// count stays 1, matching the single "1" suffix on each crash field name below.
			params.add(new BasicNameValuePair("count", String.valueOf(1)));
			params.add(new BasicNameValuePair("version", String.valueOf(
					KugouApplicationHD.getVersionCode())));
			params.add(new BasicNameValuePair("device", Build.MODEL));
			// plat is fixed at "0" here, whereas ConfigUpdateTask takes it from
			// AppUtils.getPlatform.
			params.add(new BasicNameValuePair("plat", "0"));
			params.add(new BasicNameValuePair("sdk", Build.VERSION.RELEASE));
			params.add(new BasicNameValuePair("networktype", 
					KugouApplicationHD.networkType));
			params.add(new BasicNameValuePair("crashclass1", crashInfo
					.getToken()));
			params.add(new BasicNameValuePair("content1", crashInfo
					.getNickname()));
			params.add(new BasicNameValuePair("value1_1", crashInfo.getEmail()));
			params.add(new BasicNameValuePair("value2_1", crashInfo.getPhone()));
			params.add(new BasicNameValuePair("value3_1", crashInfo
					.getAddress()));
			params.add(new BasicNameValuePair("createtime1", crashInfo
					.getAvatar()));

			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		return entity;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getUploadBugUrl() 
				+ "?cmd=502";
	}

}
