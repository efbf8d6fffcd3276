package retry

import com.pelvavo.baselibrary.util.ResourceUtils

/** Milliseconds between two attempts, times the attempt number. */
private const val RETRY_STEP_MS = 2000L

/**
 * Runs attempt number [attempt] (0 for the first) of a request: the first at once, each later one
 * on the main thread after a wait that grows with its number.
 */
fun runWithRetry(attempt: Int, block: () -> Unit) {
    if (attempt <= 0) {
        block()
    } else {
        ResourceUtils.getHandler().postDelayed({ block() }, attempt * RETRY_STEP_MS)
    }
}
