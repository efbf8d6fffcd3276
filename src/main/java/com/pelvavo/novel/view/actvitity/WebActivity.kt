/*
 * Hosts a web page screen. The companion launchers put a url and an optional title into the intent
 * extras. onCreate reads them to choose between the base title bar and this layout's own back
 * button and title, then hands the same extras to a Webfragment placed in layout_root. Back
 * presses go to the fragment first, and finish pairs its exit animation with the launchers'
 * slide-in.
 */
package com.pelvavo.novel.view.actvitity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelvavo.baselibrary.util.TransitionUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityCommonBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.novel.view.base.BaseFragment
import com.pelvavo.novel.view.fragment.Webfragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.common.util.FragmentUtils
import com.blankj.utilcode.util.StringUtils
import utils.LanguageUtil

class WebActivity : BaseActivity() {
    private lateinit var mBinding: ActivityCommonBinding
    /**
     * Null until onCreate creates the fragment, so onBackPressed checks it before use.
     */
    private var webFragment: Webfragment? = null
    private var url: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtil.applyLanguage(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_common)
        // Stays empty when there are no extras or no "web_title" key, as with open(), and an empty
        // title selects the default title bar.
        var title: String = ""
        if (intent.extras != null) {
            title = intent.extras!!.getString("web_title") ?: ""
            url = intent.extras!!.getString("url")
        }
        // An empty title shows the base title bar and hides this layout's left container; any
        // other title does the reverse and fills the custom title text.
        if (TextUtils.isEmpty(title)) {
            getTitleBar().visibility = View.VISIBLE
            mBinding.leftContainer.visibility = View.GONE
            setupDefaultTitleBar()
        } else {
            getTitleBar().visibility = View.GONE
            mBinding.leftContainer.visibility = View.VISIBLE
            mBinding.backButton.setOnClickListener { v -> onBackClick(v) }
            mBinding.titleText.text = title
        }

        // Built from the whole extras bundle, so the fragment receives the same "url" and
        // "web_title" keys read above.
        webFragment = BaseFragment.newInstance(
            Webfragment::class.java,
            intent.extras
        )
        val container = findViewById<FrameLayout>(R.id.layout_root)
        container.visibility = View.VISIBLE
        FragmentUtils.replaceFragment(supportFragmentManager, webFragment!!, R.id.layout_root, false)
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    /**
     * After finishing, overrides the transition so the page slides out to the right, reversing the
     * slide-in from the right that both launchers request.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.overrideTransition(
            this,
            R.anim.no_anim,
            R.anim.slide_out_to_right
        )
    }

    /**
     * The fragment's goBack gets the first chance; only when it returns false does the default
     * back handling run and close the screen.
     */
    override fun onBackPressed() {
        if (webFragment == null) {
            super.onBackPressed()
            return
        }
        if (!webFragment!!.goBack()) {
            super.onBackPressed()
        }
    }

    companion object Launcher {
        /** The same as [openWithTitle], under the name the Java screens use. */
        @JvmStatic
        fun start(activity: Activity?, url: String, title: String) = openWithTitle(activity, url, title)

        /**
         * Does nothing when the activity is null or the url is blank after trimming. With no
         * "web_title" in the bundle, the screen shows the default title bar.
         */
        fun open(activity: Activity?, url: String) {
            if (activity != null && !StringUtils.isTrimEmpty(url)) {
                val bundle = Bundle()
                bundle.putString("url", url)
                ActivityUtils.startActivity(
                    bundle,
                    activity,
                    WebActivity::class.java,
                    R.anim.slide_in_from_right,
                    R.anim.no_anim
                )
            }
        }

        @JvmStatic
        fun openWithTitle(activity: Activity?, url: String, title: String) {
            if (activity != null && !StringUtils.isTrimEmpty(url)) {
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("web_title", title)
                ActivityUtils.startActivity(
                    bundle,
                    activity,
                    WebActivity::class.java,
                    R.anim.slide_in_from_right,
                    R.anim.no_anim
                )
            }
        }
    }
}
