/*
 * Holds process-wide download settings and state in one lazily created instance. Workers read the
 * resumable flag when they build connections and ask isPolicyAllowed before transferring. The
 * setters let other code change the policy, pause state, progress, file size, and the retry and
 * thread counts. Each field keeps its Java default (null, false or 0) until a setter runs.
 */
package com.zaltatro.model;

final class DownloadConfig
{
    private static DownloadConfig instance = null;
    private NetworkType networkType;
    private boolean wifiOnly;
    private Player policy;
    private int threadCount;
    private int retryCount;
    private boolean paused;

    /**
     * Synchronized so that concurrent first calls still create only one instance; the private
     * constructor blocks any other creation.
     */
    public static synchronized DownloadConfig getInstance()
    {
        if (instance == null)
            instance = new DownloadConfig();
        return instance;
    }

    public final NetworkType getNetworkType()
    {
        return networkType;
    }

    public final int getProgress()
    {
        return progress;
    }

    private boolean resumable;
    private int progress;
    private long fileSize;

    public final int getRetryCount()
    {
        return retryCount;
    }
    public final int getThreadCount()
    {
        return threadCount;
    }
    public final boolean isPaused(){
        return paused;
    }

    /**
     * With no policy set the answer is true; otherwise it is exactly the policy's isAvailable
     * result, for example true for DefaultDownloadPolicy. DownloadWorker.checkNetwork branches on
     * this value.
     */
    public final boolean isPolicyAllowed()
    {
        if (policy != null)
        {
            boolean bool = policy.isAvailable();
            if (bool)
            {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Read by DownloadWorker.createDefaultConnection when a worker is constructed, so a change
     * affects only workers built afterwards.
     */
    public final boolean isResumable()
    {
        return resumable;
    }

    public final void setFileSize(long paramLong)
    {
        fileSize = paramLong;
    }

    public final long getFileSize()
    {
        return fileSize;
    }

    public final void setNetworkType(NetworkType paramNetworkType)
    {
        networkType = paramNetworkType;
    }
    public final void setPaused(boolean paramBoolean){
        paused = paramBoolean;
    }
    public final void setPolicy(Player paramPlayer){
        policy = paramPlayer;
    }
    public final void setProgress(int paramInt){
        progress = paramInt;
    }
    public final void setResumable(boolean paramBoolean){
        resumable = paramBoolean;
    }

    private DownloadConfig()
    {
    }
    public final void setRetryCount(int paramInt)
    {
        retryCount = paramInt;
    }
    public final void setThreadCount(int paramInt)
    {
        threadCount = paramInt;
    }
    public final void setWifiOnly(boolean paramBoolean)
    {
        wifiOnly = paramBoolean;
    }
    public final boolean isWifiOnly()
    {
        return wifiOnly;
    }
}
