/*
 * Chooses one device id by trying sources in a fixed order: the advertising id, the Android id
 * from DeviceUtils, a value from the gservices content provider, a SHA-256 digest of a MediaDrm
 * property, and finally a random UUID. Each lookup result is kept in a field, so a later
 * getDeviceId call on the same instance skips sources already tried. Device builds a fresh
 * instance for each collection. Only an advertising id is also saved to preferences, under the
 * ga_id key that Device reads for its uploads.
 */
package com.pelvavo.device

import android.content.Context
import android.database.Cursor
import android.media.MediaDrm
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.log.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.pelvavo.baselibrary.util.PrefUtils
import com.pelvavo.baselibrary.util.DeviceUtils
import com.pelvavo.baselibrary.util.digestToString
import com.pelvavo.baselibrary.util.safeRun
import java.io.IOException
import java.util.UUID

class DeviceInfoCollector(private val context: Context) {

    private var cachedDeviceId: String? = null
    private var gaid: String? = null
    private var gsfId: String? = null
    private var drmId: String? = null

    /**
     * A null field means not yet fetched, and an empty string means fetched but rejected. So a
     * rejected id is not looked up again, while an exception leaves null and allows a retry. The
     * lookup blocks and refuses to run on the main thread.
     */
    fun getGaid(): String? {
        if (gaid != null) {
            return gaid
        }
        try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            gaid = adInfo.id
            Logger.info("getGAID", "gaid:$gaid")
            if (!isValidGaid(gaid)) {
                gaid = ""
                return ""
            }
        } catch (e: IOException) {
            Logger.log("getGAID", "IOException")
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.log("getGAID", "GooglePlayServicesNotAvailableException")
        } catch (e: Exception) {
            Logger.log("getGAID", "Exception:$e")
        }
        return gaid
    }

    fun getDeviceId(): String {
        if (gaid == null) {
            gaid = getGaid()
        }
        if (!TextUtils.isEmpty(gaid)) {
            PrefUtils.putString("ga_id", gaid)
            return gaid!!
        } else {
            if (cachedDeviceId == null) {
                cachedDeviceId = fetchCachedId()
            }
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId!!
            } else {
                if (gsfId == null) {
                    gsfId = getGsfId()
                }
                if (!TextUtils.isEmpty(gsfId)) {
                    return gsfId!!
                } else {
                    if (drmId == null) {
                        drmId = getDrmId()
                    }
                    if (!TextUtils.isEmpty(drmId)) {
                        return drmId!!
                    } else {
                        // The UUID is kept in no field, so each call that reaches here returns a
                        // different id.
                        return UUID.randomUUID().toString()
                    }
                }
            }
        }
    }

    fun fetchCachedId(): String {
        // A null Android id becomes an empty string, which marks this source as tried without a
        // match.
        return DeviceUtils.getAndroidId() ?: ""
    }

    fun getGsfId(): String? {
        if (gsfId != null) {
            return gsfId
        }
        safeRun {
            // Google Services Framework android_id
            val uri = Uri.parse("content://com.google.android.gsf.gservices")
            val cursor: Cursor? = context.contentResolver.query(uri, null, null, arrayOf("android_id"), null)
            if (cursor != null) {
                // The id comes from the second column of the first row. No row or fewer columns
                // leaves gsfId null, so later calls query again.
                if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                    try {
                        gsfId = cursor.getString(1)
                        cursor.close()
                    } catch (e: Throwable) {
                        cursor.close()
                    }
                } else {
                    cursor.close()
                }
            }
        }
        return gsfId
    }

    private fun isValidGaid(gaid: String?): Boolean {
        if (gaid.isNullOrEmpty()) return false
        if (gaid == "00000000-0000-0000-0000-000000000000") return false
        val gaidStr = gaid.replace("-", "")
        // Dashes are dropped and an id made only of zeros is rejected: 0000-0000 becomes 00000000
        // and fails, while 1a2b-0000 passes.
        return gaidStr.isNullOrEmpty() || !gaidStr.all { it == '0' }
    }

    fun getDrmId(): String? {
        if (drmId != null) {
            return drmId
        }
        var mediaDrm: MediaDrm? = null
        try {
            val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
            mediaDrm = MediaDrm(WIDEVINE_UUID)
            val widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            // Any failure here, including in the MediaDrm constructor, is caught below and leaves
            // drmId null for a later retry.
            drmId = digestToString(widevineId, "SHA-256")
        } catch (e: Throwable) {
            // DRM id unavailable; fall through with the current value
        } finally {
            // MediaDrm.close exists from API 28 on, and older releases offer only release.
            if (Build.VERSION.SDK_INT >= 28) {
                mediaDrm?.close()
            } else {
                mediaDrm?.release()
            }
        }
        return drmId
    }

}
