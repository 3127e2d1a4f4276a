package com.zaltatro.playerHD.account;

import java.io.UnsupportedEncodingException;

public final class IntResultParser implements ResponseHandler {
    private String text;
    
    @Override
    public final void onResponse(byte[] result) {
        // An empty or null response becomes "-1", which onResult turns into -1.
        if (result != null && result.length != 0) {
            try {
                // The body is decoded as GB2312. If that fails, text keeps its earlier value.
                text = new String(result, "GB2312");
            } catch (UnsupportedEncodingException ex) {}
        } else {
            text = "-1";
        }
    } 
    
    @Override
    public final void onResult(Object result) {
        // The argument must be an IntResult, or the cast throws.
        IntResult r = (IntResult) result;
        if (text != null) {
            // Non-numeric or whitespace-padded text throws NumberFormatException, which is not
            // caught here.
            r.setValue(Integer.valueOf(text));
        } else {
            r.setValue(-1);
        }
    }
}
