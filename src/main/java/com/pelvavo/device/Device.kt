/*
 * Gets a device id and a hardware snapshot, then registers the snapshot with a server for the
 * logged-in user. initialize starts two independent tasks: id collection on the RxJava io
 * scheduler, with its result applied on the main thread, and a snapshot fetch on an app executor.
 * Both tasks, and a login-success event, call checkPostDeviceData. It posts only when an id, a
 * snapshot and a user id all exist and no caId is stored, so whichever of them arrives last
 * triggers the post. When a caId exists but the snapshot JSON changed, refreshCaIdData resends it.
 */
package com.pelvavo.device

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.config.ReaderState
import app.event.LoginSuccessEvent
import app.log.Logger
import book.BookUtil
import com.pelvavo.baselibrary.util.AppExecutors
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.PrefUtils
import com.pelvavo.baselibrary.util.DeviceUtils
import com.pelvavo.baselibrary.util.UserUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object Device {

    private var deviceId: String = ""

    /**
     * Both tasks run at once and finish in no fixed order, which is why checkPostDeviceData checks
     * for each result itself.
     */
    @JvmStatic
    fun initialize(context: Context, callback: Callback?) {
        checkDeviceInfo(context, callback)
        fetchCaIdInBackground(context)
    }

    /** A snapshot taken while the guest login was under way is sent once the login is in. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLoginSuccess(event: LoginSuccessEvent) = checkPostDeviceData()

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkDeviceInfo(context: Context, callback: Callback?) {
        // Registration comes before the early return, so onLoginSuccess is wired even when an id
        // is already stored.
        EventBusUtils.register(this)
        ReaderState.currentTitle = ""
        // When an id is already stored, the callback is not invoked here; requestDeviceInfo covers
        // that case by passing the stored id itself.
        if (!BookUtil.getDeviceId().isNullOrEmpty()) {
            return
        }
        // Collection can block on the advertising id lookup, so it runs on the io scheduler.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val aid = DeviceInfoCollector(context).getDeviceId()
            Logger.log("Device-->initDeviceInfo-->deviceId-->$aid")
            emitter.onNext(aid)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { id ->
            deviceId = id
            ReaderState.currentTitle = id
            PrefUtils.putString("device_id", id)
            callback?.onResult(id)
            checkPostDeviceData()
        }
    }

    /**
     * The latest snapshot is written from the executor thread and read by the post and refresh
     * paths; it is null until the first fetch finishes.
     */
    private var caIdInfo: CaIdRawData? = null

    /**
     * Hands the device id to callback, collecting it first when none is stored, and takes a fresh
     * hardware snapshot for the caId upload.
     */
    @JvmStatic
    fun requestDeviceInfo(context: Context, callback: Callback?) {
        fetchCaIdInBackground(context)
        val stored = BookUtil.getDeviceId()
        if (stored.isNullOrEmpty()) {
            checkDeviceInfo(context, callback)
        } else {
            callback?.onResult(stored)
        }
    }

    /**
     * With no caId yet, the snapshot JSON is cached and a first post is tried. With a caId and
     * JSON that differs from the cache, the snapshot is resent. With equal JSON, nothing is sent.
     */
    private fun fetchCaIdInBackground(context: Context) {
        AppExecutors.getInstance().io().executor().execute {
            caIdInfo = CaIdInfoFetcher.getInstance().fetch(context)

            val cacheCaIdJson = BookUtil.getCaIdJson()
            val caIdInfoJson = JsonUtil.toJson(caIdInfo)

            if (BookUtil.getCaId().isNullOrEmpty()) {
                BookUtil.saveCaIdJson(caIdInfoJson)
                Logger.log("Device-->fetchCaIdData-->caId is empty-->caIdInfo: $caIdInfoJson")
                checkPostDeviceData()
            } else if (!TextUtils.equals(cacheCaIdJson, caIdInfoJson)) {
                // The cache is overwritten only when refreshCaIdData will actually send, so a
                // skipped refresh still differs next time and is retried.
                if (caIdInfo != null && !UserUtils.getUserId().isNullOrEmpty()) BookUtil.saveCaIdJson(caIdInfoJson)
                refreshCaIdData()
                Logger.log("Device-->fetchCaIdData-->cacheCaIdJson:$cacheCaIdJson,-->caIdInfoJson:$caIdInfoJson")
            } else {
                Logger.log("Device-->fetchCaIdData-->cacheCaIdJson and caIdInfoJson is same")
            }
        }
    }

    /**
     * A stored caId means registration is done. After that, a device id, a snapshot and a user id
     * must all exist, and a missing one returns quietly so that a later caller can retry.
     */
    @JvmStatic
    fun checkPostDeviceData() {
        val ca_id = BookUtil.getCaId()
        if (!ca_id.isNullOrEmpty()) {
            Logger.log("device-->checkPostDeviceData-->$ca_id")
            return
        }

        if (BookUtil.getDeviceId().isNullOrEmpty()) {
            Logger.log("device-->checkPostDeviceData-->deviceId is empty")
            return
        }

        if (caIdInfo == null || UserUtils.getUserId().isNullOrEmpty()) return
        val postGuestParams = caIdInfo
        // In the presenter's order: cpu_num is the core count, cpu_name the processor,
        // drive_capacity and memory_size the raw byte counts, sys_startup_time the boot time.
        DevicePresenter().postGuestData(UserUtils.getUserId(), PrefUtils.getString("ga_id", ""), DeviceUtils.getAndroidId(),
            postGuestParams?.coresCount,  postGuestParams?.cpuProcessor,
            postGuestParams?.cpuFrequency,  postGuestParams?.totalStorageRaw,  postGuestParams?.totalMemoryRaw,
            postGuestParams?.display,  postGuestParams?.phoneBrand,  postGuestParams?.phoneModel,
            postGuestParams?.phoneSysVersion,  postGuestParams?.kernelVersion,  postGuestParams?.screenInches,
            postGuestParams?.sysUpdateTime,  postGuestParams?.bootTime,  postGuestParams?.phoneUserName)
    }

    private fun refreshCaIdData() {
        if (caIdInfo == null || UserUtils.getUserId().isNullOrEmpty()) return
        // The shared field is read once, so all values sent come from a single snapshot.
        val caIdInfo = caIdInfo
        DevicePresenter().refreshCaIdData(UserUtils.getUserId(), PrefUtils.getString("ga_id", ""), DeviceUtils.getAndroidId(),
            caIdInfo?.coresCount,  caIdInfo?.cpuProcessor,
            caIdInfo?.cpuFrequency,  caIdInfo?.totalStorageRaw,  caIdInfo?.totalMemoryRaw,
            caIdInfo?.display,  caIdInfo?.phoneBrand,  caIdInfo?.phoneModel,
            caIdInfo?.phoneSysVersion,  caIdInfo?.kernelVersion,  caIdInfo?.screenInches,
            caIdInfo?.sysUpdateTime,  caIdInfo?.bootTime,  caIdInfo?.phoneUserName)
    }

}
