/*
 * Stand-in (stubs/) for the exception class of an obfuscated OAuth 1.0a microblog SDK (package
 * c) that the share screens call. The sign-in service is not rebuilt: every call of this
 * stand-in that would need it fails with this exception, "not authorised".
 */
package c;

public class f extends Exception {

    public f(String message) {
        super(message);
    }
}
