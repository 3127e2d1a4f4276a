/*
 * Keeps a non-empty response body as an install-date string. It is held in memory for
 * getInstallDate and also saved in the private "setting" preferences under "serverNewInstallDate".
 */
package com.zaltatro.playerHD.account;

import android.content.Context;

public final class InstallDateSaver implements ResponseHandler {
    private Context context;
    private String installDate;

    public InstallDateSaver(Context context2) {
        this.context = context2;
    }

    public final String getInstallDate() {
        return this.installDate;
    }

    @Override
    public final void onResult(Object obj) {
    }

    @Override
    public final void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            // Decoding uses the platform default charset. Until a non-empty body arrives,
            // getInstallDate returns null.
            this.installDate = new String(bytes);
            this.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("serverNewInstallDate", this.installDate).commit();
        }
    }
}
