/*
 * Abstract download thread that keeps the writer, record, controller, resolver and task it is
 * given. It also holds a progress listener bound to itself and a connection built at construction.
 * Its final helpers ask the controller about network policy, finish the download and report task
 * state to the record, while cancel lets another thread stop it.
 */
package com.zaltatro.model;

abstract class DownloadWorker extends Thread
{
    protected boolean cancelled = false;
    protected Connection connection;
    protected DownloadTask2 controller;
    protected ProgressListener progressListener;
    protected DownloadRecord observer;
    protected TaskHelper resolver;
    protected DownloadTask task;
    protected DownloadWriter writer;

    public DownloadWorker(DownloadWriter paramDownloadWriter, DownloadRecord paramDownloadRecord, DownloadTask2 paramDownloadTask2, TaskHelper paramTaskHelper, DownloadTask paramDownloadTask)
    {
        this.writer = paramDownloadWriter;
        // The listener is bound to this worker, so each written block updates this worker's task
        // and tracker.
        this.progressListener = new WorkerProgressListener(this);
        this.observer = paramDownloadRecord;
        this.controller = paramDownloadTask2;
        this.resolver = paramTaskHelper;
        this.task = paramDownloadTask;
        this.connection = createDefaultConnection();
    }

    /**
     * The config's resumable flag is passed on as the boolean that HttpConnection uses to decide
     * whether to set a default proxy route.
     */
    protected static Connection createDefaultConnection()
    {
        boolean bool = DownloadConfig.getInstance().isResumable();
        return ConnectionFactory.createConnection(bool);
    }

    public final void cancel()
    {
        // Set first so that notifyTask stays silent once cancelled; failures from close are
        // ignored.
        this.cancelled = true;
        try
        {
            this.connection.close();
            return;
        }
        catch (Exception localException)
        {
        }
    }

    protected final void checkNetwork()
    {
        boolean bool = DownloadConfig.getInstance().isPolicyAllowed();
        if (!bool)
        {
            this.controller.onNetworkDenied();
            return;
        }
        this.controller.onNetworkAllowed();
    }

    protected final void finishDownload()
    {
        this.controller.finish();
    }

    /**
     * Passes fixed state code 3, and only while the worker is not cancelled.
     */
    protected final void notifyTask(DownloadTask paramDownloadTask)
    {
        synchronized (this.observer)
        {
            if ((!this.cancelled) && (this.observer != null))
            {
                this.observer.onStateChanged(paramDownloadTask, 3);
            }
        }
    }


}
