/*
 * Stand-in (stubs/) for the OAuth holder of a second obfuscated OAuth 1.0a microblog SDK
 * (package com.b.a) that the share screens use: callback URL, token a()/e(), secret b()/f(),
 * verifier c() and the state h(). The sign-in service is not rebuilt, so no token is ever
 * granted: h() is 1 (no request token) until a token is set, and 2 (no access token) after.
 */
package com.b.a.b;

public class b_2 {
    private final String callbackUrl;
    private String token;
    private String tokenSecret;
    private String verifier;

    public b_2(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void a(String token) {
        this.token = token;
    }

    public void b(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void c(String verifier) {
        this.verifier = verifier;
    }

    public String e() {
        return token;
    }

    public String f() {
        return tokenSecret;
    }

    public int h() {
        return token == null || token.length() == 0 ? 1 : 2;
    }
}
