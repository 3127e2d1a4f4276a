package com.zaltatro.playerHD.widget;

import android.os.Bundle;

/**
 * Told by CommonDialog which button closed it. OK passes the bundle that onPrepare filled.
 */
public interface DialogCallback {
    void onOk(Bundle bundle);

    void onCancel();
}
