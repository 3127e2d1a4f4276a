/*
 * Describes a GET request to a fixed invite-code check endpoint, carrying the code only in the
 * query string and sending no body.
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

public final class InviteCodeCheckRequest implements RequestSpec {
    private String code;
    
    public InviteCodeCheckRequest(String code) {
        this.code = code;
    }

    @Override
    public final String getUrl() {
        return "http://invite.example/AndroidInviteCode/check.aspx";
    }

    @Override
    public final String getQuery() {
        // The query includes its leading question mark and the code exactly as passed in, so a
        // null code yields ?code=null.
        return "?code=" + code;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }
}
