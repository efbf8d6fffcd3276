/*
 * Shows a login prompt dialog with two account-login buttons, an email-login route and a close
 * button. initData sets up the account handlers and registers for events, and onDestroy
 * unregisters. A main-thread LoginStateEvent of type 1 whose value is true closes the dialog.
 * Every button click also records an analytics event for the dialog.
 */
package com.pelvavo.novel.view.fragment

import android.annotation.SuppressLint

import androidx.annotation.Keep

import app.login.AccountManager

import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentReaderLoginBinding
import com.pelvavo.sensors.SensorsConfig

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import router.ArouterNavigator

import message.LoginStateEvent

import event.RechargeLoginResultEvent

class ReaderLoginWarningFragment : BaseDialogFragment<FragmentReaderLoginBinding, EmptyPresenter>() {

    /**
     * Receives the x and y window position of anchorView once initData has run.
     */
    private var location: IntArray = IntArray(2)

    override fun getThemeResId() = R.style.AppDialogAlpha
    override fun getLayoutId() = R.layout.fragment_reader_login
    override fun initPresenter() {
    }

    override fun initData() {
        binding.anchorView.getLocationInWindow(location)
        AccountManager.getInstance().initHandlers()
        // Must stay paired with the unregister in onDestroy, otherwise onEvent would never be
        // delivered.
        EventBusUtils.register(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        binding.ivClose.setOnClickListener{

            dismiss()
            // Closing broadcasts a RechargeLoginResultEvent carrying false, so subscribers see the
            // login as not completed.
            EventBusUtils.post(RechargeLoginResultEvent(false))
            SensorsConfig.trackLoginDialogClick(pageName, false, true)
        }
        binding.btnThirdPartyLogin.setOnClickListener {
            AccountManager.getInstance().login(6, null)
            SensorsConfig.trackLoginDialogClick(pageName, false, false)
        }
        binding.btnSocialLogin.setOnClickListener {
            AccountManager.getInstance().login(5, null)
            SensorsConfig.trackLoginDialogClick(pageName, false, false)
        }
        binding.tvEmailLogin.setOnClickListener {
            ArouterNavigator.navigate("/app/login/EmailLoginActivity")
            SensorsConfig.trackLoginDialogClick(pageName, false, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStateEvent<Boolean>?) {
        if (event?.type == 1) {
            if (event?.value!!) {
                // The state-loss variant lets the dialog close even after the host has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }

}
