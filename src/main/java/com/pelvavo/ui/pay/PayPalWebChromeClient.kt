/*
 * Supplies the WebChromeClient that PayPalWebViewActivity installs on its payment WebView; it
 * handles JavaScript alerts with the platform default.
 */
package com.pelvavo.ui.pay

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

class PayPalWebChromeClient internal constructor() : WebChromeClient() {

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

}
