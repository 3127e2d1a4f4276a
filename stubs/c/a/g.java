/*
 * Stand-in (stubs/) for the request-token class of an obfuscated OAuth 1.0a microblog SDK
 * (package c.a) that the share screens call: d() the authorisation page, b(verifier) the
 * exchange for an access token. The sign-in service is not rebuilt, so the exchange fails with
 * c.f ("not authorised").
 */
package c.a;

import c.f;

public class g {
    private final String authorizeUrl;

    public g(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public String d() {
        return authorizeUrl;
    }

    public a_2 b(String verifier) throws f {
        throw new f("not authorised: verifier " + verifier + " cannot be exchanged");
    }
}
