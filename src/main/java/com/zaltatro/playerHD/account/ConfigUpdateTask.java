/*
 * Runs on a background thread to refresh the server configuration. It first fetches the current
 * config version and downloads and parses the new config only when that version differs from the
 * stored one. On every path, including an early return or an exception, the finally block flags a
 * splash update when needed, runs the restriction check, and broadcasts completion. The requests
 * run one after another through RequestManager, and each handler is read only after its execute
 * call returns.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;

import java.util.Hashtable;

final class ConfigUpdateTask implements Runnable {
	
	private final Context context;
	
	ConfigUpdateTask(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		// Set first, so that ConfigUpdater starts no second run; nothing in this file resets it.
		ConfigUpdater.started = true;
		Hashtable params = new Hashtable();
		params.put("cmd", 600);
		params.put("plat", AppUtils.getPlatform(context));
		params.put("oem", "kugou");
		ConfigVersionRequest request = new ConfigVersionRequest();
		ConfigVersionResponse listener = new ConfigVersionResponse();
		request.setParams(params);
		try {
			RequestManager.getInstance().execute(request, listener);
			// If the reply is empty, malformed or not status "1", getConfigVersion returns the
			// stored version, so the equality check below skips the download.
			int newVer = listener.getConfigVersion();
			int oldVer = ServerConfig.getInstance().getConfigVer();
			AppLog.debugWithTag("ConfigUpdator", "newVer=" + newVer + " oldVer=" + oldVer);
			if(newVer == oldVer) {
				// Returning here still runs the finally block below.
				return;
			}
			
			// The same table is reused, so clearing it drops the first request's keys before the
			// second set is built.
			params.clear();
			params.put("cmd", 601);
			params.put("plat", AppUtils.getPlatform(context));
			params.put("clientver", newVer);
			params.put("oem", "kugou");
			params.put("channel", ChannelUtils2.getChannel(KugouApplicationHD.getContext()));
	        params.put("version", AppUtils.getAppVersionCode(KugouApplicationHD.getContext()));
			ConfigDownloadRequest request1 = new ConfigDownloadRequest();
			ConfigParser listener1 = new ConfigParser();
			request1.setParams(params);
			
			RequestManager.getInstance().execute(request1, listener1);
			
			listener1.parseConfig();
		} catch(Exception e) {
			AppLog.debugWithTag("ConfigUpdator", e.getMessage());
		}finally{
			// Uses the application context, not the field that came from the caller.
			Context context = KugouApplicationHD.getContext();
			/**
			 * 闪屏更新
			 */
			if(ServerConfig.getInstance().getSplashId()!=0&&!PlayerSettings.getSplashId(context).equals(String.valueOf(ServerConfig.getInstance().getSplashId()))){
					ServiceBridge.notifyUpdate();
			}
			
			// The restriction check, at the config's chinaip address; it sets forbidden / forbiddenExempt.
			try {
				RequestManager.getInstance().execute(new ConfigGetRequest(), new StatusResponseHandler());
			} catch (Exception e) {
				AppLog.debugWithTag("ConfigUpdator", e.getMessage());
			}
			Intent tent = new Intent("com.kugouhd.android.get_config_complete");
			context.sendBroadcast(tent);
		}
		
		
	}
}
