package com.pelvavo.reader.reading

import app.log.Logger
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * The screens and helpers of other parts of the app that the reader opens (book detail, the exit
 * recommendations, feedback, batch download and purchase, the log upload). They are built apart
 * from the reader, so they are called by name: a build without one leaves the reader working
 * without it.
 */
internal object ScreenLinks {
    const val BOOK_DETAIL = "com.pelvavo.novel.view.actvitity.BookDetailActivity"
    const val EXIT_RECOMMEND = "com.pelvavo.novel.view.fragment.ExitReadRecommendBookFragment"
    const val SEND_FEEDBACK = "com.pelvavo.ui.feedback.SendFeedBackActivity"
    const val DOWNLOAD_OR_PURCHASE = "com.pelvavo.ui.download.DownloadOrPurchaseActivity"
    const val LOG_UPLOADER = "app.ui.LogUploader"

    /** Calls the static (or companion) method of className; false when there is none to call. */
    fun run(className: String, method: String, vararg args: Any?): Boolean = call(className, method, args) != null

    /** What the static (or companion) method of className returns; null when there is none. */
    fun get(className: String, method: String, vararg args: Any?): Any? = call(className, method, args)?.getOrNull()

    private fun call(className: String, name: String, args: Array<out Any?>): Result<Any?>? {
        val type = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            Logger.log("READ", "no $className in this build")
            return null
        }
        val companion = type.declaredFields.firstOrNull { it.name == "Companion" }?.get(null)
        for ((target, methods) in listOf<Pair<Any?, Array<Method>>>(null to type.methods, companion to (companion?.javaClass?.methods ?: emptyArray()))) {
            for (method in methods) {
                if (method.name != name || method.parameterTypes.size != args.size) continue
                if (target == null && !Modifier.isStatic(method.modifiers)) continue
                try {
                    return Result.success(method.invoke(target, *args))
                } catch (e: IllegalArgumentException) {
                    continue
                }
            }
        }
        Logger.log("READ", "no $className.$name(${args.size})")
        return null
    }
}
