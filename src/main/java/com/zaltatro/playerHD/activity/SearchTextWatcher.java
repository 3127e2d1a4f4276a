/*
 * Reacts to each edit of the search box. It toggles the clear button, stores the trimmed text as
 * pendingKeyword, and either returns to the recommend view or offers suggestions. Suggestions come
 * from the paramMap cache when present; otherwise a delayed request is sent through the activity,
 * with the delay depending on the network type.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.SearchHintAdapter;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

final class SearchTextWatcher implements TextWatcher {
    final SearchResultActivity activity;

    SearchTextWatcher(SearchResultActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the clear button shows only while there is
        // text.
        this.activity.clearButton.setVisibility(TextUtils.isEmpty(arg0) ? 8 : 0);
        this.activity.finishSearching();
        this.activity.pendingKeyword = this.activity.searchEdit.getText().toString().trim();
        // A blank or all-space entry counts as cleared, and keyCleared makes any running page
        // fetch drop its result.
        if (this.activity.pendingKeyword == null || "".equals(this.activity.pendingKeyword)) {
            this.activity.keyCleared = true;
            this.activity.showRecommend();
            return;
        }
        this.activity.emptyArray = new String[0];
        // The adapter is created once with an empty list and reused for later edits.
        if (this.activity.suggestAdapter == null) {
            this.activity.suggestAdapter = new SearchHintAdapter(this.activity.getApplicationContext(), this.activity.emptyArray, this.activity.footerClickListener);
            this.activity.searchEdit.setAdapter(this.activity.suggestAdapter);
        }
        AppLog.debugWithTag("jdoe", "\u93bc\u6ec5\u50a8\u93bb\u612e\u305a\u934f\u62bd\u656d\u701b\ufffd===" + this.activity.pendingKeyword);
        // paramMap caches suggestion arrays by keyword. On a miss a request is sent only when a
        // network is available; otherwise nothing is shown or sent.
        if (this.activity.paramMap.get(this.activity.pendingKeyword) == null) {
            if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
                AppLog.debugWithTag("jdoe", "\u7f03\u6220\u7cb6\u947e\u5cf0\u5f47");
                // Delay the suggestion request according to the connection type
                long delayTime = 0;
                // Example: 3G waits 500, 2G 1000 and wifi 10, while any other type sends at once
                // with 0.
                if ("wifi".equals(KugouApplicationHD.networkType)) {
                    delayTime = 10;
                } else if ("2G".equals(KugouApplicationHD.networkType)) {
                    delayTime = 1000;
                } else if ("3G".equals(KugouApplicationHD.networkType)) {
                    delayTime = 500;
                }
                this.activity.sendSuggestMessage(this.activity.pendingKeyword, delayTime);
                return;
            }
            return;
        }
        AppLog.debugWithTag("jdoe", "\u9429\u5b58\u5e34\u7487\u8bf2\u5f47");
        // A cache hit shows the stored suggestions without any request.
        this.activity.emptyArray = (String[]) this.activity.paramMap.get(this.activity.pendingKeyword);
        this.activity.showSuggestions(this.activity.emptyArray);
    }
}
