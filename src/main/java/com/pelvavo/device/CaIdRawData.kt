/*
 * Holds collected device, system, locale and user values as nullable strings, each set on its own
 * and null until assigned. Two fields keep raw byte counts alongside totalStorage and totalMemory.
 */
package com.pelvavo.device

internal class CaIdRawData {
    var coresCount: String? = null
    var cpuProcessor: String? = null
    var cpuFrequency: String? = null
    var totalStorage: String? = null
    var totalMemory: String? = null
    /** Bytes of the data partition. */
    var totalStorageRaw: String? = null
    /** Bytes of RAM. */
    var totalMemoryRaw: String? = null
    var display: String? = null

    var phoneBrand: String? = null
    var phoneModel: String? = null
    var phoneSysVersion: String? = null
    var kernelVersion: String? = null
    var screenInches: String? = null
    var sysUpdateTime: String? = null
    var country: String? = null
    var timeZone: String? = null
    var language: String? = null
    var simOperator: String? = null
    var bootTime: String? = null
    var phoneUserName: String? = null

    /**
     * Every field is printed, including phoneUserName and both raw byte counts. A logged instance
     * therefore carries all collected values, and unset fields print as the word null.
     */
    override fun toString(): String {
        return "CaIdRawData(coresCount=$coresCount, cpuProcessor=$cpuProcessor, cpuFrequency=$cpuFrequency, totalStorage=$totalStorage, totalMemory=$totalMemory, totalStorageRaw=$totalStorageRaw, totalMemoryRaw=$totalMemoryRaw, display=$display, phoneBrand=$phoneBrand, phoneModel=$phoneModel, phoneSysVersion=$phoneSysVersion, kernelVersion=$kernelVersion, screenInches=$screenInches, sysUpdateTime=$sysUpdateTime, country=$country, timeZone=$timeZone, language=$language, simOperator=$simOperator, bootTime=$bootTime, phoneUserName=$phoneUserName)"
    }
}
