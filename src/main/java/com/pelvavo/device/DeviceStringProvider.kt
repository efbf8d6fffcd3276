package com.pelvavo.device

import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.DeviceUtils

/**
 * Each getter reads its source again on every access and turns null into an empty string.
 */
class DeviceStringProvider(
) {
    val primaryId: String
        get() = AppConfig.getGaid() ?: ""

    val secondaryId: String
        get() = DeviceUtils.getAndroidId() ?: ""

    val tertiaryId: String
        get() = DeviceUtils.getDeviceSerial() ?: ""

    val fallbackId: String
        get() = AppConfig.getInstanceId() ?: ""
}
