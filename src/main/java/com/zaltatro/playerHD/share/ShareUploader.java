/*
 * Asks the server for a short share link for a track: builds parameters including a digest, runs a
 * ShareRequest through RequestManager, then has ShareResponseHandler copy the parsed value into a
 * ShareResult.
 */
package com.zaltatro.playerHD.share;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.Md5Util;

import java.util.Hashtable;

public final class ShareUploader {
	public static String upload(String filename, String hash, long timelen) {
		String shortURL = null;

		try {
			// A null or empty hash skips the request, and the method returns null.
			if (hash != null && !hash.equals("")) {
				ResponseHandler responseHandler = new ShareResponseHandler();
				ShareResult shareResult = new ShareResult();

				ShareRequest shareRequest = new ShareRequest();

				Hashtable<String, Object> datamap = new Hashtable<String, Object>();
				datamap.put("cmid", 1);
				// Digest of the hash with a fixed suffix appended.
				datamap.put("md5",
						new Md5Util().getMd5(hash + "kgclientshare"));
				datamap.put("filename", filename);
				datamap.put("hash", hash);
				datamap.put("timelen", timelen);

				shareRequest.setParams(datamap);
				RequestManager.getInstance().execute(shareRequest,
						responseHandler);
				// Parses whatever body the handler kept, so this call must come after execute.
				responseHandler.onResult(shareResult);

				shortURL = shareResult.result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return shortURL;
	}
}
