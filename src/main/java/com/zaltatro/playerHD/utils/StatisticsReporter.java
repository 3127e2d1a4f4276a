/*
 * Builds one play-count statistics request from the count and the app version code, wraps it in a
 * log batch with the platform and device id, and posts it on a new thread through RequestTask.
 * Each params array pairs a count name with ver, matching the two values built per request;
 * postStatistic uses only playCountParams.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.util.Log;

import com.zaltatro.playerHD.account.LogBatch;
import com.zaltatro.playerHD.account.LogRequest;
import com.zaltatro.playerHD.account.OkResponseHandler;
import com.zaltatro.playerHD.entity.HttpRequest;
import com.zaltatro.playerHD.entity.QueryParams;

import java.util.ArrayList;

public final class StatisticsReporter {

    private static String[] playCountParams = new String[]{"playcount", "ver"};
    private static String[] downCountParams = new String[]{"downcount", "ver"};
    private static String[] searchCountParams = new String[]{"searchcount", "ver"};
    private static String[] msgCountParams = new String[]{"msgcount", "ver"};
    private static String[] sumTotalParams = new String[]{"sumtotal", "ver"};
    private static String[] nationPlayParams = new String[]{"nationplay", "ver"};
    private static String[] playListParams = new String[]{"playlist", "ver"};

    public static void postStatistic(Context context, int count) {
        String[] values = new String[]{Integer.toString(count),
                String.valueOf(AppUtils.getAppVersionCode(context))};
        HttpRequest request = new HttpRequest("",
                new QueryParams(playCountParams, values));

        ArrayList reqs = new ArrayList();
        reqs.add(request);

        Log.d("Statistics", "post data");

        String[] keys = new String[]{"plat", "imei"};
        String[] vals = new String[]{
                AppUtils.getPlatform(context),
                AppUtils.getDeviceId2(context)
        };

        LogBatch logBatch = new LogBatch(new QueryParams(keys, vals), reqs);
        LogRequest logRequest = new LogRequest(logBatch, "POST");

        OkResponseHandler okResponseHandler = null;
        // The batch holds exactly one request here, so the handler is built with that request's
        // timeout; with any other size it would stay null.
        if (reqs.size() == 1) {
            okResponseHandler = new OkResponseHandler(((HttpRequest) reqs
                    .get(0)).getTimeout());
        }

        // RequestTask swallows any exception, so a failed post is never reported back to the
        // caller.
        new Thread(new RequestTask(logRequest, okResponseHandler)).start();
    }
}
