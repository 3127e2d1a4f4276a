/*
 * Base for statistics requests that keep their fields in a params table and expose them either as
 * a query string or as a URL-encoded form body. It also implements request state callbacks,
 * storing the wall-clock time of the last start, pause, stop and state change in private fields.
 * Results and finish are ignored by default. Of the request parts, only getBody and onFinish are
 * left overridable.
 */
package com.zaltatro.statistics;

import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.StateListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public abstract class ParamStatTask implements StateListener, RequestSpec, ResponseHandler {
    /**
     * Raw Hashtable whose keys and values are cast to String when read; Hashtable rejects null
     * keys and values at put time, so a null device field throws NullPointerException in a
     * subclass's fillParams.
     */
    protected Hashtable params = new Hashtable();

    private long startTime;
    private long pauseTime;
    private long stopTime;
    private long requestTime;

    @Override
    public final String getQuery()
    {
        // A non-null table never has a negative size, so only a null table returns "" here; an
        // empty table yields "?" and then loses that character, also giving "".
        int size = params == null ? -1 : params.size();
        if (size < 0)
            return "";

        StringBuilder query = new StringBuilder();
        query.append("?");
        for (Iterator iter = params.keySet().iterator(); iter.hasNext(); ) {
            final String key = (String) iter.next();
            final String val = (String) params.get(key);
            // Values are appended as stored, with no URL encoding, in Hashtable iteration order;
            // e.g. {a=1, b=2} gives "?a=1&b=2" or "?b=2&a=1".
            query.append(key).append("=").append(val).append("&");
        }
        // Removes the trailing "&", or the lone "?" when there are no entries.
        query.deleteCharAt(query.length() - 1);
        return query.toString();
    }

    @Override
    public final void onStateChanged(int stateCode)
    {
        // Overwritten on every state change whatever stateCode is, so it holds only the latest
        // time.
        requestTime = System.currentTimeMillis();
    }

    @Override
    public final void onResult(Object object)
    {
        // Noop
    }

    @Override
    public HttpEntity getBody() {
        // A null or empty table returns null instead of an empty form, and an
        // UnsupportedEncodingException from the entity constructor also ends in null.
        if (params != null && params.size() > 0) {
            final Set keySet = params.keySet();
            ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            for (Iterator iter = keySet.iterator(); iter.hasNext(); ) {
                String key = (String) iter.next();
                String value = (String) params.get(key);
                parameters.add(new BasicNameValuePair(key, value));
            }
            try {
                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(parameters);
                return formEntity;
            } catch (UnsupportedEncodingException e) {
            }
        }
        return null;
    }

    @Override
    public final void onStart() {
        startTime = System.currentTimeMillis();

    }
    @Override
    public final void onPause() {
        pauseTime = System.currentTimeMillis();

    }
    @Override
    public final void onStop() {
        stopTime = System.currentTimeMillis();

    }
    @Override
    public void onFinish() {
        // Noop
    }

}
