/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread that each
 * instance creates for itself.
 */
package com.galveno.buzz.util;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiskIOThreadExecutor implements Executor {

    private ExecutorService diskIO;

    public DiskIOThreadExecutor() {
        diskIO = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        diskIO.execute(command);
    }
}
