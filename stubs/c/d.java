/*
 * Stand-in (stubs/) for the client class of an obfuscated OAuth 1.0a microblog SDK (package c)
 * that the share screens call: consumer key and secret (a, b), access token (a(token, secret)),
 * request token (b(callback)) and status posts (a(text[, image])). The sign-in service is not
 * rebuilt: this client is never authorised, so asking for a request token or posting fails
 * with c.f, which the share screens report as a failed share.
 */
package c;

import java.io.File;

public class d {

    /** Consumer key and secret: this stand-in is registered with no service, so both are empty. */
    public static String a = "";
    public static String b = "";

    private String token;
    private String tokenSecret;

    public d() {
    }

    /**
     * Keeps the access token pair the share screens stored earlier.
     */
    public void a(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public b_2 a(String status) throws f {
        throw new f("not authorised: no microblog service is available to post \"" + status + "\"");
    }

    public b_2 a(String status, File image) throws f {
        throw new f("not authorised: no microblog service is available to post \"" + status
                + "\" with " + image.getName());
    }

    /**
     * Asks for a request token whose authorisation returns to callbackUrl.
     */
    public c.a.g b(String callbackUrl) throws f {
        throw new f("not authorised: no microblog service is available for " + callbackUrl);
    }
}
