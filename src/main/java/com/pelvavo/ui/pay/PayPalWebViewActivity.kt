/*
 * Hosts a checkout web page in a window pinned to the bottom of the screen and reports the outcome
 * as PayCloseEvent on the event bus. PayPalHelper.start packs ruleId, platform, bookId and url
 * into the intent. onCreate reads them, bindViews creates the WebView, and setupWebView loads the
 * page, but only for an http or https url. The WebViewClient checks each finished URL for success,
 * cancel or closed markers and keeps navigation inside the WebView. It also exposes JsBridge as
 * "android" only while pages share the launch url's scheme and host.
 */
package com.pelvavo.ui.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.log.Logger
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.pelvavo.baselibrary.util.ClickUtils
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.TransitionUtils
import com.pelvavo.novel.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper as JSHookAop
import build.BuildFlags
import event.PayCloseEvent
import bridge.JsBridge
import utils.BrowserUtils
import java.net.URLDecoder

class PayPalWebViewActivity : FragmentActivity() {

    companion object {
        @JvmField
        val launcher = PayPalHelper()

        /**
         * The WebViewClient uses this to recognise the platform-6 success page.
         */
        fun getPlatform(activity: PayPalWebViewActivity): Int {
            return activity.platform
        }

        fun toggleLoading(activity: PayPalWebViewActivity, show: Boolean) {
            activity.showLoading(show)
        }
        /**
         * Posts PayCloseEvent before finishing, then reports the click to Sensors Data
         * auto-tracking.
         */
        @SensorsDataInstrumented
        @JvmStatic
        fun onCloseClick(it: PayPalWebViewActivity, v: View?) {
            EventBusUtils.post(PayCloseEvent())
            it.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private var webView: WebView? = null
    private var platform: Int = 0
    private var anchorView: View? = null
    private var closeButton: ImageView? = null
    private var loadingLayout: RelativeLayout? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var ruleId: String = ""
    private var bookId: String = ""
    /**
     * The launch URL. Besides being loaded first, it is the reference origin that isPayPageOrigin
     * compares links against.
     */
    private var url = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paypal_web_view)
        // The window is the full screen width and the screen height minus 100 dp in pixels; the
        // next line pins it to the bottom.
        window?.let { it.setLayout(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100f)) }
        window?.let { it.setGravity(Gravity.BOTTOM) }
        TransitionUtils.overrideTransition(this, R.anim.anim_popup_show, R.anim.anim_popup_plain)
        // Absent extras become "" or 0 rather than null, so later checks only test for empty or
        // zero.
        ruleId = intent?.getStringExtra("ruleId") ?: ""
        platform = intent?.getIntExtra("platform", 0) ?: 0
        bookId = intent?.getStringExtra("bookId") ?: ""
        url = intent?.getStringExtra("url") ?: ""
        // bindViews must run first because it creates the WebView. With webView null, every ?.let
        // in setupWebView would do nothing.
        bindViews()
        setupWebView()
    }

    private fun bindViews() {
        anchorView = findViewById(R.id.progress_bottom)
        // The WebView is built in code and added to content_container; onDestroy detaches it from
        // that parent before destroying it.
        webView = WebView(this)
        findViewById<FrameLayout>(R.id.content_container).addView(webView)
        closeButton = findViewById<ImageView>(R.id.iv_close)
        loadingLayout = findViewById<RelativeLayout>(R.id.anim_progress_bottom_layout)
        loadingAnimation = findViewById<LottieAnimationView>(R.id.buy_loading)
        // Stores the anchor's window position in location; onTouchEvent compares touch heights
        // against location[1].
        anchorView?.let { it.getLocationInWindow(location) }
        closeButton?.setOnClickListener { view -> onCloseClick(this, view) }
    }

    private fun setupWebView() {
        if (platform == 0) {
            finish()
            return
        }
        showLoading(true)
        // Settings and the bridge are applied before loadUrl, so the first page already has them.
        configureWebSettings()
        webView?.let {
            // An empty or non-http(s) url is never loaded, and the loading overlay stays shown.
            if (isWebUrl(url)) {
                it.loadUrl(url)
                JSHookAop.loadUrl(it, url)
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A finished load with no URL still hides the overlay; the checks below need a
                // non-empty URL.
                if (url.isNullOrEmpty()) {
                    toggleLoading(this@PayPalWebViewActivity, false)
                }
                if (!url.isNullOrEmpty()) {
                    // The PayPal and Stripe entry pages keep the overlay shown; any other finished
                    // page hides it.
                    if (!(url.contains("paypal/paypal.html?rule_id=") || url.contains("stripe/pay.html?rule_id="))) {
                        toggleLoading(this@PayPalWebViewActivity, false)
                    }
                    // The success return page closes the window only for platform 6. For other
                    // platforms it falls through to the cancel check and then the
                    // return_pay_new.html check.
                    if (url.contains("return_pay.html?success=true") && getPlatform(this@PayPalWebViewActivity) == 6) {
                        finish()
                    } else if (url.contains("cancel_pay.html?success=false") || url.contains("cancel_pay_new.html")) {
                        ResourceUtils.runOnUiThread { showCancelToast() }
                        EventBusUtils.post(PayCloseEvent())
                    } else {
                        // The URL is percent-decoded before parsing. For example, a page whose
                        // last path segment is return_pay_new.html and whose query holds
                        // status=CLOSED gives status "CLOSED", which posts the close event; any
                        // other status does nothing.
                        val uri = Uri.parse(URLDecoder.decode(url, "UTF-8"))
                        // Uri.getQueryParameter throws for opaque URIs, so only hierarchical ones
                        // are inspected.
                        if (uri != null && !uri.isOpaque) {
                            if (TextUtils.equals(uri.lastPathSegment, "return_pay_new.html")) {
                                val status = uri.getQueryParameter("status")
                                if (status == "CLOSED") {
                                    ResourceUtils.runOnUiThread { showClosedToast() }
                                    EventBusUtils.post(PayCloseEvent())
                                }
                            }
                        }
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.info(url)
            }

            // onReceivedError also fires for failed subresources, not just the main page, so any
            // such failure hides the overlay.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                toggleLoading(this@PayPalWebViewActivity, false)
            }

            private fun showCancelToast() {
                ToastUtils.showShort(BrowserUtils.getString(R.string.title_pay_failed))
            }

            private fun showClosedToast() {
                ToastUtils.showShort(BrowserUtils.getString(R.string.title_pay_failed))
            }

            // Every branch returns true, so the WebView never handles a navigation itself.
            // Non-http(s) links such as javascript: or intent: URLs are dropped. Web links are
            // loaded here after the bridge is added or removed for the target's origin.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (!isWebUrl(url)) {
                    return true
                }
                view?.let {
                    // The bridge is offered only to pages of the pay page's own scheme and host.
                    if (isPayPageOrigin(url)) {
                        it.addJavascriptInterface(JsBridge(this@PayPalWebViewActivity, platform, bookId), "android")
                    } else {
                        // Removing by name drops the bridge registered in configureWebSettings and
                        // any bridge added by an earlier same-origin navigation.
                        it.removeJavascriptInterface("android")
                    }
                    it.loadUrl(url)
                    JSHookAop.loadUrl(it, url)
                }
                return true
            }
        }
        webView?.webChromeClient = PayPalWebChromeClient()
    }

    private fun isPayPageOrigin(link: String): Boolean {
        // Compares against the launch url, not the page currently shown. The authority includes
        // any explicit port, so the same host on a different port does not match. With an empty
        // launch url the page scheme is null, and no web link matches.
        val page = Uri.parse(url)
        val target = Uri.parse(link)
        return target.scheme == page.scheme && target.authority == page.authority
    }

    private fun isWebUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // The scheme test ignores case, so "HTTPS:" passes; a URL without a scheme, such as a bare
        // path, returns false.
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    private fun showLoading(show: Boolean) {
        loadingLayout?.let { it.visibility = if (show) View.VISIBLE else View.GONE }
        if (show) {
            loadingAnimation?.playAnimation()
        } else {
            loadingAnimation?.cancelAnimation()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        webView?.let {
            with(it.settings) {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // Pages are fetched without the HTTP cache, and file and content URLs are refused.
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccess = false
                allowContentAccess = false
                defaultTextEncodingName = "utf-8"
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                useWideViewPort = true
                loadWithOverviewMode = true
                setSupportZoom(true)
            }
        }

        // Turns on remote debugging only when BuildFlags.isDebug() is true; the setting applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(BuildFlags.isDebug())
        // The first page gets the bridge as "android" unconditionally; later navigations decide
        // again in shouldOverrideUrlLoading.
        webView?.addJavascriptInterface(JsBridge(this, platform, bookId), "android")
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish, pairing the plain transition with the popup-hide one to
        // mirror the show transition set in onCreate.
        TransitionUtils.overrideTransition(this, R.anim.anim_popup_plain, R.anim.anim_popup_hide)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back counts as a close: listeners get PayCloseEvent after the default back handling.
        EventBusUtils.post(PayCloseEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached and emptied before destroy, and webView is then cleared so any
        // later ?.let call does nothing.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeAllViews()
            it.destroy()
        }
        webView = null
    }


    private val location = IntArray(2)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches above the anchor view's top edge show the hint toast
        if (!ClickUtils.isFastClick(1500)) {
            // Elvis binds tighter than <, so this reads (y ?: 0f) < location[1]. A null event
            // counts as y = 0f and shows the toast whenever location[1] is above zero. Nothing is
            // shown while ClickUtils.isFastClick(1500) returns true.
            if (event?.let { it.y } ?: 0f < location[1]) {
                ToastUtils.showShort(BrowserUtils.getString(R.string.title_pay_failed))
            }
        }
        return super.onTouchEvent(event)
    }

    class PayPalHelper internal constructor() {

        /**
         * A null bookId is stored as "", while a null url stays null until onCreate turns it into
         * "". Platform 0 makes the activity finish right after opening.
         */
        fun start(context: Context, ruleId: String, platform: Int, bookId: String?, url: String?) {
            val intent = Intent(context, PayPalWebViewActivity::class.java)
            intent.putExtra("ruleId", ruleId)
            intent.putExtra("platform", platform)
            intent.putExtra("bookId", bookId ?: "")
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
