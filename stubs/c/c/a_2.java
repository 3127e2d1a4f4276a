/*
 * Stand-in (stubs/) for the text helper of an obfuscated OAuth 1.0a microblog SDK (package c.c)
 * that prepares a status text for posting: b(text) gives it URL-encoded as UTF-8.
 */
package c.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class a_2 {

    public static String b(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
