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
import com.pelvavo.pv.presenter.GetBannerPresenter
import com.pelvavo.pv.presenter.SplashPresenter
import com.github.bean.operation.BannerDataBean
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import http.HttpCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.annotations.StatusBarStyle

/**
 * The launcher. It marks the start as made (ReaderState.currentIndex, which BaseActivity checks
 * before it lets any screen open), logs a new install in as a guest, and opens the main screen
 * once the login is there (or after LOGIN_WAIT_MILLIS without it; the main screen's pages then
 * load when the login comes), through the start-up ad (AdActivity) when the backend has banners. A user with a session goes straight on. The language list is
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

    override fun onDestroy() {
        ResourceUtils.getHandler().removeCallbacks(openMainTask)
        super.onDestroy()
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
        // The start-up ad shows when the backend has start-up banners; else the main screen opens.
        GetBannerPresenter().getBanner(STARTUP_BANNERS, object : HttpCallback<List<BannerDataBean?>?>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<BannerDataBean?>?) {
                val banners = ArrayList(data.orEmpty().filterNotNull())
                if (banners.isEmpty()) {
                    leave(Intent(this@SplashActivity, MainActivity::class.java))
                } else {
                    leave(Intent(this@SplashActivity, AdActivity::class.java).putParcelableArrayListExtra("bannerData", banners))
                }
            }

            override fun onFailure(e: ApiException) {
                leave(Intent(this@SplashActivity, MainActivity::class.java))
            }
        })
    }

    private fun leave(next: Intent) {
        startActivity(next)
        finish()
    }

    companion object {
        private const val LOGIN_WAIT_MILLIS = 3000L
        /** The show_type of the banners of the start-up ad. */
        private const val STARTUP_BANNERS = 0
    }
}
