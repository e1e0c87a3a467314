package com.dralador.tracker.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads for the tracker's network work.
 */
public class ThreadManager {
    private static ExecutorService cachedPool;

    /**
     * Shared pool that grows with demand and lets idle threads go.
     */
    public static synchronized ExecutorService getCachedPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        return cachedPool;
    }
}
