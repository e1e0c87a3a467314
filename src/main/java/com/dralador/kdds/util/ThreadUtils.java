package com.dralador.kdds.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on shared fixed-size pools and hands the result back on the main thread.
 */
public class ThreadUtils {

    private static final String TAG = "ThreadUtils";
    /**
     * One pool per size, so every executeByFixed(3, ...) shares the same three threads.
     */
    private static final Map<Integer, ExecutorService> FIXED_POOLS = new HashMap<>();

    /**
     * doInBackground runs on a pool thread; onSuccess gets its result on the main thread.
     */
    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }

    /**
     * Queues the task on the fixed pool of the given size. A throw from doInBackground is logged
     * and onSuccess is not called.
     */
    public static <T> void executeByFixed(int size, final SimpleTask<T> task) {
        getFixedPool(size).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (Throwable t) {
                    Log.e(TAG, "task failed", t);
                }
            }
        });
    }

    private static synchronized ExecutorService getFixedPool(int size) {
        ExecutorService pool = FIXED_POOLS.get(size);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(size);
            FIXED_POOLS.put(size, pool);
        }
        return pool;
    }
}
