/*
 * Stand-in (stubs/) for the client-address holder of a second obfuscated OAuth 1.0a microblog
 * SDK (package com.b.a): the share screens store the device's Wi-Fi address here and send it
 * with each post.
 */
package com.b.a.c;

public class b_2 {
    public static String a;
}
