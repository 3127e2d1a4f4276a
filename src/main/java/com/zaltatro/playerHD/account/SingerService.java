/*
 * Fetches singer details, a singer by name, or a singer's posts. Each method pairs a request with
 * a parser, calls RequestManager.execute, and then passes a fresh target object to the parser's
 * onResult, which parses the text the parser stored from the response. Any exception, or a target
 * that the parser marked as failed, gives null.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.entity.ItemList;
import com.zaltatro.playerHD.entity.Singer;

public final class SingerService {
    public final Singer fetchSinger(Singer singer) {
        SingerRequest singerRequest = new SingerRequest(this, singer);
        ResponseHandler singerDetailParser = new SingerDetailParser(this);
        Singer singer2 = new Singer();
        try {
            RequestManager.getInstance().execute((RequestSpec) singerRequest, (ResponseHandler) singerDetailParser);
            singerDetailParser.onResult(singer2);
            // A null name is the failure mark the parsers set for a status other than "1" or for
            // JSON that cannot be parsed.
            if (singer2.getName() != null) {
                return singer2;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public final Singer fetchSingerByName(String str) {
        SingerRequest singerRequest = new SingerRequest(this, str);
        ResponseHandler singerNameParser = new SingerNameParser(this);
        Singer singer = new Singer();
        try {
            RequestManager.getInstance().execute((RequestSpec) singerRequest, (ResponseHandler) singerNameParser);
            singerNameParser.onResult(singer);
            if (singer.getName() != null) {
                return singer;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public final ItemList fetchWeibo(Singer singer) {
        // The singer must not be null: its name is read before the try block, so a null argument
        // throws instead of returning null.
        SingerSongsRequest singerSongsRequest = new SingerSongsRequest(this, singer.getName());
        ResponseHandler weiboParser = new WeiboParser(this);
        ItemList itemList = new ItemList();
        try {
            RequestManager.getInstance().execute((RequestSpec) singerSongsRequest, (ResponseHandler) weiboParser);
            weiboParser.onResult(itemList);
            // An empty list, which WeiboParser sets for a "Not found" error, is still returned.
            // Only null items are treated as failure.
            if (itemList.getItems() != null) {
                return itemList;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
