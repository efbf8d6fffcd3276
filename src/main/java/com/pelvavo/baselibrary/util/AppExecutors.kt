package com.pelvavo.baselibrary.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's background threads: one pool for disk and network work off the main thread.
 */
class AppExecutors private constructor() {

    private val io = Pool(Executors.newFixedThreadPool(4))

    fun io(): Pool = io

    /** A pool of threads, reached through its executor. */
    class Pool(private val executor: Executor) {
        fun executor(): Executor = executor
    }

    companion object {
        private val shared by lazy { AppExecutors() }

        fun getInstance(): AppExecutors = shared
    }
}
