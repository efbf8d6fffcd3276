/*
 * Measures the full display once at construction, exposing a width-by-height pixel string and a
 * diagonal in inches rounded to two decimals.
 */
package com.pelvavo.device

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.pelvavo.baselibrary.util.safeRun
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow
import kotlin.math.sqrt

class DeviceBaseInfoCollector(private val context: Context) {
    lateinit var mScreenResolution: String
        private set
    var screenInches: Double = 0.0
        private set

    init {
        safeRun {
            // 获取屏幕分辨率
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getRealMetrics(displayMetrics)
            // If the block stops before this line, the property stays unset, and reading a
            // lateinit property before assignment throws.
            mScreenResolution = displayMetrics.widthPixels.toString() + "x" + displayMetrics.heightPixels

            // 计算屏幕英寸
            val screenInchesTemp = sqrt(((displayMetrics.widthPixels / displayMetrics.xdpi).toDouble().pow(2.0)) +
                    ((displayMetrics.heightPixels / displayMetrics.ydpi).toDouble().pow(2.0)))
            // Each axis is pixels over dpi, then combined by Pythagoras: 1080x2340 at 400 dpi
            // gives 2.7 and 5.85 inches, about 6.443, which HALF_UP stores as 6.44.
            val bd: BigDecimal = BigDecimal(screenInchesTemp)
            screenInches = bd.setScale(2, RoundingMode.HALF_UP).toDouble()
        }
    }
}
