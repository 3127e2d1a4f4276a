/*
 * Receives an encrypted sync reply in two steps: onResponse stores the raw bytes, then onResult
 * decrypts them and fills the SyncResult passed as its argument. onResult therefore parses nothing
 * unless onResponse ran first with a non-empty body. After a two-byte command, a reply with
 * command 144 carries five 4-byte header fields at offsets 2 to 21, followed by count list records
 * of variable length. Each record holds a 1-byte op, four 4-byte fields, a 2-byte name length and
 * the name, and is appended to the result in wire order.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

public final class ResponseParser implements ResponseHandler {
    public ResponseParser(final SetLmFile owner) {
        this.response = null;
        this.owner = owner;
    }

    @Override
    public final void onResponse(final byte[] response) {
        // Null or empty bodies are ignored and leave any earlier stored response in place.
        if (response == null || response.length <= 0) {
            return;
        }
        this.response = response;
    }

    @Override
    public final void onResult(Object param) {
        // The cast sits outside the try, so an argument of the wrong type throws to the caller
        // instead of being caught.
        SyncResult result = (SyncResult) param;
        byte[] response = this.response;
        try {
            if (response != null) {

                // All offsets below index into the decrypted buffer, which is ten bytes shorter
                // than the received data.
                byte[] buffer = new byte[this.response.length - 10];
                PacketCrypto.decrypt(this.response, buffer);

                byte[] uploaded = new byte[2];
                System.arraycopy(buffer, 0, uploaded, 0, uploaded.length);
                short cmd = ByteUtils.bytesToShort(uploaded);
                result.setCmd(cmd);
                AppLog.debugWithTag(this.owner.tag, "cmd=" + cmd);
                // Any other command value stops here, with only cmd set on the result.
                if (cmd == 144) {
                    
                    byte[] propbytes = new byte[4];
                    System.arraycopy(buffer, 2, propbytes, 0, propbytes.length);
                    int userId = ByteUtils.bytesToInt(propbytes);
                    result.setUserId(userId);
                    AppLog.debugWithTag(this.owner.tag, "userid=" + userId);

                    byte[] lmfileversionbytes = new byte[4];
                    System.arraycopy(buffer, 6, lmfileversionbytes, 0, lmfileversionbytes.length);
                    int baseLmVersion = ByteUtils.bytesToInt(lmfileversionbytes);
                    result.setBaseLmVersion(baseLmVersion);
                    AppLog.debugWithTag(this.owner.tag, "baselmver=" + baseLmVersion);
                    
                    byte[] lmfileversionbytes_1 = new byte[4];
                    System.arraycopy(buffer, 10, lmfileversionbytes_1, 0, lmfileversionbytes_1.length);
                    int lmVersion = ByteUtils.bytesToInt(lmfileversionbytes_1);
                    result.setLmVersion(lmVersion);
                    AppLog.debugWithTag(this.owner.tag, "lmversion=" + lmVersion);

                    byte[] lmCountsbytes = new byte[4];
                    System.arraycopy(buffer, 14, lmCountsbytes, 0, lmCountsbytes.length);
                    int lmCount = ByteUtils.bytesToInt(lmCountsbytes);
                    result.setLmCount(lmCount);
                    AppLog.debugWithTag(this.owner.tag, "lmcount=" + lmCount);
                    
                    byte[] countsbytes = new byte[4];
                    System.arraycopy(buffer, 18, countsbytes, 0, countsbytes.length);
                    int count = ByteUtils.bytesToInt(countsbytes);
                    result.setCount(count);
                    AppLog.debugWithTag(this.owner.tag, "count=" + count);

                    // Records start at offset 22, right after the six header fields (2 + 5 × 4
                    // bytes); a count of zero or less adds no entries.
                    for (int pos = 22, i = 0; i < count; i++) {
                        
                        byte[] listopbytes = new byte[1];
                        System.arraycopy(buffer, pos, listopbytes, 0, listopbytes.length);
                        int listop = ByteUtils.bytesToInt(listopbytes);
                        AppLog.debugWithTag(this.owner.tag, "listop=" + listop);

                        pos += 1;
                        byte[] listidbytes = new byte[4];
                        System.arraycopy(buffer, pos, listidbytes, 0, listidbytes.length);
                        int listid = ByteUtils.bytesToInt(listidbytes);
                        AppLog.debugWithTag(this.owner.tag, "listid=" + listid);

                        pos += 4;
                        byte[] listfmversionbytes = new byte[4];
                        System.arraycopy(buffer, pos, listfmversionbytes, 0, listfmversionbytes.length);
                        int listfmversion = ByteUtils.bytesToInt(listfmversionbytes);
                        AppLog.debugWithTag(this.owner.tag, "listfmversion=" + listfmversion);

                        pos += 4;
                        byte[] listorderweightbytes = new byte[4];
                        System.arraycopy(buffer, pos, listorderweightbytes, 0, listorderweightbytes.length);
                        int listorderweight = ByteUtils.bytesToInt(listorderweightbytes);
                        AppLog.debugWithTag(this.owner.tag, "listorderweight=" + listorderweight);

                        pos += 4;
                        byte[] listfilecountbytes = new byte[4];
                        System.arraycopy(buffer, pos, listfilecountbytes, 0, listfilecountbytes.length);
                        int listfilecount = ByteUtils.bytesToInt(listfilecountbytes);
                        AppLog.debugWithTag(this.owner.tag, "listfilecount=" + listfilecount);

                        pos += 4;
                        byte[] listnamelenbytes = new byte[2];
                        System.arraycopy(buffer, pos, listnamelenbytes, 0, listnamelenbytes.length);
                        int listnamelen = ByteUtils.bytesToInt(listnamelenbytes);
                        AppLog.debugWithTag(this.owner.tag, "listnamelen=" + listnamelen);

                        // 名称按每字符两字节存放
                        pos += 2;
                        byte[] listnamebytes = new byte[listnamelen * 2];
                        System.arraycopy(buffer, pos, listnamebytes, 0, listnamebytes.length);
                        String listname = ByteUtils.bytesToString(listnamebytes);
                        AppLog.debugWithTag(this.owner.tag, listname);

                        // Each record takes 19 + 2 × namelen bytes, so a name length of 3 moves
                        // pos from 22 to 47 for the next record.
                        pos += listnamelen * 2;
                        result.addEntry(listop, listid, listfmversion, listorderweight, listfilecount, listname);

                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a buffer shorter than the declared count or name lengths
            // require, is printed and swallowed, leaving the result filled only up to that point.
            e.printStackTrace();
        }
    }

    private byte[] response;
    final SetLmFile owner;
}
