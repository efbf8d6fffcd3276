/*
 * Sets up process-wide state for the app. In attachBaseContext, before the base context is
 * attached, it configures the app, stores the instance, and hands ResourceUtils a main-thread
 * Handler. onCreate then runs the AppInitializer setup and log-upload scheduling, and after that
 * Abase. onTerminate cancels pending AppInitializer callbacks, and onTrimMemory passes the trim
 * level on to Glide.
 */
package com.pelvavo.novel.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import bootstrap.AppInitializer
import com.bumptech.glide.Glide
import com.pelvavo.baselibrary.base.BaseApplication
import com.pelvavo.baselibrary.util.ResourceUtils
import com.tencent.common.util.Abase
import delegate.PropertyDelegates

/**
 * 小说阅读器应用程序的主要Application类
 * 负责应用的初始化、配置和全局资源管理
 */
open class FoApplication : BaseApplication() {

    /**
     * instance is first assigned in attachBaseContext, the earliest callback here, so it should be
     * read only after that.
     */
    companion object {
        /**
         * 应用实例，通过属性委托保存
         */
        var instance: FoApplication by PropertyDelegates.create()
    }

    /**
     * 附加基础上下文时执行的操作
     * 在应用完全初始化前调用
     * 
     * @param context 应用上下文
     */
    override fun attachBaseContext(context: Context) {
        // This runs before super.attachBaseContext, so configureApp sees the raw context passed in
        // rather than this Application's base context.
        AppInitializer.configureApp(context)
        // 设置应用实例
        instance = this@FoApplication
        // 创建主线程Handler并交给ResourceUtils
        val handler = Handler(Looper.getMainLooper())
        // The instance field must already be set here, because it is the value passed to
        // ResourceUtils.
        ResourceUtils.init(instance, handler)
        super.attachBaseContext(context)
    }

    /**
     * 应用程序创建时的回调方法
     * 初始化各种组件和配置项
     */
    override fun onCreate() {
        super.onCreate()
        // Initialization comes before the log upload is scheduled and before Abase is set up.
        AppInitializer.initialize(this@FoApplication)
        AppInitializer.scheduleLogUpload(this@FoApplication)
        Abase.initialize(this@FoApplication)

    }

    /**
     * 应用程序终止时的回调方法
     * 注意：此方法永远不会在真实设备上被调用，只在模拟环境中使用
     */
    override fun onTerminate() {
        super.onTerminate()
        AppInitializer.cancelPendingCallbacks()
    }

    /**
     * 内存不足时的回调方法
     */
    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * 系统内存紧张时的回调方法，用于释放不必要的资源
     * @param level 表示内存紧张的级别
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 释放Glide占用的内存
        Glide.get(this@FoApplication).trimMemory(level)
    }
}
