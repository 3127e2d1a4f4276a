package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.SearchResult;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;

import java.util.ArrayList;

/**
 * Applies search and suggestion results to the screen. Messages from LocalHandler carry a
 * SearchResult and land in the default branch, which fills the result adapter, picks the footer
 * and flags network errors. what -1 restores the 'more' footer after a failed later page, and 3
 * and 4 update the suggestion drop-down.
 */
final class UiHandler2 extends Handler {
    final SearchResultActivity activity;

    UiHandler2(SearchResultActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.activity.showFooterMore();
                return;
            // what 1 leaves the switch without any action.
            case 1:
                break;
            case 3:
                // Suggestions cached for pendingKeyword are shown unless there are none or a
                // history or suggestion tap has set textChanging; in that case the drop-down gets
                // an empty list.
                this.activity.emptyArray = (String[]) this.activity.paramMap.get(this.activity.pendingKeyword);
                if (this.activity.emptyArray == null || this.activity.emptyArray.length <= 0 || this.activity.textChanging) {
                    this.activity.showSuggestions(new String[0]);
                    return;
                } else {
                    this.activity.showSuggestions(this.activity.emptyArray);
                    return;
                }
            case 4:
                AppLog.debugWithTag("jdoe", "no sesult");
                this.activity.showSuggestions(new String[0]);
                return;
            default:
                // firstLoad true re-enables scroll loading; it is set false below when no further
                // page should be asked for.
                this.activity.firstLoad = true;
                this.activity.networkError = false;
                if (!this.activity.loadingMore) {
                    this.activity.markLoadFinished();
                    this.activity.getListView().setAdapter(this.activity.resultAdapter);
                }
                ArrayList<KGSong> songs = ((SearchResult) msg.obj).getSongs();
                this.activity.removeFooters();
                if (songs != null && songs.size() > 0) {
                    // Page 1 replaces whatever the adapter showed; later pages append.
                    if (SearchResultActivity.pageIndex == 1) {
                        this.activity.resultAdapter.clearSongs();
                    }
                    this.activity.resultAdapter.addSongs(songs);
                    if (this.activity.localMerged) {
                        // On page 1 the local songs inflate the count, so they are subtracted. If
                        // pageSize were 20 with 3 merged local songs, 24 songs give 21 >= 21, so
                        // the footer is added and the adapter reset. 23 songs give 20, so the
                        // plain check adds the footer because 23 >= 20.
                        if (SearchResultActivity.pageIndex != 1 || songs.size() - this.activity.localSongs.size() < SearchResultActivity.pageSize + 1) {
                            if (songs.size() >= SearchResultActivity.pageSize) {
                                this.activity.getListView().addFooterView(this.activity.loadingFooter);
                                this.activity.showFooterMore();
                            }
                        } else {
                            this.activity.getListView().addFooterView(this.activity.loadingFooter);
                            this.activity.showFooterMore();
                            this.activity.getListView().setAdapter(this.activity.resultAdapter);
                        }
                    } else if (SearchResultActivity.pageIndex != 1 || songs.size() - this.activity.localSongs.size() < SearchResultActivity.pageSize) {
                        if (songs.size() >= SearchResultActivity.pageSize) {
                            this.activity.getListView().addFooterView(this.activity.loadingFooter);
                            this.activity.showFooterMore();
                        }
                    } else {
                        this.activity.getListView().addFooterView(this.activity.loadingFooter);
                        this.activity.showFooterMore();
                        this.activity.getListView().setAdapter(this.activity.resultAdapter);
                    }
                    // LocalHandler sets arg2 to Integer.MIN_VALUE when the first page failed and
                    // only local songs are shown. An error footer is then added and firstLoad is
                    // turned off.
                    if (KugouApplicationHD.isOnlineMode() && msg.arg2 == Integer.MIN_VALUE) {
                        this.activity.firstLoad = false;
                        this.activity.networkError = true;
                        this.activity.netErrorText.setText("网络出错，搜索不到歌曲");
                        this.activity.getListView().addFooterView(this.activity.netErrorFooter);
                        this.activity.getListView().setAdapter(this.activity.resultAdapter);
                    } else if (KugouApplicationHD.isOnlineMode() && this.activity.onlineSongs.size() == 0) {
                        this.activity.firstLoad = false;
                        this.activity.netErrorText.setText("搜索不到歌曲");
                        this.activity.getListView().addFooterView(this.activity.netErrorFooter);
                        this.activity.getListView().setAdapter(this.activity.resultAdapter);
                    }
                    this.activity.sendLoadMessage(1);
                } else if (KugouApplicationHD.isOnlineMode() && msg.arg2 == Integer.MIN_VALUE) {
                    this.activity.networkError = true;
                }
                this.activity.updateListHeight(this.activity.resultAdapter);
                // Results are shown only while the box holds non-blank text, so a box cleared
                // during the request keeps its current view.
                if (!TextUtils.isEmpty(this.activity.searchEdit.getText().toString().trim())) {
                    this.activity.showResults();
                    return;
                }
                return;
        }
    }
}
