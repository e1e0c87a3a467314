/*
 * Starts FileDownloader tasks through one shared listener and passes each callback on to the
 * registered updaters. The single instance from getImpl owns the updater list: screens add and
 * remove updaters, and startDownload attaches taskListener to every new task. Pending, progress,
 * completed, paused and error events all go through update(). blockComplete is instead posted
 * through the main-thread handler. Warnings are dropped.
 */
package com.dralador.kdds.util;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts FileDownloader tasks and reports their state to every registered updater, on the main
 * thread.
 */
public class DownloadTaskManager {

    public interface DownloadStatusUpdater {
        /** The task finished writing its file. */
        void blockComplete(BaseDownloadTask task);

        /** The task moved on: pending, progress, completed, paused or error. */
        void update(BaseDownloadTask task);
    }

    /**
     * Created eagerly, so every caller of getImpl shares one updater list and one listener.
     */
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    /**
     * Updaters are called in the order they were added, and addUpdater keeps each one in the list
     * only once.
     */
    private final List<DownloadStatusUpdater> updaterList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One listener object serves every task. Each callback carries its own task, so updaters can
     * tell the downloads apart.
     */
    private final FileDownloadListener taskListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void blockComplete(final BaseDownloadTask task) {
            // Runs on the download thread; the updaters get it on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Iterates over a copy, so an updater can remove itself during the callback
                    // without a ConcurrentModificationException.
                    for (DownloadStatusUpdater updater : new ArrayList<>(updaterList)) {
                        updater.blockComplete(task);
                    }
                }
            });
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            update(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            update(task);
        }

        // Updaters are not told about warnings.
        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    public static DownloadTaskManager getImpl() {
        return INSTANCE;
    }

    public void addUpdater(DownloadStatusUpdater updater) {
        // Duplicate adds are ignored: adding the same updater twice still gives one call per
        // event.
        if (!updaterList.contains(updater)) {
            updaterList.add(updater);
        }
    }

    public void removeUpdater(DownloadStatusUpdater updater) {
        // Removing an updater that was never added does nothing.
        updaterList.remove(updater);
    }

    /**
     * Downloads url to path; the updaters follow its progress.
     */
    public void startDownload(String url, String path) {
        // The task starts at once and nothing is returned, so progress reaches callers only
        // through their updaters.
        FileDownloader.getImpl().create(url).setPath(path).setListener(taskListener).start();
    }

    private void update(BaseDownloadTask task) {
        // Copies the list for the same reason as blockComplete, so the loop survives updaters that
        // add or remove themselves.
        for (DownloadStatusUpdater updater : new ArrayList<>(updaterList)) {
            updater.update(task);
        }
    }
}
