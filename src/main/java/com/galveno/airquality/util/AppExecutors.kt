/*
 * Bundles three executors: a single-thread disk executor, a three-thread network pool, and a
 * main-thread executor that posts each runnable to a Handler on the main Looper.
 */
package com.galveno.airquality.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

const val THREAD_COUNT = 3

class AppExecutors constructor(
    val diskIO: Executor = DiskIOThreadExecutor(),
    val networkIO: Executor = Executors.newFixedThreadPool(THREAD_COUNT),
    val mainThread: Executor = MainThreadExecutor()
) {

    private class MainThreadExecutor : Executor {

        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(commnad: Runnable) {
            mainThreadHandler.post(commnad)
        }
    }

}
