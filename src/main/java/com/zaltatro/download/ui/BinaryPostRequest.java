/*
 * Builds the binary POST request that EasyTraceSender dispatches. getBody prefixes the payload
 * with a header made of the local IPv4 bytes, the app id, the app version as a short, the current
 * time as an eight-byte double, one zero byte and the payload length, then sends it all as
 * octet-stream. getUrl appends fixed plat and cmd values and the device id to the configured trace
 * URL.
 */
package com.zaltatro.download.ui;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.BaseRequest;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ByteUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

final class BinaryPostRequest extends BaseRequest {
    /**
     * Package-private so EasyTraceSender can read the payload back for debug logging.
     */
    byte[] data;

    BinaryPostRequest(byte[] data) {
        this.data = data;
    }

    @Override
    public final HttpEntity getBody() {
        // Four bytes, left as zeros when no local address is found.
        byte[] compressedUserId = RequestUtil.getLocalIpBytes();
        byte[] key = ByteUtils.intToBytes(KugouApplicationHD.appId);
        byte[] version = ByteUtils.shortToBytes((short) AppUtils.getAppVersionCode(KugouApplicationHD.getContext()));
        double timestamp = RequestUtil.toExcelDate(System.currentTimeMillis());
        byte[] timestampBytes = new byte[8];
        long longValue = Double.doubleToLongBits(timestamp);
        // little-endian bytes of the double
        for (int i = 0; i < 8; i++) {
            // Each pass keeps the lowest eight bits and then shifts right by eight; the
            // sign-extending shift is harmless because exactly eight bytes are taken.
            timestampBytes[i] = new Long(longValue).byteValue();
            longValue >>= 8;
        }
        // A single byte that stays zero.
        byte[] protocolVersion = new byte[1];
        // Length of the payload exactly as given, which is the compressed size when it comes from
        // sendString.
        byte[] dataLength = ByteUtils.intToBytes(this.data.length);
        // 23-byte header followed by the payload
        ByteArrayBuffer buffer1 = new ByteArrayBuffer(23);
        buffer1.append(compressedUserId, 0, compressedUserId.length);
        buffer1.append(key, 0, key.length);
        buffer1.append(version, 0, version.length);
        buffer1.append(timestampBytes, 0, timestampBytes.length);
        buffer1.append(protocolVersion, 0, protocolVersion.length);
        buffer1.append(dataLength, 0, dataLength.length);
        ByteArrayBuffer buffer2 = new ByteArrayBuffer(this.data.length);
        buffer2.append(this.data, 0, this.data.length);
        // 23 matches 4 + 4 + 2 + 8 + 1 + 4 when the int fields take four bytes and the short takes
        // two.
        ByteArrayBuffer finalBuffer = new ByteArrayBuffer(this.data.length + 23);
        finalBuffer.append(buffer1.toByteArray(), 0, buffer1.length());
        finalBuffer.append(buffer2.toByteArray(), 0, buffer2.length());
        ByteArrayEntity entity = new ByteArrayEntity(finalBuffer.toByteArray());
        entity.setContentType("application/octet-stream");
        return entity;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getUrl() {
        StringBuilder builder = new StringBuilder(String.valueOf(ServerConfig.getInstance().getEasyTraceUrl()));
        builder.append("?");
        builder.append("plat=20");
        builder.append("&");
        builder.append("cmd=10000");
        builder.append("&");
        builder.append("imei=");
        // The device id is appended without URL encoding.
        builder.append(AppUtils.getDeviceId2(KugouApplicationHD.getContext()));
        return builder.toString();
    }
}
