/*
 * After each edit, updates the share activity's numberText with how far the text's length is from
 * 96. One message is used when the length is at or under 96 and another when it is over.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class ShareTextWatcher implements TextWatcher {

    ShareTextWatcher(DialogShareActivity dialogshareactivity){
        super();
        activity = dialogshareactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Example: 90 characters gives 6 and the first message, and exactly 96 gives 0 and still
        // the first message. 100 characters gives the second message with 4, computed as length
        // minus 96.
        int i = 96 - editable.toString().length();
        if(i >= 0) {
            TextView textview = activity.numberText;
            StringBuilder stringbuilder = (new StringBuilder()).append("\u8FD8\u53EF\u8F93\u5165");
            // The difference is recomputed here rather than reusing i, with the same result.
            int j = 96 - editable.toString().length();
            String s = stringbuilder.append(j).append("\u4E2A\u5B57").toString();
            textview.setText(s);
        } else {
            TextView textview1 = activity.numberText;
            StringBuilder stringbuilder1 = (new StringBuilder()).append("\u5DF2\u7ECF\u8D85\u51FA");
            int l = editable.toString().length() - 96;
            String s1 = stringbuilder1.append(l).append("\u4E2A\u5B57").toString();
            textview1.setText(s1);
        }
    }

    /**
     * Nothing is done before or during a change, since only the final text is counted.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    private final DialogShareActivity activity;
}
