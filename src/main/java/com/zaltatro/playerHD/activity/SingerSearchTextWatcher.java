/*
 * Reacts to each edit of the search box. The clear button is shown only while there is text. In
 * online mode the trimmed text becomes the activity's keyword, and that keyword either empties the
 * list or starts a new search.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaltatro.playerHD.KugouApplicationHD;

final class SingerSearchTextWatcher
        implements TextWatcher
{
    final SingerSearchActivity activity;

    SingerSearchTextWatcher(SingerSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // 8 is GONE and 0 is VISIBLE.
        this.activity.clearButton.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
        if (KugouApplicationHD.isOnlineMode())
        {
            // Because the text is trimmed, input made only of spaces counts as empty and clears
            // the list instead of searching.
            this.activity.keyword = this.activity.searchEditText.getText().toString().trim();
            if (TextUtils.isEmpty(this.activity.keyword))
            {
                this.activity.singerAdapter.clear();
                this.activity.removeFooter();
                this.activity.updateListHeight(this.activity.singerAdapter);
            }
            else
            {
                this.activity.showListView();
                SingerSearchActivity.finishSearching(this.activity);
                // retryPending is cleared because this is a new search and not a follow-up page;
                // the result handler reads it to choose between the no-result and no-more-data
                // outcomes.
                this.activity.retryPending = false;
                SingerSearchActivity.startSearch(this.activity, this.activity.keyword);
            }
        }
    }
}
