/*
 * Holds the raw reply bytes and decodes them into a RangeGroup. The request manager hands the
 * bytes to onResponse, and the request then calls onResult with the target object. After
 * decryption, the command word is set as the tag. Only when it equals 144 are the user ID,
 * version, count and that many (list ID, version) pairs read.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

public final class CloudVersionResponseHandler implements ResponseHandler {
    final CloudVersionRequest request;
    /**
     * Null until onResponse receives a non-empty array; onResult does nothing when it is still
     * null.
     */
    private byte[] response;

    public CloudVersionResponseHandler(CloudVersionRequest request) {
        this.request = request;
        response = null;
    }

    @Override
    public final void onResponse(byte[] response) {
        // Null or empty input is ignored, so an earlier non-empty reply is kept rather than
        // cleared.
        if (response != null && response.length > 0) {
            this.response = response;
        }
    }

    @Override
    public final void onResult(Object o) {
        RangeGroup result = (RangeGroup) o;
        byte data[] = response;
        try {
            if (data != null) {
                // The decoded buffer is 10 bytes shorter than the received bytes and is the
                // destination for decryption. A reply under 10 bytes throws
                // NegativeArraySizeException here, which the catch below absorbs.
                byte decoded[] = new byte[response.length - 10];
                PacketCrypto.decrypt(response, decoded);
                int cmdOffset = 0;
                byte cmdBytes[] = new byte[2];
                System.arraycopy(decoded, cmdOffset, cmdBytes, 0, cmdBytes.length);
                short cmd = ByteUtils.bytesToShort(cmdBytes);
                result.setTag(cmd);
                AppLog.debugWithTag("Cloud VerSion Request", (new StringBuilder()).append("cmd=").append(cmd).toString());
                // Layout after the 2-byte command word: user ID at 2, version at 6 and count at
                // 10, each 4 bytes. The pairs start at 14.
                if (cmd == 144) {
                    int userIdOffset = cmdOffset + cmdBytes.length;
                    byte userIdBytes[] = new byte[4];
                    System.arraycopy(decoded, userIdOffset, userIdBytes, 0, userIdBytes.length);
                    int userId = ByteUtils.bytesToInt(userIdBytes);
                    result.setFirst(userId);
                    AppLog.debugWithTag("Cloud VerSion Request", (new StringBuilder()).append("userid=").append(userId).toString());
                    int lmVersionOffset = userIdOffset + userIdBytes.length;
                    byte lmVersionBytes[] = new byte[4];
                    System.arraycopy(decoded, lmVersionOffset, lmVersionBytes, 0, lmVersionBytes.length);
                    int lmVersion = ByteUtils.bytesToInt(lmVersionBytes);
                    result.setSecond(lmVersion);
                    AppLog.debugWithTag("Cloud VerSion Request", (new StringBuilder()).append("lmversion=").append(lmVersion).toString());
                    int lmCountOffset = lmVersionOffset + lmVersionBytes.length;
                    byte lmCountBytes[] = new byte[4];
                    System.arraycopy(decoded, lmCountOffset, lmCountBytes, 0, lmCountBytes.length);
                    int lmCount = ByteUtils.bytesToInt(lmCountBytes);
                    result.setThird(lmCount);
                    AppLog.debugWithTag("Cloud VerSion Request", (new StringBuilder()).append("lmcount=").append(lmCount).toString());
                    int listOffset;
                    int index;
                    // Each pair takes 8 bytes, so entry i starts at 14 + 8i. For a count of 3,
                    // entries sit at 14, 22 and 30, and parsing ends at 38. A count larger than
                    // the data holds makes arraycopy throw partway through.
                    for(listOffset = lmCountOffset + lmCountBytes.length, index = 0; index < lmCount; index++) {
                        byte listIdBytes[] = new byte[4];
                        int fmVersionOffset = listOffset + listIdBytes.length;
                        byte fmVersionBytes[] = new byte[4];
                        System.arraycopy(decoded, listOffset, listIdBytes, 0, listIdBytes.length);
                        System.arraycopy(decoded, fmVersionOffset, fmVersionBytes, 0, fmVersionBytes.length);
                        listOffset = fmVersionOffset + fmVersionBytes.length;
                        int listId = ByteUtils.bytesToInt(listIdBytes);
                        int fmVersion = ByteUtils.bytesToInt(fmVersionBytes);
                        AppLog.debugWithTag("Cloud VerSion Request", (new StringBuilder()).append("listid=").append(listId).toString());
                        AppLog.debugWithTag("Cloud VerSion Request", (new StringBuilder()).append("listfmversion=").append(fmVersion).toString());
                        result.addRange(listId, fmVersion);
                    }

                }
            }
        } catch (Exception ex) {
            // Any parse failure is printed and swallowed, so the RangeGroup keeps whatever tag,
            // fields and ranges were set before it.
            ex.printStackTrace();
        }
    }
}
