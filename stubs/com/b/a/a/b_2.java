/*
 * Stand-in (stubs/) for the status-post API of a second obfuscated OAuth 1.0a microblog SDK
 * (package com.b.a): a(holder, format, text, clientIp[, imagePath]) posts and returns the
 * service's JSON reply, where "ret" 0 means posted. The sign-in service is not rebuilt, so the
 * reply is always the refusal of an unauthorised post.
 */
package com.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

    public b_2() {
    }

    public String a(com.b.a.b.b_2 holder, String format, String content, String clientIp)
            throws Exception {
        return notAuthorised(holder);
    }

    public String a(com.b.a.b.b_2 holder, String format, String content, String clientIp,
            String imagePath) throws Exception {
        return notAuthorised(holder);
    }

    private static String notAuthorised(com.b.a.b.b_2 holder) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("ret", 3);
        reply.put("errcode", holder.h());
        reply.put("msg", "not authorised");
        return reply.toString();
    }
}
