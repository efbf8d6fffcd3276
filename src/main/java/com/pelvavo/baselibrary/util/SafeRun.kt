package com.pelvavo.baselibrary.util

import app.log.Logger

/** Runs the block; anything it throws is logged and goes no further. */
fun safeRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        Logger.error(e)
    }
}

/** The same as [safeRun]. */
fun runSafely(block: () -> Unit) = safeRun(block)

/** The block's result, or [default] when it throws (the throwable is logged). */
fun <T> runSafelyOr(block: () -> T, default: T): T =
    try {
        block()
    } catch (e: Throwable) {
        Logger.error(e)
        default
    }

/** The [algorithm] digest (e.g. "SHA-256") of [bytes], as lower-case hex. */
fun digestToString(bytes: ByteArray, algorithm: String): String =
    java.security.MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
