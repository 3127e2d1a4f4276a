/*
 * Stand-in (stubs/) for the token exchange of a second obfuscated OAuth 1.0a microblog SDK
 * (package com.b.a): a(holder) asks for a request token, b(holder) for an access token. The
 * sign-in service is not rebuilt, so neither is granted: the holder comes back as it was and
 * its h() reports the refusal (1 no request token, 2 no access token).
 */
package com.b.a.c;

public class e {

    public e() {
    }

    public static com.b.a.b.b_2 a(com.b.a.b.b_2 holder) throws Exception {
        return holder;
    }

    public static com.b.a.b.b_2 b(com.b.a.b.b_2 holder) throws Exception {
        return holder;
    }
}
