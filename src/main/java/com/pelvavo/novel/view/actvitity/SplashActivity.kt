package com.pelvavo.novel.view.actvitity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.ReaderState
import app.event.LoginSuccessEvent
import app.login.AccountManager
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivitySplashBinding
import com.pelvavo.pv.presenter.SplashPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.annotations.StatusBarStyle

/**
 * The launcher. It marks the start as made (ReaderState.currentIndex, which BaseActivity checks
 * before it lets any screen open), logs a new install in as a guest, and opens the main screen
 * once the login is there (or after LOGIN_WAIT_MILLIS without it; the main screen's pages then
 * load when the login comes). A user with a session goes straight on. The language list is
 * fetched for the account on the way.
 */
@StatusBarStyle(needPaddingTop = false, isFullScreen = true)
class SplashActivity : BaseActivity<ActivitySplashBinding, EmptyPresenter>() {

    private var leaving = false
    private val openMainTask = Runnable { openMain() }

    override fun onCreate(savedInstanceState: Bundle?) {
        ReaderState.currentIndex = 0
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        baseBinding.titleBar.visibility = View.GONE
    }

    override fun needsEventBus(): Boolean = true

    override fun onViewReady() {
        if (UserUtils.getUserId().isEmpty()) {
            AccountManager.getInstance().autoLogin()
            ResourceUtils.postDelayed(openMainTask, LOGIN_WAIT_MILLIS)
        } else {
            openMain()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginSuccessEvent) {
        openMain()
    }

    private fun openMain() {
        if (leaving) {
            return
        }
        leaving = true
        ResourceUtils.getHandler().removeCallbacks(openMainTask)
        // Not tied to this screen, which closes before the answer comes.
        SplashPresenter().getLanguageList()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        private const val LOGIN_WAIT_MILLIS = 3000L
    }
}
