/*
 * Registers one shared ContentObserver on three system setting URIs in onStart and removes it in
 * onStop, so the callback fires only while the owning lifecycle is started.
 */
package com.pelvavo.reader.reading.widget

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the system's brightness, brightness mode and auto-brightness adjustment while the
 * activity is started, and reports each change (self change, uri) to onChange.
 */
class BrightnessObserver(
    private val activity: Activity,
    private val onChange: (Boolean, Uri?) -> Unit
) : DefaultLifecycleObserver {

    /**
     * The main-looper Handler delivers every change to onChange on the main thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            onChange.invoke(selfChange, uri)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val resolver = activity.contentResolver
        for (name in arrayOf(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS, "screen_auto_brightness_adj")) {
            // With notifyForDescendants false, only changes to these exact URIs are reported.
            resolver.registerContentObserver(Settings.System.getUriFor(name), false, observer)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // One call drops all three registrations, because they share this observer.
        activity.contentResolver.unregisterContentObserver(observer)
    }
}
