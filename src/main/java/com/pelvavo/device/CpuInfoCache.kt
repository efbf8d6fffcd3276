/*
 * Shared singleton holding CPU lookup keys and a replaceable cache map.
 */
package com.pelvavo.device

internal object CpuInfoCache {
    // CPU 信息中要读取的键
    val cpuKeys = listOf("Processor", "Hardware")

    // 缓存键值对
    var infoMap: Map<String, String> = mutableMapOf()
}
