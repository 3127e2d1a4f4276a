/*
 * Fetches one page of online song search results on the looper it is given and hands them to the
 * activity's uiHandler. Every message runs a fetch, whatever its what value. The static pageIndex
 * is advanced before the request and rolled back on failure, and local database matches are merged
 * into the first page. Every attempt, successful or not, bumps the search counter and starts the
 * statistic tasks; a search report is recorded after each successful page.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.ParamRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.SearchResult;
import com.zaltatro.playerHD.account.SongSearchParser;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.UrlUtils;
import com.zaltatro.download.ui.action.SearchReport;
import com.zaltatro.stats.model.SearchStat;
import com.zaltatro.statistics.ActiveTask;
import com.zaltatro.statistics.DeepActiveTask;
import com.zaltatro.statistics.LifecycleStatTask;
import com.zaltatro.statistics.SearchSongTask;

import java.util.ArrayList;
import java.util.Hashtable;

public final class LocalHandler extends Handler {
    final SearchResultActivity activity;

    public LocalHandler(SearchResultActivity activity2, Looper looper) {
        super(looper);
        this.activity = activity2;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        boolean flag1;
        SearchStat searchStat;
        Hashtable hashtable;
        ParamRequest request;
        SongSearchParser sParser;
        ArrayList arraylist;
        SearchResult result;
        // keyCleared is reset and its value kept in flag1. Listeners set it true when the box is
        // emptied, which makes the result below be dropped if that happens during the request.
        this.activity.keyCleared = false;
        flag1 = this.activity.keyCleared;
        // pageIndex 0 marks a new search. onlineSongs is cleared and local songs matching the keyword
        // are queried once; later pages reuse them.
        if (SearchResultActivity.pageIndex == 0) {
            this.activity.onlineSongs.clear();
            this.activity.localSongs = KGDBOperation.searchSongs(this.activity.getApplicationContext(), this.activity.keyword, 0L, "");
        }
        // Example: a new search goes from pageIndex 0 to 1 and asks for page 1; the next scroll
        // asks for page 2.
        SearchResultActivity.pageIndex = SearchResultActivity.pageIndex + 1;
        searchStat = new SearchStat();
        hashtable = new Hashtable(4);
        hashtable.put("cmd", 304);
        hashtable.put("keyword", UrlUtils.encode(this.activity.keyword, "UTF-8"));
        hashtable.put("pagesize", SearchResultActivity.pageSize);
        hashtable.put("page", SearchResultActivity.pageIndex);
        request = new ParamRequest(hashtable);
        sParser = new SongSearchParser(SearchResultActivity.pageIndex);
        result = new SearchResult();
        try {
            RequestManager requestManager = RequestManager.getInstance();
            requestManager.setListener(sParser);
            requestManager.prepare();
            // The parser collects the response; its start and end times later give
            // lastRequestTime.
            requestManager.execute(request, sParser);
            searchStat.setNetworkOk(true);
        } catch (Exception exception) {
            // The increment is undone so a retry asks for the same page. Falling back to 0 means
            // the first page failed: the result then holds only local matches, and arg2
            // Integer.MIN_VALUE tells UiHandler2 to show the network error footer. A failed later
            // page only restores the 'more' footer through what -1.
            SearchResultActivity.pageIndex = SearchResultActivity.pageIndex - 1;
            if (SearchResultActivity.pageIndex == 0) {
                arraylist = result.getSongs();
                this.activity.insertLocalSongs(arraylist, this.activity.localSongs);
                this.activity.loadingMore = false;
                Message message2 = new Message();
                message2.obj = result;
                message2.arg1 = 1;
                message2.arg2 = Integer.MIN_VALUE;
                this.activity.uiHandler.sendMessage(message2);
            } else {
                this.activity.loadingMore = false;
                this.activity.uiHandler.removeMessages(-1);
                this.activity.uiHandler.sendEmptyMessage(-1);
            }
            this.activity.sendLoadMessage(0);
            searchStat.setNetworkOk(false);
            return;
        } finally {
            Context context = this.activity.getBaseContext();
            AppUtils.increaseSearchNum(context);
            BackgroundRunner.runInBackground(new SearchSongTask(context));
            BackgroundRunner.runInBackground(new ActiveTask(context));
            BackgroundRunner.runInBackground(new LifecycleStatTask(context, 2));
            BackgroundRunner.runInBackground(new DeepActiveTask(context));
        }
        // Clearing loadingMore lets scrolling request the next page again.
        this.activity.loadingMore = false;
        sParser.parseResult(result);
        this.activity.lastRequestTime = sParser.endTime - sParser.startTime;
        arraylist = result.getSongs();
        // Only songs of bitrate quality 1 go into onlineSongs. The list grows across pages and is
        // cleared only when a new search starts.
        for (KGSong song : (ArrayList<KGSong>) arraylist) {
            if (song.getQualityLevel() == 1) {
                this.activity.onlineSongs.add(song);
            }
        }

        // Local matches join only the first page, and only when there are any. The quality code of
        // the first online song picks the merge mode and sets localMerged, which UiHandler2 uses
        // for its footer thresholds. With no online songs, the local ones are inserted alone.
        if (SearchResultActivity.pageIndex == 1 && this.activity.localSongs != null && this.activity.localSongs.size() > 0) {
            if (arraylist.size() > 0) {
                KGSong song = (KGSong) arraylist.get(0);
                if (song.getQualityCode() == 1) {
                    this.activity.mergeLocalSongs(arraylist, this.activity.localSongs, true);
                    this.activity.localMerged = true;
                } else {
                    this.activity.mergeLocalSongs(arraylist, this.activity.localSongs, false);
                    this.activity.localMerged = false;
                }
            } else {
                this.activity.insertLocalSongs(arraylist, this.activity.localSongs);
                this.activity.localMerged = false;
            }
        }
        // flag1 is false here, so the result is posted only if keyCleared is still false. new
        // Message() has what 0, which UiHandler2 handles in its default branch.
        if (flag1 == this.activity.keyCleared) {
            Message message1 = new Message();
            message1.obj = result;
            message1.arg1 = 2;
            this.activity.uiHandler.sendMessage(message1);
        }
        // The statistic records the keyword, whether any song came back and the elapsed time.
        searchStat.setKeyword(this.activity.keyword);
        searchStat.setResultFound(arraylist.size() > 0);
        searchStat.setElapsedTime(this.activity.lastRequestTime);
        searchStat.setSearchCount(SearchStat.songType);
        ServiceBridge.addRecord(new SearchReport(this.activity.getBaseContext(), searchStat));
    }
}
