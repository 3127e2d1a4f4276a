/*
 * Describes a POST that reports a failing song address. The URL is the song-miss address from
 * ServerConfig with cmd=507 appended, the query is empty, and the body is a UTF-8 form holding the
 * hashvalue, url and error entries taken from the given table.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 잘못된 URL보고요청
 * 
 */
final class ErrorReportRequest implements RequestSpec {
    /**
     * Read for String values under "hashvalue", "url" and "error"; ErrorReportTask fills all
     * three.
     */
    private Hashtable params;
    final CacheManager owner;

    public ErrorReportRequest(CacheManager owner, Hashtable params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.getInstance().getSongMissUrl());
        // Example: a base address B gives B?cmd=507.
        builder.append("?cmd=507");

        return builder.toString();
    }

    @Override
    public final String getQuery() {
        return "";
    }

    @Override
    public final HttpEntity getBody() {
        UrlEncodedFormEntity entity = null;
        try {
            ArrayList list = new ArrayList();
            // A missing key gives a pair with a null value. If building the entity throws, the
            // exception is printed and the body returned is null.
            list.add(new BasicNameValuePair("hashvalue", (String) this.params.get("hashvalue")));
            list.add(new BasicNameValuePair("url", (String) this.params.get("url")));
            list.add(new BasicNameValuePair("error", (String) this.params.get("error")));
            entity = new UrlEncodedFormEntity(list, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
