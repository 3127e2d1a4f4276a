/*
 * Stand-in (stubs/) for the access-token class of an obfuscated OAuth 1.0a microblog SDK
 * (package c.a): the token and its secret, a() and b(), as the share screens store them.
 */
package c.a;

public class a_2 {
    private final String token;
    private final String tokenSecret;

    public a_2(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String a() {
        return token;
    }

    public String b() {
        return tokenSecret;
    }
}
