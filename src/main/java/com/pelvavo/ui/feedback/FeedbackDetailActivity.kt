/*
 * Shows one submitted feedback entry and the replies to it. The entry comes in as a parcelable
 * extra under "problemDetail", which Launcher.start puts there. initView reads it, asks
 * FeedbackDetailPresenter for the detail list by the entry's id, and fills the header row from the
 * entry and the signed-in user's avatar and nickname. The list that comes back through
 * onDataLoaded is shown with FankuiAdapter, laid out by the LinearLayoutManager set in
 * bindRetryClick.
 */
package com.pelvavo.ui.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.AccountManager
import com.github.bean.app.FeedbackBean
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityFeedbackDetailBinding
import com.pelvavo.novel.fankui.FankuiAdapter
import com.pelvavo.pv.presenter.FeedbackDetailPresenter
import image.CoverImageLoader

class FeedbackDetailActivity : BaseActivity<ActivityFeedbackDetailBinding,FeedbackDetailPresenter>(), BaseView<List<FeedbackBean>> {
    /**
     * Stays null until initView reads the intent. If it is still null after that, no request is
     * made and the header row keeps its inflated content.
     */
    private var feedback: FeedbackBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_detail
    }

    override fun onDataLoaded(t: List<FeedbackBean>) {
        // An empty result leaves the list without an adapter, so no rows are drawn.
        if (t.isNotEmpty()) {
            viewBinding.feedbackList.adapter = FankuiAdapter(R.layout.item_fankui,this,t,false)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
       baseBinding.titleBar.setTitle(getString(R.string.feedback_detail_title))
    }

    override fun initView() {
        val intent = intent
        if (intent != null) {
            this.feedback = intent.getParcelableExtra<FeedbackBean>("problemDetail")
        }
        if (this.feedback != null) {
            presenter.getFeedbackDetail(this.feedback!!.id)
            // A missing account, user or avatar, or an empty avatar string, falls back to the
            // bundled head drawable.
            if (!AccountManager.getInstance()?.getUser()?.avatar.isNullOrEmpty()) {
                CoverImageLoader.load(viewBinding.feedbackItem.ivAvatar, AccountManager.getInstance().getUser()?.avatar)
            } else {
                viewBinding.feedbackItem.ivAvatar.setImageResource(R.drawable.deep_voice_ct_detail_head)
            }
            val nickName = AccountManager.getInstance()?.getUser()?.nickname ?: ""
            viewBinding.feedbackItem.tvNickname.text= nickName
            viewBinding.feedbackItem.tvContent.text = feedback!!.content
            viewBinding.feedbackItem.tvTime.text = feedback!!.createTime
            viewBinding.feedbackItem.tvType.text = feedback!!.typeName
            // The header reuses a list-item layout, so its news row, new badge and indicator are
            // hidden here. INVISIBLE keeps the indicator's space in the layout.
            setVisible(viewBinding.feedbackItem.llNews, false)
            setVisible(viewBinding.feedbackItem.tvNew, false)
            viewBinding.feedbackItem.indicator.visibility = View.INVISIBLE
        }
    }

    override fun bindRetryClick() {
        super.bindRetryClick()
        viewBinding.feedbackList.layoutManager = LinearLayoutManager(this)
    }

    class Launcher internal constructor() {
        /**
         * Uses the same "problemDetail" key that initView reads back.
         */
        fun start(context: Context, feedback: FeedbackBean) {
            val intent = Intent(context, FeedbackDetailActivity::class.java)
            intent.putExtra("problemDetail", feedback)
            context.startActivity(intent)
        }
    }

    override fun initData() {



    }

    companion object {
        val launcher = Launcher()
    }
}
