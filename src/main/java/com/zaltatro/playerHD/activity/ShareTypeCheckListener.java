/*
 * Reacts to choosing a share target in the share activity's radio group. It sends code 0 to
 * failHandler and records the target in shareType. If both stored tokens exist, it calls
 * setWeiboValidate and sends code 2 to failHandler, then queues authorization on shareWorker.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioGroup;

import com.zaltatro.playerHD.share.TokenStore;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHDyy.R;

final class ShareTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    ShareTypeCheckListener(DialogShareActivity dialogshareactivity){
        super();
        activity = dialogshareactivity;
    } 

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Removing before sending leaves at most one queued copy of each code; the same pattern
        // holds for codes 2, 3 and 4 below.
        activity.failHandler.removeMessages(0);
        activity.failHandler.sendEmptyMessage(0);
        String as[];
        switch(i) {
        default:
            break;

        case R.id.share_sina_radiobutton: 
            DialogShareListActivity.shareType = "sina";
            as = TokenStore.loadSinaToken(activity);
            // Both entries of the loaded token pair must be non-null to count. The value passed to
            // setWeiboValidate is 1 in this branch and 2 in the other.
            String s = as[0];
            String s1 = as[1];
            if(s != null && s1 != null) {
                PlayerSettings.setWeiboValidate(activity, 1);
                activity.failHandler.removeMessages(2);
                activity.failHandler.sendEmptyMessage(2);
            }
            // Code 4 is sent whether or not tokens were found. ShareWorkerHandler maps 4 to
            // authorizeSina and 3 to authorizeQq.
            activity.shareWorker.removeMessages(4);
            activity.shareWorker.sendEmptyMessage(4);
            break;

        case R.id.share_qq_radiobutton: 
            as = TokenStore.loadQweiboToken(activity);
            String s2 = as[0];
            String s3 = as[1];
            if(s2 != null && s3 != null) {
                PlayerSettings.setWeiboValidate(activity, 2);
                activity.failHandler.removeMessages(2);
                activity.failHandler.sendEmptyMessage(2);
            }
            DialogShareListActivity.shareType = "qq";
            activity.shareWorker.removeMessages(3);
            activity.shareWorker.sendEmptyMessage(3);
            break;
        }
    }

    private final DialogShareActivity activity;
}
