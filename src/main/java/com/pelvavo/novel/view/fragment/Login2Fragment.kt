/*
 * Shows a login screen in which the phone and third-party buttons call AccountManager.login with a
 * numeric type, and the email button navigates by route. A policy text carries two tappable links
 * that open the terms and privacy pages in WebActivity. Both page URLs come from getPolicyUrl. The
 * close button finishes the host activity.
 */
package com.pelvavo.novel.view.fragment

import android.text.method.LinkMovementMethod
import app.login.AccountManager
import api.ApiConfig
import com.pelvavo.baselibrary.base.fragment.BaseFragment
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentLoginNewBinding
import com.pelvavo.novel.view.actvitity.WebActivity
import com.pelvavo.sensors.SensorsConfig
import shape.ShapeUtil
import policy.PolicySpanHelper
import router.ArouterNavigator
import utils.LanguageUtil
import java.util.Locale

class Login2Fragment : BaseFragment<FragmentLoginNewBinding, EmptyPresenter>() {


    /**
     * The URL is built as baseUrl + "static/pt/" + lowercased app name + "/" + current language +
     * "/" + page. For example, app name "Demo" and language "en" give a path ending in
     * static/pt/demo/en/terms_of_service.html.
     */
    private fun getPolicyUrl(isPrivacy: Boolean): String {
        val page = if (isPrivacy) "privacy_policy.html" else "terms_of_service.html"
        val url =
                ApiConfig.baseUrl + "static/pt/" + AppConfig.getAppName(hostContext)
                        .lowercase(Locale.ROOT) + "/" + LanguageUtil.getCurrentLanguage() + "/" + page
        return url
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_new
    }

    override fun initView() {
        binding.contentLayout.background = ShapeUtil.roundRect(hostContext, 25, android.R.color.white)
        // Without LinkMovementMethod, the clickable spans in the policy text would not react to
        // taps.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        // The first callback opens the terms page and the second opens the privacy page, each with
        // its own title string.
        binding.agreementText.text = PolicySpanHelper.buildPolicyText({
            WebActivity.Launcher.openWithTitle(
                activity,
                getPolicyUrl(false),
                getString(R.string.loginfrg_text_agreement)
            )
        }, {
            WebActivity.Launcher.openWithTitle(
                activity,
                getPolicyUrl(true),
                getString(R.string.隐私协议)
            )
        })
    }

    override fun initListener() {
        binding.phoneLoginButton.setOnClickListener {
            AccountManager.getInstance()
                .login(
                    6,
                    null
                )
            // Both login buttons send the same tracking event, with the same arguments.
            SensorsConfig.trackButtonClick(getString(R.string.登录页面), "login_button", "14")
        }

        binding.thirdPartyLoginButton.setOnClickListener {

            AccountManager.getInstance()
                .login(
                    5,
                    null
                )
            SensorsConfig.trackButtonClick(getString(R.string.登录页面), "login_button", "14")
        }

        binding.emailLoginButton.setOnClickListener {
            ArouterNavigator.navigate("/app/login/EmailLoginActivity")
        }


        binding.closeButton.setOnClickListener {
            // activity is nullable, so nothing happens if the fragment is no longer attached.
            activity?.finish()
        }
    }
}
