/*
 * Keeps the letter index beside the song list in step with scrolling. After each scroll it takes
 * the first letter of the top visible song and highlights that letter, and it records the scroll
 * state in the activity's sortMode.
 */
package com.zaltatro.playerHD.activity;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.zaltatro.playerHD.entity.KGSong;

final class AudioListScrollListener implements AbsListView.OnScrollListener {
    final AudioListActivity activity;

    AudioListScrollListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs only while the activity is resumed and the adapter holds rows; firstVisibleItem is
        // passed straight to getSong.
        if (this.activity.adapter5 != null && this.activity.resumed && this.activity.adapter5.getCount() > 0) {
            KGSong song = this.activity.adapter5.getSong(firstVisibleItem);
            if (song == null) {
                return;
            }

            // The pinyin name is tried first and the file name second. When both are empty, letter
            // stays null and nothing changes.
            String pinyinName = song.getPinyinName();
            String letter = null;
            if (!TextUtils.isEmpty(pinyinName)) {
                letter = pinyinName.substring(0, 1);
            } else {
                String fileName = song.getFileName();
                if (!TextUtils.isEmpty(fileName)) {
                    letter = fileName.substring(0, 1);
                }
            }

            if (!TextUtils.isEmpty(letter)) {
                // Only a single lowercase a to z passes. Digits, symbols and uppercase letters all
                // map to "#"; for example "B" becomes "#".
                if (!letter.matches("[a-z]")) {
                    letter = "#";
                }

                // The letter view is updated only when the letter differs from the stored sortKey,
                // so scrolling within one letter group does not reselect it.
                if (!letter.equals(this.activity.sortKey)) {
                    this.activity.letterListView.setSelectedLetter(letter);
                }

                this.activity.sortKey = letter;
            }

        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stores the raw AbsListView scroll state constant in sortMode.
        this.activity.sortMode = scrollState;
    }
}
