/*
 * Background task that sleeps for a given number of milliseconds and then, back on the main
 * thread, gives focus to the activity's search box.
 */
package com.zaltatro.playerHD.activity;

import android.os.AsyncTask;

final class SingerSearchTask extends AsyncTask<Object, Void, Object>
{
    final SingerSearchActivity activity;

    private SingerSearchTask(SingerSearchActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only tells this package-visible constructor apart from the
     * private one.
     */
    SingerSearchTask(SingerSearchActivity activity, byte unused)
    {
        this(activity);
    }

    // Sleeps for the delay in milliseconds passed as the first parameter.
    private static String waitFor(Object... params)
    {
        try
        {
            // params[0] must be a Long; a missing argument or another type throws on the
            // background thread, and this catch does not handle it.
            Thread.sleep(((Long)params[0]).longValue());
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait early, and the focus request in onPostExecute still runs.
            e.printStackTrace();
        }
        // The returned string is not read by onPostExecute.
        return "11";
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return waitFor(params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        this.activity.searchEditText.requestFocus();
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
