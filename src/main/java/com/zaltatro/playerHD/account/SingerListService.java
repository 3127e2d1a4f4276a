/*
 * Runs a singer search for a name and page. Both values are stored in fields before the request,
 * handler and result objects are built from this service; after execute, the handler fills the
 * result.
 */
package com.zaltatro.playerHD.account;

import java.util.ArrayList;

public final class SingerListService {
    String singerName;
    int page;

    public final ArrayList fetchSongs(String str, int i) {
        this.singerName = str;
        this.page = i;
        SingerSearchRequest singerSearchRequest = new SingerSearchRequest(this);
        ResponseHandler singerListHandler = new SingerListHandler(this);
        SingerListResult2 result = new SingerListResult2(this);
        // Exceptions are swallowed, so the caller always gets whatever the result object holds at
        // that point.
        try {
            RequestManager.getInstance().execute((RequestSpec) singerSearchRequest, (ResponseHandler) singerListHandler);
            singerListHandler.onResult(result);
        } catch (Exception e) {
        }
        return result.getSingers();
    }
}
