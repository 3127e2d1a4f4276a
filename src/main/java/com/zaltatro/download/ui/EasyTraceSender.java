/*
 * Sends text or raw bytes to the trace endpoint through BinaryPostRequest. sendString encodes the
 * text as GBK and zlib-compresses it before wrapping it, while sendBytes wraps the bytes
 * unchanged. Both hand the request to RequestManager with no callback and return false on any
 * exception.
 */
package com.zaltatro.download.ui;

import android.util.Log;

import com.compress.zlib.ZLibUtils;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.utils.AppLog;

import java.io.UnsupportedEncodingException;

public final class EasyTraceSender {
    private static void dispatch(RequestSpec requestSpec) throws UnsupportedEncodingException {
        RequestManager.getInstance().execute(requestSpec, null);
        // This logging runs after execute, so an exception while decompressing makes the caller
        // return false although the request was already handed off; for sendBytes it assumes the
        // bytes are zlib data.
        if (AppLog.isEnabled()) {
            BinaryPostRequest req = (BinaryPostRequest) requestSpec;
            Log.e("test", new String(ZLibUtils.decompress(req.data), "GBK"));
        }
    }

    public static boolean sendString(String data) {
        try {
            byte[] rawData = data.getBytes("GBK");
            AppLog.debugWithTag("EasytraceSender", "zlib before : " + rawData.length);
            byte[] commpressedData = ZLibUtils.compress(rawData);
            AppLog.debugWithTag("EasytraceSender", "zlib after : " + commpressedData.length);
            BinaryPostRequest request = new BinaryPostRequest(commpressedData);
            dispatch(request);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean sendBytes(byte[] data) {
        try {
            dispatch(new BinaryPostRequest(data));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
