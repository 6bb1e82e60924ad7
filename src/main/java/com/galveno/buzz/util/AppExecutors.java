package com.galveno.buzz.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Disk work runs on one thread in submission order, network work on a pool of three threads, and
 * mainThread posts to the main looper.
 */
public class AppExecutors {

    private static final int THREAD_COUNT = 3;

    public final Executor diskIO;

    public final Executor networkIO;

    public final Executor mainThread;

    public AppExecutors() {
        diskIO = new DiskIOThreadExecutor();
        networkIO = Executors.newFixedThreadPool(THREAD_COUNT);
        mainThread = new MainThreadExecutor();
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
