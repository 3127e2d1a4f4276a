/*
 * Runnable that executes one request through the shared RequestManager with its response handler,
 * so a caller can run it on a new thread. Any exception from the execution is caught and dropped,
 * so the thread ends quietly and nothing reaches the caller.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestSpec;
import com.zaltatro.playerHD.account.ResponseHandler;

final class RequestTask implements Runnable {
    private final RequestSpec request;
    private final ResponseHandler responseListener;

    RequestTask(RequestSpec request, ResponseHandler responseListener) {
        this.request = request;
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        try {
            RequestManager requestManager = RequestManager.getInstance();
            requestManager.execute(request, responseListener);
        } catch (Exception ex) {

        }
    }
}
