/*
 * Builds the POST body that uploads the owner's list items. The header holds command 100, the
 * constant 6900, the user id, the client version and the item count. For each item, in the order
 * of owner.items, it then holds the op, id, version, name length and name. The whole packet is
 * encrypted as one block and sent as application/octet-stream to the configured song URL.
 */
package com.zaltatro.cloud.request;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.PacketCrypto;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public final class UploadRequest implements RequestSpec {
    public UploadRequest(final SetLmFile owner) {
        this.owner = owner;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getQuery() {
        return "";
    }

    @Override
    public final HttpEntity getBody() {
        byte[] cmdbytes = ByteUtils.shortToBytes((short) 100);
        byte[] sizebytes = ByteUtils.shortToBytes((short) 6900);
        byte[] useridbytes = ByteUtils.intToBytes(this.owner.userId);
        byte[] versionbytes = ByteUtils.intToBytes(this.owner.clientVersion);
        int total = this.owner.items.size();
        // Side effect: owner.total is overwritten with the current item count each time the body
        // is built, and the loop below uses that value.
        this.owner.total = total;
        byte[] totalbytes = ByteUtils.intToBytes(this.owner.total);
        // 16 is only the starting capacity; the buffer grows as fields are appended.
        ByteArrayBuffer joinedbuilder = new ByteArrayBuffer(16);
        joinedbuilder.append(cmdbytes, 0, cmdbytes.length);
        joinedbuilder.append(sizebytes, 0, sizebytes.length);
        joinedbuilder.append(useridbytes, 0, useridbytes.length);
        joinedbuilder.append(versionbytes, 0, versionbytes.length);
        joinedbuilder.append(totalbytes, 0, totalbytes.length);
        for (int i = 0; i < this.owner.total; i++) {
            // The op is written with a length of 1, while the other numeric fields use the default
            // width of their conversion.
            byte[] opbytes = ByteUtils.intToBytesOfLength(((ListItem) this.owner.items.get(i)).getOp(), 1);
            joinedbuilder.append(opbytes, 0, opbytes.length);
            byte[] idbytes = ByteUtils.intToBytes(((ListItem) this.owner.items.get(i)).getId());
            joinedbuilder.append(idbytes, 0, idbytes.length);
            byte[] fmversionbytes = ByteUtils.intToBytes(((ListItem) this.owner.items.get(i)).getFmVersion());
            joinedbuilder.append(fmversionbytes, 0, fmversionbytes.length);
            // The length comes from the char count stored in ListItem when it was built, not from
            // the size of namebytes.
            byte[] namelenbytes = ByteUtils.shortToBytes(((ListItem) this.owner.items.get(i)).getNameLength());
            joinedbuilder.append(namelenbytes, 0, namelenbytes.length);
            byte[] namebytes = ByteUtils.stringToBytes(((ListItem) this.owner.items.get(i)).getName());
            joinedbuilder.append(namebytes, 0, namebytes.length);
        }
        byte[] rawbuffer = joinedbuilder.toByteArray();
        byte[] buffer = PacketCrypto.encrypt(rawbuffer);
        ByteArrayEntity bae = new ByteArrayEntity(buffer);
        bae.setContentType("application/octet-stream");
        return bae;
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getSongUrl();
    }

    final SetLmFile owner;
}
