/*
 * Receives the reply to an error report and keeps it as UTF-8 text, while onResult does nothing.
 * The package-level constructor ignores its byte argument and forwards the owner to the private
 * one.
 */
package com.zaltatro.playerHD.account;

import java.io.UnsupportedEncodingException;

/**
 * 잘못된 URL보고응답처리
 * 
 */
final class ErrorReportHandler implements ResponseHandler {
    private String response;
    final CacheManager owner;

    private ErrorReportHandler(CacheManager owner) {
        this.owner = owner;
    }

    ErrorReportHandler(CacheManager owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            this.response = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public final void onResult(Object paramObject) {
    }
}
