package com.zaltatro.playerHD.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zaltatro.playerHD.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The key codec of the statistics and avatar replies, and the MD5 hex of the request signatures.
 */
@RunWith(RobolectricTestRunner.class)
public class KGKeyTest {

    @Test
    public void keyCodecBothWays() {
        String key = KGKey.buildKey("800*480", null, "5007", "歌");
        // URL-safe, unpadded: it travels in a query string as is.
        assertEquals("ODAwKjQ4MHx8NTAwN3zmrYw", key);
        assertEquals("800*480||5007|歌", KGKey.decryptAvatar(key));

        // The full-screen avatar reply's "urls", as the server encodes it.
        String urls = "http://img.example/a.jpg|http://img.example/b.jpg";
        assertEquals(urls, KGKey.decryptAvatar("aHR0cDovL2ltZy5leGFtcGxlL2EuanBnfGh0dHA6Ly9pbWcuZXhhbXBsZS9iLmpwZw\n"));
        assertEquals(urls, KGKey.decryptAvatar(KGKey.buildKey("http://img.example/a.jpg", "http://img.example/b.jpg")));
        try {
            KGKey.decryptAvatar("not*base64!");
            fail("garbage decoded");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void md5HexIsLowercaseTwoDigitsPerByteInTheGivenCharset() {
        Md5Util md5 = new Md5Util();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.getMd5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5.getMd5(null));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", md5.getMd5("中文"));
        assertEquals("bcce109775e8e1972e9f5fcda3e12895", Md5Util.getMd5("中文", "GBK"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Util.getMd5("中文", "no-such-charset"));
        assertEquals("0a", Md5Util.byteToHex((byte) 0x0A));
        assertEquals("f5", Md5Util.byteToHex((byte) 0xF5));
    }
}
