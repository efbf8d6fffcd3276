/*
 * Shows the notice screen for deleting an account and runs the request flow through
 * DelAccountNoticePresenter. initView asks the presenter for the account state, and the answer
 * arrives in onAccountStateChanged, which stores the status and sets the confirm button's text.
 * The user must tick the consent row, which is kept only as the selected state of iconImage,
 * before a confirm tap reaches deleteAccount. deleteAccount turns the stored status into a
 * presenter call. onDeleteResult either shows the submitted panel and posts DelAccountEvent, or
 * shows a toast chosen by the failure reason.
 */
package com.pelvavo.novel.account

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.bean.app.StateBean
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityDelAccountNoticeBinding
import com.pelvavo.pv.presenter.DelAccountNoticePresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import contract.IDelAccountNoticeView
import event.DelAccountEvent
import app.log.Logger
import ui.DrawableUtils

/**
 * 删除账号通知页面Activity
 * 用于显示删除账号的注意事项，引导用户完成删除账号的操作流程
 * 继承自BaseActivity，实现了IDelAccountNoticeView接口
 */
class DelAccountNoticeActivity : BaseActivity<ActivityDelAccountNoticeBinding, DelAccountNoticePresenter>(), IDelAccountNoticeView {

    /**
     * 账户状态标识，由获取账户状态的结果设置
     */
    private var accountStatus: Int = 0

    /**
     * 获取布局资源ID
     * @return 删除账号通知页面的布局资源ID
     */
    override fun getLayoutId(): Int = R.layout.activity_del_account_notice

    /**
     * 视图准备完成回调
     * 在视图初始化完成后调用，设置导航栏标题
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        baseBinding.titleBar.setTitle(getString(R.string.profile_my_account))
    }

    /**
     * 初始化视图
     * 记录删除日期提示并获取用户账户状态
     */
    override fun initView() {
        // Logs the hint text, with the deletion date set 30 days ahead.
        Logger.log(getString(R.string.del_account_hint_top, getDeleteDate()))
        // The state comes back through onAccountStateChanged; until then accountStatus stays at 0.
        presenter.getAccountState(true)
    }

    /**
     * Flips consent on each tap, then restyles the confirm button so its colour follows the new
     * state.
     */
    @SensorsDataInstrumented
    private fun onAgreeClick( view: View) {
        // The selection state of iconImage is the only record of consent; updateButtonStyle and
        // onConfirmDeleteClick both read it.
        viewBinding.iconImage.isSelected = !viewBinding.iconImage.isSelected
        // A selected row shows the duigou drawable and an unselected row shows yonghu.
        viewBinding.iconImage.setImageResource(if (viewBinding.iconImage.isSelected) R.drawable.duigou else R.drawable.yonghu)
        updateButtonStyle()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onConfirmDeleteClick( view: View) {
        if (!viewBinding.iconImage.isSelected) {
            ToastUtils.showShort(this.getString(R.string.del_account_no_hint_agree_toast))
        } else {
            deleteAccount()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCancelClick( view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 初始化事件绑定
     * 设置各个按钮的点击事件监听器
     */
    override fun initData() {
        viewBinding.contentLayout.setOnClickListener { v -> onAgreeClick(v) }
        // messageText serves as the confirm button; its label is set in onAccountStateChanged.
        viewBinding.messageText.setOnClickListener { v -> onConfirmDeleteClick(v) }
        // tvOk sits inside the submitted panel and closes the page once the request is done.
        viewBinding.submittedLayout.tvOk.setOnClickListener { v -> onCancelClick(v) }
    }

    /**
     * 设置界面的背景、按钮样式等
     */
    override fun bindRetryClick() {
        // Paints the header and the submitted panel's button here. It also calls
        // updateButtonStyle, so the confirm button starts grey to match the unticked row.
        super.bindRetryClick()
        viewBinding.headerLayout.background =
            DrawableUtils.roundRect(this, 13, R.color.ff1d1d26)
        updateButtonStyle()
        viewBinding.submittedLayout.tvOk.background =
            DrawableUtils.roundRect(this, 11, R.color.bgF7CE43)
    }

    /**
     * 更新按钮样式
     * 根据是否已勾选同意设置确认按钮的背景和文字颜色
     */
    private fun updateButtonStyle() {
        // Ticked gives a bgF7CE43 background with dcf007a text, and unticked gives bgA4A8AF with
        // ff12121a text, both with corner radius 11.
        viewBinding.messageText.background = DrawableUtils.roundRect(this, 11, if (viewBinding.iconImage.isSelected) R.color.bgF7CE43 else R.color.bgA4A8AF)
        viewBinding.messageText.setTextColor(
            ContextCompat.getColor(
                this,
                if (viewBinding.iconImage.isSelected) R.color.dcf007a else R.color.ff12121a
            )
        )
    }

    /**
     * 执行删除账户操作
     * 根据当前账户状态调用不同的方法
     */
    private fun deleteAccount() {
        // Status 0 sends delAccount(1) and status 1 sends delAccount(0). Status 2 shows a failure
        // toast and closes the page, and any other value does nothing. A confirm tap before the
        // state reply arrives still sees the default 0 and sends delAccount(1).
        when (accountStatus) {
            0 -> {
                presenter.delAccount(1)
            }
            1 -> {
                presenter.delAccount(0)
            }
            2 -> {
                ToastUtils.showShort(this.getString(R.string.toast_failure))
                finish()
            }
        }
    }

    /**
     * 计算30天后的日期字符串
     */
    private fun getDeleteDate(): String {
        // Adds 30 × 86,400,000 ms (2,592,000,000 ms, or 30 days) to the current time and formats
        // the result with TimeUtils' default pattern.
        return TimeUtils.getString(System.currentTimeMillis(), 30L, 86400000)
    }


    /**
     * 处理账户状态变化
     * @param stateBean 账户状态信息
     */
    override fun onAccountStateChanged( stateBean: StateBean) {
        accountStatus = stateBean.status
        // finish() only schedules the close, so the button text below is still set for status 2.
        if (accountStatus == 2) {
            finish()
        }
        // Only status 0 gets del_account_title; 1, 2 or any other value get del_account_title2.
        viewBinding.messageText.text = this.getString(if (accountStatus == 0) R.string.del_account_title else R.string.del_account_title2)
    }

    /**
     * 处理删除账户结果
     * @param state 账户状态信息
     * @param type 操作类型
     */
    override fun onDeleteResult( state: StateBean,  type: Int) {
        if (state.isResult) {
            // The date is computed again at result time, 30 days from the moment the result
            // arrives.
            viewBinding.submittedLayout.tvHint.text = getString(R.string.del_account_hint_top, getDeleteDate())
            viewBinding.submittedLayout.root.setVisible(true)
            // The event goes out only on success, so subscribers learn that a deletion request was
            // accepted.
            EventBusUtils.post(DelAccountEvent())
        } else {
            // Reason 0 shows toast_success and closes the page, 1 shows the SMS-duration toast and
            // 2 shows toast_failure. Any other reason leaves the screen unchanged.
            when (state.reason) {
                0 -> {
                    ToastUtils.showShort(this.getString(R.string.toast_success))
                    finish()
                }
                1 -> {
                    ToastUtils.showShort(this.getString(R.string.toast_sms_duration))
                }
                2 -> {
                    ToastUtils.showShort(this.getString(R.string.toast_failure))
                }
            }
        }
    }

    /**
     * Generic results are ignored; this page reacts only through onAccountStateChanged and
     * onDeleteResult.
     */
    override fun onResult( t: Any) {}
}
