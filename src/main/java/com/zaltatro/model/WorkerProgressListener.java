/*
 * Progress callback bound to one DownloadWorker. Each written block adds its byte count to the
 * task's tracker and updates the task, and the task is reported to the worker's record once the
 * tracker is complete.
 */
package com.zaltatro.model;

final class WorkerProgressListener
        implements ProgressListener
{
    final DownloadWorker worker;

    WorkerProgressListener(DownloadWorker paramDownloadWorker)
    {
        this.worker = paramDownloadWorker;
    }

    @Override
    public final void onProgress(long paramLong)
    {
        DownloadTracker localDownloadTracker = this.worker.task.getTracker();
        localDownloadTracker.addBytes(paramLong);

        // Chunk tasks ignore the byte count and store the chunk's end offset, capped at the file
        // size: index 2 with size 1000000 and file size 2500000 gives 3000000, which is capped to
        // 2500000.
        if ((this.worker.task instanceof ChunkDownloadTask))
        {
            ChunkDownloadTask localChunkDownloadTask = (ChunkDownloadTask)this.worker.task;
            long l2 = localChunkDownloadTask.getChunkIndex();
            long l3 = localChunkDownloadTask.getChunkSize();
            long l4 = (1L + l2) * l3;
            long l5 = localChunkDownloadTask.getFileSize();
            if (l4 >= l5)
                l4 = localChunkDownloadTask.getFileSize();
            localChunkDownloadTask.setChunkIndex(l4);

        }else{

            this.worker.task.onProgress(paramLong);
        }
        if (localDownloadTracker.isComplete())
            this.worker.notifyTask(this.worker.task);
    }
}
