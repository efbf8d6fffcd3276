/*
 * Email login screen that takes an email address and a verification code. Two text watchers copy
 * the inputs into fields, and each edit redraws the login button, which is enabled only when both
 * fields are non-empty. Pressing send requests a code through the presenter, disables the button
 * and starts a 60-second countdown. A failed request cancels the countdown and re-enables the
 * button. Login packs the email and code into an ExtrasHolder for AccountManager. EventBus
 * delivers LoginStateEvent, which closes the screen on success, and MergeAssetsEvent, which
 * submits the login again.
 */
package com.pelvavo.novel.view.actvitity

import app.login.AccountManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import message.LoginStateEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.app.StateBean
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityLoginEmailBinding
import com.pelvavo.pv.presenter.LoginPresenter
import app.event.MergeAssetsEvent
import http.HttpCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.login2.ExtrasHolder
import shape.ShapeUtil
import ui.annotations.StatusBarStyle

@StatusBarStyle(needPaddingTop = false)
@Route(path = "/app/login/EmailLoginActivity")
class EmailLoginActivity : BaseActivity<ActivityLoginEmailBinding, LoginPresenter>(), View.OnClickListener {

    /**
     * Holds the etEmail text as updated by its watcher. It starts empty, so the login button
     * starts disabled.
     */
    private var email: String = ""
    private var verifyCode: String = ""
    /**
     * Kept so a new countdown can cancel the running one, and so onError and onDestroy can stop
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        // Both fields are empty at this point, so the button is drawn in its faded, disabled
        // style.
        updateLoginButton()
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_email
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setVisible(baseBinding.titleBar, false)
    }

    override fun initData() {
        viewBinding.ivClose.setOnClickListener(this)
        viewBinding.btnSendCode.setOnClickListener(this)
        viewBinding.btnLogin.setOnClickListener(this)

        // 邮箱输入监听
        viewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, so the button state always reflects the current input.
            override fun afterTextChanged(s: Editable?) {
                email = s?.toString() ?: ""
                updateLoginButton()
            }
        })

        // 验证码输入监听
        viewBinding.etVerify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                verifyCode = s?.toString() ?: ""
                updateLoginButton()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding.btnSendCode -> {
                requestVerificationCode()
                // 开始倒计时
                viewBinding.btnSendCode.isEnabled = false
                // The button shows 60 at once; the timer's ticks then count it down each second.
                viewBinding.btnSendCode.text = getString(R.string.nb_countdown_seconds, 60)
                startCountDown()
            }

            viewBinding.btnLogin -> {
                submitLogin()
            }

            viewBinding.ivClose -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(event: LoginStateEvent<Boolean>?) {
        // Only code 1 with data true closes the screen. A false result or any other code leaves it
        // open so the user can try again.
        if (event != null && event.code == 1) {
            if (event.data) {
                finish()
            }
        }
    }


    /**
     * 请求验证码
     */
    private fun requestVerificationCode() {
        // 这里调用发送验证码的API
        presenter.getVerificationCode(email, object : HttpCallback<StateBean?>() {
            override fun onError(e: ApiException) {
                // ❌ 失败：恢复按钮状态
                super.onError(e)
                // Cancelling stops onFinish from ever running, so the button text and enabled
                // state are restored here by hand.
                countDownTimer?.cancel()
                viewBinding.btnSendCode.text = getString(R.string.nb_get_verification_code)
                viewBinding.btnSendCode.isEnabled = true
            }

            override fun onSuccess(result: HttpResult<*>, response: StateBean?) {
                if (response != null && response.isResult) {
                    // The response can arrive after the screen has started closing, so the toast
                    // and hint are skipped then.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    showToast(getString(R.string.nb_code_sent_success))
                    // The hint appears only when isResult is true. A response with isResult false
                    // changes nothing, and the button stays in countdown.
                    setVisible(viewBinding.tvCodeSendHint, true)
                }
            }
        })
    }

    /**
     * 提交登录
     */
    private fun submitLogin() {
        // 这里调用登录API
        val bundle = Bundle().apply {
            // Reads the views directly rather than the email and verifyCode fields. This also
            // works when the call comes from loginMergeAssetsEvent.
            putString("email", viewBinding.etEmail.text.toString())
            putString("code", viewBinding.etVerify.text.toString())
        }
        val extrasHolder = ExtrasHolder()
        extrasHolder.setExtras(bundle)
        AccountManager.getInstance().login(7, extrasHolder)
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        countDownTimer?.cancel()
        // 60000 ms total with a 1000 ms interval gives about one tick per second for a minute.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isFinishing || isDestroyed) {
                    return
                }
                // Integer division truncates: 59400 ms left gives 59. A final tick under 1000 ms
                // gives 0 and is skipped, so the label never shows 0 before onFinish resets it.
                val seconds = millisUntilFinished / 1000
                if (seconds > 0) {
                    viewBinding.btnSendCode.text = getString(R.string.nb_countdown_seconds, seconds.toInt())
                }
            }

            override fun onFinish() {
                // Resets the label and re-enables the button so the user can request a new code.
                viewBinding.btnSendCode.text = getString(R.string.nb_get_verification_code)
                viewBinding.btnSendCode.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        // Stops pending ticks and onFinish from touching views after the activity is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * 更新登录按钮状态
     */
    private fun updateLoginButton() {
        // Only emptiness is checked, so whitespace-only input still enables the button.
        val enabled = email.isNotEmpty() && verifyCode.isNotEmpty()
        viewBinding.btnLogin.isEnabled = enabled
        if (enabled) {
            viewBinding.btnLogin.background =
                    ShapeUtil.roundRect(this, 30, R.color.nb_button_bg)
        } else {
            val buttonBgColor = ContextCompat.getColor(this, R.color.nb_button_bg)
            // toHexString gives the ARGB value as hex. For example, 0xFF3366CC becomes "ff3366cc",
            // substring(2) drops the alpha to leave "3366cc", and "#80" + that gives "#803366cc",
            // about 50% opacity.
            val opacityValue = Integer.toHexString(buttonBgColor)
            if (opacityValue.length > 2) {
                val disabledColor = Color.parseColor("#80" + opacityValue.substring(2))
                // The shape is built with the normal color, and setColor then replaces its fill
                // with the half-transparent color.
                viewBinding.btnLogin.background = ShapeUtil.roundRect(this, 30, R.color.nb_button_bg).apply { setColor(disabledColor) }
            } else {
                viewBinding.btnLogin.background = ShapeUtil.roundRect(this, 30, R.color.nb_button_bg)
            }
        }
    }

    /**
     * ✅ 合并 assets 书籍的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginMergeAssetsEvent(event: MergeAssetsEvent) {
        // Runs the same submission as pressing the login button, using whatever is currently in
        // the two inputs.
        submitLogin()
    }
}
