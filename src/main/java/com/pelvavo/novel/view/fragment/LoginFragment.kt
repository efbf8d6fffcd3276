/*
 * Shows a login screen with phone, third-party and guest buttons, each of which calls
 * AccountManager.login with its own numeric type and sends one shared tracking event. Three
 * separate text views open policy pages in WebActivity. The terms and agreement views both open
 * the terms page, and the privacy view opens the privacy page. URLs come from getPolicyUrl, and
 * the close button finishes the host activity.
 */
package com.pelvavo.novel.view.fragment

import app.login.AccountManager
import api.ApiConfig
import com.pelvavo.baselibrary.base.fragment.BaseFragment
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentLoginBinding
import com.pelvavo.novel.view.actvitity.WebActivity
import com.pelvavo.sensors.SensorsConfig
import utils.LanguageUtil
import java.util.Locale

class LoginFragment : BaseFragment<FragmentLoginBinding, EmptyPresenter>() {


    /**
     * The URL is built as baseUrl + "static/pt/" + lowercased app name + "/" + current language +
     * "/" + page name. isPrivacy only selects which of the two page names is used.
     */
    private fun getPolicyUrl(isPrivacy: Boolean): String {
        val page = if (isPrivacy) "privacy_policy.html" else "terms_of_service.html"
        val url =
                ApiConfig.baseUrl + "static/pt/" + AppConfig.getAppName(hostContext)
                        .lowercase(Locale.ROOT) + "/" + LanguageUtil.getCurrentLanguage() + "/" + page
        return url
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * There is nothing to set up here; all behaviour lives in the click listeners.
     */
    override fun initView() {
    }

    override fun initListener() {
        binding.phoneLoginButton.setOnClickListener {
            AccountManager.getInstance()
                .login(6, null)
            SensorsConfig.trackButtonClick(getString(R.string.登录页面), "login_button", "14")
        }

        binding.thirdPartyLoginButton.setOnClickListener {

            AccountManager.getInstance()
                .login(5, null)
            SensorsConfig.trackButtonClick(getString(R.string.登录页面), "login_button", "14")
        }


        // Guest login (type 8) reports the same tracking event as the other two login buttons.
        binding.guestLoginButton.setOnClickListener {
            AccountManager.getInstance()
                .login(8, null)
            SensorsConfig.trackButtonClick(getString(R.string.登录页面), "login_button", "14")
        }

        binding.termsView.setOnClickListener {

            WebActivity.Launcher.openWithTitle(
                activity,
                getPolicyUrl(false),
                getString(R.string.loginfrg_text_agreement)
            )

        }
        // Opens exactly the same URL and title as termsView, so both views lead to the terms page.
        binding.agreementView.setOnClickListener {
            WebActivity.Launcher.openWithTitle(
                activity,
                getPolicyUrl(false),
                getString(R.string.loginfrg_text_agreement)
            )
        }

        binding.privacyView.setOnClickListener {

            WebActivity.Launcher.openWithTitle(
                activity,
                getPolicyUrl(true),
                getString(R.string.隐私协议)
            )

        }

        // The call does nothing when the fragment is detached and activity is null.
        binding.closeButton.setOnClickListener {
            activity?.finish()
        }
    }


}
