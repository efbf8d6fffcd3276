/*
 * Reads RAM and data-partition sizes once, at construction, and formats the totals in gigabytes on
 * request. The init block fills the fields from ActivityManager.MemoryInfo and from a StatFs on
 * the data directory. The getters only format what was stored then, so later calls never refresh
 * the numbers. All fields start at zero, so a value the init block never assigns is reported as
 * 0.00GB.
 */
package com.pelvavo.device

import android.app.ActivityManager
import android.os.Environment
import android.os.StatFs
import com.pelvavo.baselibrary.util.runSafely
import com.pelvavo.baselibrary.util.runSafelyOr
import java.util.Locale
import kotlin.math.pow

// 收集内存储存空间等基础信息
internal class MemoryInfoCollector(private val activityManager: ActivityManager) {

    // 剩余内存（字节数）
    private var availableMemory: Long = 0
    // 所有内存(gb)
    private var totalMemory = 0.0
    // 所有存储空间（gb）
    private var totalStorage = 0.0
    // 剩余存储空间（字节数）
    private var availableStorage: Long = 0

    init {
        runSafely {
            // 1、内存空间
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            availableMemory = memoryInfo.availMem
            // Bytes divided by 1024 cubed: 8589934592 bytes becomes 8.0.
            totalMemory = memoryInfo.totalMem / 1024.0.pow(3.0)

            // 2、存储空间
            val dataDir = Environment.getDataDirectory()
            val statFs = StatFs(dataDir.path)
            val blockSize = statFs.blockSizeLong
            availableStorage = statFs.availableBlocksLong * blockSize
            // blockCountLong * blockSize is a Long product taken before the division. For example,
            // 1000000 blocks of 4096 bytes make 4096000000 bytes, which is about 3.81.
            totalStorage = statFs.blockCountLong * blockSize / 1024.0.pow(3.0)
        }
    }

    /** 格式化当前安卓设备的 totalMemory 数值**/
    fun getTotalMemory(): String {
        return runSafelyOr({
            // Locale.US keeps a dot as the decimal separator, and two decimals turn 8.0 into
            // 8.00GB.
            String.format(Locale.US, "%.2fGB", totalMemory)
        }, "")
    }

    /** 格式化当前安卓设备的 totalStorage 数值**/
    fun getTotalStorage(): String {
        return runSafelyOr({
            // Uses the same two-decimal format as getTotalMemory, and falls back to an empty
            // string when runSafelyOr does not return the formatted value.
            String.format(Locale.US, "%.2fGB", totalStorage)
        }, "")
    }
}
