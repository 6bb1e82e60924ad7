/*
 * Runs every submitted command on one background thread, so disk tasks execute one at a time in
 * submission order.
 */
package com.galveno.airquality.util

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DiskIOThreadExecutor: Executor {

    private val diskIO: ExecutorService = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        diskIO.execute(command)
    }

}
