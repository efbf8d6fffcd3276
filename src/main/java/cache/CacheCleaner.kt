package cache

import com.pelvavo.baselibrary.util.AppContextUtil
import java.io.File
import java.security.MessageDigest
import java.util.TreeMap

/**
 * The answers of cached requests, one file each under the app's cache folder, keyed by URL and
 * parameters.
 */
object CacheCleaner {

    @JvmField
    val instance: CacheCleaner = this

    private fun dir(): File = File(AppContextUtil.getContext().cacheDir, "http_cache")

    private fun file(key: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        return File(dir(), digest.joinToString("") { "%02x".format(it) })
    }

    fun generateKey(url: String, params: Map<String, Any>?): String =
        url + "?" + TreeMap(params ?: emptyMap()).entries.joinToString("&") { "${it.key}=${it.value}" }

    fun save(url: String, params: Map<String, Any>?, text: String) {
        dir().mkdirs()
        file(generateKey(url, params)).writeText(text)
    }

    /** The stored answer under a key of generateKey, or null when there is none. */
    fun read(key: String): String? = file(key).takeIf { it.isFile }?.readText()

    fun clear() {
        dir().deleteRecursively()
    }
}
