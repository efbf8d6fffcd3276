/*
 * Full-screen host for FuliFragment, with the title bar hidden. open() passes an optional "bookId"
 * extra and slides the screen in from the right. initView reads the extra and attaches the
 * fragment. finish plays the top_silent and bottom_out pair.
 */
package com.pelvavo.novel.view.actvitity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.TransitionUtils
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityRewardBinding
import com.pelvavo.novel.huodong.FuliFragment
import ui.annotations.StatusBarStyle

@StatusBarStyle(needPaddingTop = false)
class RewardActivity : BaseActivity<ActivityRewardBinding?, EmptyPresenter?>() {

    /**
     * Starts as "", but getStringExtra returns null when open skipped the extra, so the fragment
     * may receive null.
     */
    private var bookId: String? = ""

    override fun initView() {
        intent?.let {
            bookId = it.getStringExtra("bookId")
        }
        // The fragment is attached in initView, not in bindFragment as the other screens here do,
        // so it needs bookId to be read just before.
        fragmentHelper().attach(FuliFragment.newInstance(bookId), viewBinding.container)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reward
    }

    override fun initData() {
    }

    override fun finish() {
        super.finish()
        // Uses the same exit pair as CategoryBookListActivity, so the screen slides down when
        // closed.
        TransitionUtils.overrideTransition(this, R.anim.top_silent, R.anim.bottom_out)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setVisible(baseBinding.titleBar, false)
    }

    companion object RewardLauncher {

        fun open(context: Context, bookId: String?) {
            context.startActivity(Intent(context, RewardActivity::class.java).apply {
                // A null or empty bookId adds no extra, and the activity then reads null.
                if (!bookId.isNullOrEmpty()) {
                    putExtra("bookId", bookId)
                }
            })
            if (context is Activity) {
                // Only an Activity context can set the slide-in animation, and an exit animation
                // of 0 keeps the caller still.
                context.overridePendingTransition(R.anim.slide_in_from_right, 0)
            }
        }
    }
}
