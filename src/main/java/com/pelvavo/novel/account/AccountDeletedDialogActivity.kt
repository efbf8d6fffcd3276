/*
 * Shows a dialog saying the account has been deleted, with a single confirm button. Tapping it
 * logs the user out through AccountManager, reports the click to Sensors analytics, and relaunches
 * the app 200 ms later.
 */
package com.pelvavo.novel.account

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.pelvavo.novel.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.login.AccountManager

/**
 * 账号已删除对话框
 */
class AccountDeletedDialogActivity : FragmentActivity() {

    /**
     * 活动创建时的生命周期回调
     * 设置界面布局并初始化视图组件
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_account_deleted)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(it) }
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        AccountManager.getInstance().logout()
        // The relaunch is posted to the main looper 200 ms ahead, so the trackViewOnClick call
        // below runs before the restart.
        Handler(Looper.getMainLooper()).postDelayed({
            exitApp()
        }, 200)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun exitApp() {
        // Passing true to relaunchApp restarts from the launch activity and also kills the current
        // process.
        AppUtils.relaunchApp(true)
    }
}
