package com.pelvavo.ui.download

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.github.bean.zhifu.BatchPurchaseBean
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.novel.R
import com.pelvavo.pv.presenter.PurchasePresenter
import com.pelvavo.ui.pay.PayActivity
import events.RechargeSuccessEvent
import http.HttpCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.BatchPurchaseEvent

/**
 * Buys a book's chapters in one go from the chapter the reader stands on: the next 10, 50 or all
 * the rest, each option with how many of them are locked and what they cost. An option the
 * balance does not cover opens the top-up instead; the chapters bought go back to the reader
 * (BatchPurchaseEvent), which opens the first of them.
 */
class DownloadOrPurchaseActivity : FragmentActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, fromReader: Boolean, bookId: String?, chapterId: String?, title: String?, chapterPos: Int) {
            activity.startActivity(Intent(activity, DownloadOrPurchaseActivity::class.java)
                .putExtra("fromReader", fromReader).putExtra("bookId", bookId).putExtra("chapterId", chapterId)
                .putExtra("title", title).putExtra("chapterPos", chapterPos))
        }
    }

    private val presenter = PurchasePresenter()
    private var bookId = ""
    private var chapterId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_or_purchase)
        bookId = intent.getStringExtra("bookId") ?: ""
        chapterId = intent.getStringExtra("chapterId") ?: ""
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        EventBusUtils.register(this)
        loadOptions()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /** A top-up made from here: the options are priced against the new balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccess(event: RechargeSuccessEvent) = loadOptions()

    private fun loadOptions() {
        presenter.getChaptersOptions(bookId, chapterId, object : HttpCallback<BatchPurchaseBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: BatchPurchaseBean?) {
                if (data != null && !isFinishing) showOptions(data)
            }
        })
    }

    private fun showOptions(data: BatchPurchaseBean) {
        findViewById<TextView>(R.id.tv_balance).text = getString(R.string.reading_chapter_my_coins, data.coins, data.bonus)
        val options = findViewById<LinearLayout>(R.id.options)
        options.removeAllViews()
        for (option in data.options) {
            val button = Button(this)
            button.text = getString(R.string.batch_purchase_option, option.count, option.locked, option.cost)
            button.isEnabled = option.locked > 0
            button.setOnClickListener {
                if (option.cost > data.coins + data.bonus) {
                    PayActivity.startBatchPurchase(this, 0, bookId)
                } else {
                    purchase(option.count)
                }
            }
            options.addView(button)
        }
    }

    private fun purchase(count: Int) {
        presenter.purchaseChapters(bookId, chapterId, count, object : HttpCallback<BatchPurchaseBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: BatchPurchaseBean?) {
                ToastUtils.showShort(getString(R.string.reading_chapter_purchase_success))
                EventBusUtils.post(BatchPurchaseEvent(data?.chapters ?: emptyList()))
                if (intent.getBooleanExtra("fromReader", false)) finish() else loadOptions()
            }

            override fun onError(e: ApiException?) {
                ToastUtils.showShort(getString(R.string.reading_chapter_fail))
                loadOptions()
            }
        })
    }
}
