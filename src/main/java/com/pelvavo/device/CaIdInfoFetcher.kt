package com.pelvavo.device

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import com.pelvavo.baselibrary.util.runSafelyOr
import java.io.File
import java.util.Locale
import java.util.TimeZone

/**
 * Takes the hardware and system snapshot that the backend turns into the device's caId. Each
 * value is read on its own; one that cannot be read stays null. Run it off the main thread: it
 * reads /proc and /sys files.
 */
internal class CaIdInfoFetcher private constructor() {

    fun fetch(context: Context): CaIdRawData {
        val data = CaIdRawData()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memory = MemoryInfoCollector(activityManager)
        val screen = DeviceBaseInfoCollector(context)
        data.coresCount = Runtime.getRuntime().availableProcessors().toString()
        data.cpuProcessor = cpuInfo().let { it["Processor"] ?: it["Hardware"] }
        data.cpuFrequency = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
        data.totalStorage = memory.getTotalStorage()
        data.totalMemory = memory.getTotalMemory()
        data.totalStorageRaw = runSafelyOr({ StatFs(Environment.getDataDirectory().path).totalBytes.toString() }, null)
        data.totalMemoryRaw = runSafelyOr({
            ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }.totalMem.toString()
        }, null)
        data.display = runSafelyOr({ screen.mScreenResolution }, null)
        data.phoneBrand = Build.BRAND
        data.phoneModel = Build.MODEL
        data.phoneSysVersion = Build.VERSION.RELEASE
        data.kernelVersion = System.getProperty("os.version")
        data.screenInches = screen.screenInches.toString()
        data.sysUpdateTime = Build.TIME.toString()
        data.country = Locale.getDefault().country
        data.timeZone = TimeZone.getDefault().id
        data.language = Locale.getDefault().language
        data.simOperator = runSafelyOr({
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
        }, null)
        // Whole seconds, so that the snapshot of one boot compares equal from one start to the next.
        data.bootTime = ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000).toString()
        data.phoneUserName = runSafelyOr({
            Settings.Global.getString(context.contentResolver, "device_name")
        }, null)
        return data
    }

    /** The cpuinfo keys of [CpuInfoCache.cpuKeys], read once and kept in the cache. */
    private fun cpuInfo(): Map<String, String> {
        if (CpuInfoCache.infoMap.isEmpty()) {
            val found = mutableMapOf<String, String>()
            runSafelyOr({ File("/proc/cpuinfo").readLines() }, emptyList()).forEach { line ->
                val parts = line.split(":", limit = 2)
                val key = parts[0].trim()
                if (parts.size == 2 && key in CpuInfoCache.cpuKeys && key !in found) {
                    found[key] = parts[1].trim()
                }
            }
            CpuInfoCache.infoMap = found
        }
        return CpuInfoCache.infoMap
    }

    private fun readLine(path: String): String? =
        runSafelyOr({ File(path).takeIf { it.canRead() }?.readLines()?.firstOrNull()?.trim() }, null)

    companion object {
        private val shared by lazy { CaIdInfoFetcher() }

        @JvmStatic
        fun getInstance(): CaIdInfoFetcher = shared
    }
}
