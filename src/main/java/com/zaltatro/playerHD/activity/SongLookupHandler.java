/*
 * Looks up the current singer on the handler's looper and passes the result to bgHandler. Lookups
 * are skipped when singerName is null or equals the fixed literal in the check.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
* 歌手信息查询。
*/
final class SongLookupHandler extends Handler {
    final MediaActivity activity;

    public SongLookupHandler(MediaActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.activity.singerName != null
                && !"\u672a\u77e5\u6b4c\u624b".equals(this.activity.singerName)) {
            switch (msg.what) {
                case 1:
                    // The fetch runs synchronously on this thread. A found singer replaces any
                    // pending message 1 with a new one carrying it; no result replaces any pending
                    // message 2.
                    this.activity.singer = this.activity.singerService
                            .fetchSingerByName(this.activity.singerName);

                    if (this.activity.singer != null) {
                        this.activity.bgHandler.removeMessages(1);
                        this.activity.bgHandler.obtainMessage(1, this.activity.singer)
                                .sendToTarget();
                    } else {
                        this.activity.bgHandler.removeMessages(2);
                        this.activity.bgHandler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    }
}
