/*
 * Stand-in (stubs/) for the address helper of a second obfuscated OAuth 1.0a microblog SDK
 * (package com.b.a): a(ip) turns the int that WifiInfo.getIpAddress gives (lowest byte first)
 * into dotted text, e.g. 0x0100a8c0 gives "192.168.0.1".
 */
package com.b.a.c;

public class i {

    public static String a(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "."
                + ((ip >>> 24) & 0xff);
    }
}
