/*
 * Stand-in (stubs/) for the posted-status class of an obfuscated OAuth 1.0a microblog SDK
 * (package c) that the share screens read: a() creation time, b() status id (positive when
 * posted), c() text. The stand-in client never posts, so none is made by it.
 */
package c;

import java.util.Date;

public class b_2 {
    private final Date createdAt;
    private final long id;
    private final String text;

    public b_2(long id, String text, Date createdAt) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
    }

    public Date a() {
        return createdAt;
    }

    public long b() {
        return id;
    }

    public String c() {
        return text;
    }
}
