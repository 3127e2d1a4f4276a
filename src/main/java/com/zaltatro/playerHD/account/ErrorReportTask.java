/*
 * Sends one error report when run. Only when hash, url and error are all non-null does it build an
 * ErrorReportRequest and an ErrorReportHandler and execute them through the RequestManager
 * singleton; otherwise it does nothing.
 */
package com.zaltatro.playerHD.account;

import java.util.Hashtable;

/**
 * 잘못된 url통계용 task
 * 
 */
final class ErrorReportTask implements Runnable {
    private final String hash;
    private final String url;
    private final String error;
    final CacheManager owner;

    ErrorReportTask(CacheManager owner, String hash, String url, String error) {
        this.owner = owner;
        this.hash = hash;
        this.url = url;
        this.error = error;
    }

    @Override
    public final void run() {
        if ((this.hash != null) && (this.url != null) && (this.error != null)) {
            Hashtable params = new Hashtable();
            params.put("hashvalue", this.hash);
            params.put("url", this.url);
            params.put("error", this.error);

            ErrorReportRequest request = new ErrorReportRequest(owner, params);
            ErrorReportHandler handler = new ErrorReportHandler(owner, (byte) 0);

            // Any exception from execute is swallowed so the task ends quietly, and onResult is
            // still called afterward.
            try {
                RequestManager.getInstance().execute(request, handler);
            } catch (Exception e) {
            }
            handler.onResult(null);
        }
    }
}
