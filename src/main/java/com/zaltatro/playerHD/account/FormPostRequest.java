/*
 * Builds a form-encoded POST aimed at the feedback URL from ServerConfig with cmd=501 appended,
 * using the caller's Hashtable as the form fields. getQuery returns an empty string because the
 * command is already in the URL.
 */
package com.zaltatro.playerHD.account;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import com.zaltatro.playerHD.config.ServerConfig;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class FormPostRequest implements RequestSpec {
    /**
     * A raw Hashtable whose keys and values must both be Strings, because getBody iterates the
     * keys as String and casts each value.
     */
    private Hashtable params;
    
    public FormPostRequest(Hashtable params) {
        this.params = params;
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getFeedbackUrl() + "?cmd=501";
    }

    @Override
    public final String getQuery() {
        return "";
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final HttpEntity getBody() {
        try {
            ArrayList<NameValuePair> list = new ArrayList<NameValuePair>(params.size());
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // A non-String value throws ClassCastException, which getBody does not catch.
                // Hashtable itself rejects null keys and null values.
                list.add(new BasicNameValuePair(key, (String)params.get(key)));
            }
            return new UrlEncodedFormEntity(list, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }
}
