/*
 * Forwards Aria start, running, complete and fail callbacks to the matching AEDetailActivity
 * methods. setListener must be given that activity before any callback arrives, because obj is
 * cast there and used without a null check.
 */
package com.valsavia.xmb_ae.view;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AEDetailActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

    private AEDetailActivity obj;

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.onDownloadComplete(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // The exception is dropped; only the task reaches onDownloadFail.
        obj.onDownloadFail(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.onDownloadRunning(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        obj.onDownloadStart(task);
    }

    @Override
    public void setListener(Object obj) {
        this.obj = (com.valsavia.xmb_ae.view.AEDetailActivity) obj;
    }
}
