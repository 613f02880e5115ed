/*
 * Stand-in for the maker's thread pools (not served): one shared pool for common background work.
 */
package com.fenrorex.universal.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private static ExecutorManager instance;
    private final ExecutorService commonThread = Executors.newCachedThreadPool();

    public static synchronized ExecutorManager build() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public ExecutorService getCommonThread() {
        return commonThread;
    }
}
